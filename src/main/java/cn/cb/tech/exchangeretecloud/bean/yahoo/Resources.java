/*
 * Wrapper giving each element of the latest-quote list its resource entry.
 */
package cn.cb.tech.exchangeretecloud.bean.yahoo;

public class Resources {
    public Resource resource;
}
