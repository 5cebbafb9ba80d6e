/*
 * Declares one request, loading legal currencies, and its callback; SwitchoverCurrencyPresenter
 * calls that callback only from its success path.
 */
package cn.cb.tech.exchangeretecloud.mvp.contract;

import cn.cb.tech.exchangeretecloud.base.IView;
import cn.cb.tech.exchangeretecloud.bean.BaseCurrency;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;

import java.util.List;

public class SwitchoverCurrencyContract {

    public interface View extends IView {

        void getLegalCurrencySuccess(BaseCurrency<List<RelationCurrency>> data);
    }

    public interface Model {
        void getLegalCurrency();
    }

}
