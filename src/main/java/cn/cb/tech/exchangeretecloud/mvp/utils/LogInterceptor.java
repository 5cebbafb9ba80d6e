/*
 * Intercepts each OkHttp call to log the request, then the elapsed time with the response headers,
 * then the full body, and returns a copy of the response that carries the body it read.
 */
package cn.cb.tech.exchangeretecloud.mvp.utils;

import android.util.Log;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LogInterceptor implements Interceptor {

    private String TAG = "okhttp";

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Log.e(TAG, "request:" + request.toString());
        long t1 = System.nanoTime();
        okhttp3.Response response = chain.proceed(chain.request());

        long t2 = System.nanoTime();
        // Converts nanoseconds to milliseconds: a gap of 1,234,000 ns prints as 1.2ms.
        Log.e(TAG, String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s",
                response.request().url(), (t2 - t1) / 1e6d, response.headers()));


        MediaType mediaType = response.body().contentType();
        // Buffers the entire body in memory as a String, so a large download is held whole while
        // it is logged.
        String content = response.body().string();
        Log.e(TAG, "response body:" + content);
        //打印返回信息
        //response.body()的string()只能调用一次，因此需用读取到的内容重新构建响应体
        return response.newBuilder()
                .body(okhttp3.ResponseBody.create(mediaType, content))
                .build();

    }
}
