/*
 * Declares Retrofit endpoints for currency data, each returning an RxJava Observable that issues
 * its POST only when subscribed. Endpoints that carry a JSON body take a ready-made RequestBody,
 * which the presenters build by serializing a Gson JsonObject, while the parameterless ones send
 * no body. Replies are parsed into BaseResponse wrappers, most of them holding a BaseCurrency
 * list.
 */
package cn.cb.tech.exchangeretecloud.mvp.api;

import cn.cb.tech.exchangeretecloud.bean.BaseCurrency;
import cn.cb.tech.exchangeretecloud.bean.FloatingData;
import cn.cb.tech.exchangeretecloud.bean.LocalCurrency;
import cn.cb.tech.exchangeretecloud.bean.RelationCurrency;
import cn.cb.tech.exchangeretecloud.bean.TrendData;
import cn.cb.tech.exchangeretecloud.mvp.utils.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiCurencyContrast {

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("currency/getCurreny")
    Observable<BaseResponse<LocalCurrency>> getLocalCurrency(@Body RequestBody body);

    //货币趋势
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("statistics/listHourRate")
    Observable<BaseResponse<BaseCurrency<List<RelationCurrency>>>> listHourRate(@Body RequestBody body);

    /**
     * listDayRate posts to the same path as listHourRate but reads the payload as TrendData items,
     * so the two differ only in the body sent and in how the reply is parsed.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("statistics/listHourRate")
    Observable<BaseResponse<BaseCurrency<List<TrendData>>>> listDayRate(@Body RequestBody body);

    //默认的热门货币
    @POST("currency/getDefaultCurrency")
    Observable<BaseResponse<BaseCurrency<List<RelationCurrency>>>> getDefaultCurrencys();

    //法币的货币汇率
    @POST("currency/getLegalCurrency")
    Observable<BaseResponse<BaseCurrency<List<RelationCurrency>>>> getLegalCurrency();

    //获取浮动价格
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("currency/getFloating")
    Observable<BaseResponse<FloatingData>> getFloating(@Body RequestBody body);
}
