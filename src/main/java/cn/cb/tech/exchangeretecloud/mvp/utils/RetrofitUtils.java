/*
 * Hands out three lazily created Retrofit service singletons: the rates API, the Yahoo chart API
 * and the user API. Each getter uses double-checked locking on the class object. On first use it
 * builds a fresh OkHttpClient with timeouts, retry and logging, wraps it in a Retrofit with Gson
 * conversion and RxJava2 call adapters, and creates the service proxy. The rates and user services
 * share a base URL but not a client.
 */
package cn.cb.tech.exchangeretecloud.mvp.utils;

import android.support.annotation.NonNull;

import cn.cb.tech.exchangeretecloud.mvp.Constants;
import cn.cb.tech.exchangeretecloud.mvp.api.ApiCurencyContrast;
import cn.cb.tech.exchangeretecloud.mvp.api.ApiUserService;
import cn.cb.tech.exchangeretecloud.mvp.api.YahooCurrencyService;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * description ： Rx + Retrofit2 + okhttp3 单例
 */
public class RetrofitUtils {
    private static final String TAG = "RetrofitUtils";
    /**
     * volatile is what lets the double-checked reads in the getters see a fully built proxy that
     * another thread created.
     */
    private static volatile ApiCurencyContrast mApiUrl;
    private static volatile YahooCurrencyService yahooCurrencyService;
    private static volatile ApiUserService userService;

    public static ApiCurencyContrast getApiUrl() {
        // This is the unlocked fast path after the first call; the second null check inside the
        // lock stops two racing threads from each building a service.
        if (mApiUrl == null) {
            synchronized (RetrofitUtils.class) {
                if (mApiUrl == null) {
                    mApiUrl = new RetrofitUtils().getRetrofit();
                }
            }
        }
        return mApiUrl;
    }

    public static YahooCurrencyService getYahooApiUrl() {
        if (yahooCurrencyService == null) {
            synchronized (RetrofitUtils.class) {
                if (yahooCurrencyService == null) {
                    yahooCurrencyService = new RetrofitUtils().getYahooRetrofit();
                }
            }
        }
        return yahooCurrencyService;
    }

    public static ApiUserService getPersonalApiUrl() {
        if (userService == null) {
            synchronized (RetrofitUtils.class) {
                if (userService == null) {
                    // Shares the class lock with the other two getters, so the first-time creation
                    // of any one service briefly blocks the others.
                    userService = new RetrofitUtils().getPersonalRetrofit();
                }
            }
        }
        return userService;
    }

    /**
     * 构造方法私有
     */
    private RetrofitUtils() {
    }


    /**
     * 获取汇率API
     */
    public ApiCurencyContrast getRetrofit() {
        // Each call builds its own OkHttpClient, so each cached service ends up with a separate
        // connection pool and interceptor chain.
        Retrofit retrofit = initRetrofit(initOkHttp());
        return retrofit.create(ApiCurencyContrast.class);
    }

    /**
     * 获取Yahoo汇率API
     */
    public YahooCurrencyService getYahooRetrofit() {
        Retrofit retrofit = initYahooRetrofit(initOkHttp());
        return retrofit.create(YahooCurrencyService.class);
    }

    /**
     * 获取Personal API
     */
    public ApiUserService getPersonalRetrofit() {
        Retrofit retrofit = initRetrofit(initOkHttp());
        return retrofit.create(ApiUserService.class);
    }


    /**
     * The system properties exchange.api.url and exchange.chart.url point the two base URLs
     * elsewhere, such as at the stub server of local runs and tests.
     */
    @NonNull
    private Retrofit initRetrofit(OkHttpClient client) {
        // Retrofit rejects a base URL that does not end in '/', so an override given through the
        // system property must keep the trailing slash.
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("exchange.api.url", "https://app.rates-service.example/"))//服务器地址
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * 初始化Yahoo requestUrl
     */
    @NonNull
    private Retrofit initYahooRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("exchange.chart.url", Constants.Base_Yahoo_Api))//服务器地址（末尾必须为/）
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * 实例化OkHttp
     */
    @NonNull
    private OkHttpClient initOkHttp() {

        // Constants.DEFAULT_TIME is read as seconds for all three timeouts. LogInterceptor is
        // added as an application interceptor, so it sees each call once even when a failed
        // connection is retried.
        return new OkHttpClient().newBuilder()
                .readTimeout(Constants.DEFAULT_TIME, TimeUnit.SECONDS)
                .connectTimeout(Constants.DEFAULT_TIME, TimeUnit.SECONDS)
                .writeTimeout(Constants.DEFAULT_TIME, TimeUnit.SECONDS)
                .addInterceptor(new LogInterceptor())
                .retryOnConnectionFailure(true)
                .build();
    }
}
