/*
 * Generic response envelope: success flag, numeric code, message and a payload of type T.
 */
package cn.cb.tech.exchangeretecloud.bean;

public class Result<T> {
    public boolean success;
    public int code;
    public String msg;
    public T data;
}
