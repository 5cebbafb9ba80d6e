/*
 * Maps a network Throwable to a user message, checking timeout, connection, HTTP status and JSON
 * parse failures in turn.
 */
package cn.cb.tech.exchangeretecloud.mvp.utils;

import com.google.gson.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 把网络请求的异常转成提示语
 */
public class RxExceptionUtil {

    public static String exceptionHandler(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请检查您的网络状态";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接异常，请检查您的网络状态";
        } else if (e instanceof HttpException) {
            // Shows the HTTP status, so a 404 response puts 404 in the brackets.
            return "网络异常(" + ((HttpException) e).code() + ")，请稍后重试";
        } else if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        // Any other type falls through here; a null message shows as null.
        return "未知错误：" + e.getMessage();
    }
}
