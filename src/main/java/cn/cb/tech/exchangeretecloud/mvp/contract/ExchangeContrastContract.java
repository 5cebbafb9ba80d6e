/*
 * Defines the callbacks and requests of the exchange-comparison screen. ExchangeContrastPresenter
 * implements Model, and each request reports back through the View method whose parameter matches
 * its payload type.
 */
package cn.cb.tech.exchangeretecloud.mvp.contract;

import cn.cb.tech.exchangeretecloud.base.IView;
import cn.cb.tech.exchangeretecloud.bean.BaseCurrency;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.bean.yahoo.YahooResult;
import cn.cb.tech.exchangeretecloud.bean.yahoo.YahooResultLatest;

import java.util.List;

public class ExchangeContrastContract {

    public interface View extends IView {

        void updateView(YahooResult data);

        void getLegalCurrencySuccess(BaseCurrency<List<RelationCurrency>> data);

        void getLatestSuccess(YahooResultLatest data);
    }

    public interface Model {
        /**
         * Range and currency are passed unchanged as query parameters of the history request.
         */
        void getYahooExchangeContrast(String range, String currency);

        void getLegalCurrency();

        void getLatest();
    }

}
