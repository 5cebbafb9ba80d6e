/*
 * Declares Retrofit GET calls for latest and historical rates, resolved against the base URL of
 * the Retrofit instance that creates this service.
 */
package cn.cb.tech.exchangeretecloud.mvp.api;

import cn.cb.tech.exchangeretecloud.bean.yahoo.YahooResult;
import cn.cb.tech.exchangeretecloud.bean.yahoo.YahooResultLatest;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface YahooCurrencyService {

    @GET("latest")
    Observable<YahooResultLatest> getLatest();

    /**
     * Retrofit leaves a null range or currency out of the query string.
     */
    @GET("history")
    Observable<YahooResult> getExchangeHistory(
            @Query("range") String range,
            @Query("currency") String currency);
}
