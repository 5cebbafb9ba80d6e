/*
 * Generic server envelope: a status code, a success flag and a message wrapped around the payload
 * data.
 */
package cn.cb.tech.exchangeretecloud.mvp.utils;

public class BaseResponse<T> {
    public int code;
    public boolean success;
    public String msg;
    public T data;
}
