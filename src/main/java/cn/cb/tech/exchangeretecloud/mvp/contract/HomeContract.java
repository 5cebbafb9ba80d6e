/*
 * Defines the home screen's requests and the callbacks HomePresenter answers them with: default
 * currencies go to updateView, and legal currencies, local currency and statistics each go to
 * their own method.
 */
package cn.cb.tech.exchangeretecloud.mvp.contract;

import cn.cb.tech.exchangeretecloud.base.IView;
import cn.cb.tech.exchangeretecloud.bean.BaseCurrency;
import cn.cb.tech.exchangeretecloud.bean.LocalCurrency;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.mvp.utils.BaseResponse;

import java.util.List;

public class HomeContract {

    public interface View extends IView {

        /**
         * HomePresenter passes null to this and the next two callbacks when their request fails,
         * so implementations must accept null.
         */
        void updateView(BaseCurrency<List<RelationCurrency>> data);

        void getLegalCurrencySuccess(BaseCurrency<List<RelationCurrency>> data);

        void getLocalCurrencySuccess(LocalCurrency data);

    void statisticsSuccess(BaseResponse data);

    }

    public interface Model {
        void getLegalCurrency();

        // 获取默认货币
        void getDefaultCurrency();

        // 获取本地货币
        void getLocalCurrency(String state);

        void setIndexStatistics(String phone);
    }

}
