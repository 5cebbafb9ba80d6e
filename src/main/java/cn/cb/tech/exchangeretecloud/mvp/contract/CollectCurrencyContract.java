/*
 * Pairs the screen callback with the request for a currency's floating price;
 * CollectCurrencyPresenter implements Model and answers through View.
 */
package cn.cb.tech.exchangeretecloud.mvp.contract;

import cn.cb.tech.exchangeretecloud.base.IView;
import cn.cb.tech.exchangeretecloud.bean.FloatingData;
import cn.cb.tech.exchangeretecloud.mvp.utils.BaseResponse;

public class CollectCurrencyContract {

    public interface View extends IView {

        void getFloatingSuccess(BaseResponse<FloatingData> baseResponse);
    }

    public interface Model {
        void getFloating(String currencyCode);
    }

}
