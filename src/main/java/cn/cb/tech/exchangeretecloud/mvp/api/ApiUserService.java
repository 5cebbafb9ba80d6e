/*
 * Retrofit declarations for the user and statistics endpoints; each Observable sends its POST only
 * when subscribed.
 */
package cn.cb.tech.exchangeretecloud.mvp.api;

import cn.cb.tech.exchangeretecloud.bean.Result;
import cn.cb.tech.exchangeretecloud.bean.personal.User;
import cn.cb.tech.exchangeretecloud.mvp.utils.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 用户接口：验证码登录与统计，JSON 请求体
 */
public interface ApiUserService {

    /**
     * The fixed JSON headers mean the RequestBody passed in must hold JSON.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/getVerifyCode")
    Observable<Result> getVerifyCode(@Body RequestBody body);

    /**
     * Uses the same JSON headers; the parsed reply types the Result payload as User.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/loginByCode")
    Observable<Result<User>> loginByCode(@Body RequestBody body);

    //首页统计
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("statistics/setIndexStatistics")
    Observable<BaseResponse> setIndexStatistics(@Body RequestBody body);

    //pv统计
    @POST("statistics/setPvStatistics")
    Observable<BaseResponse> setPvStatistics();
}
