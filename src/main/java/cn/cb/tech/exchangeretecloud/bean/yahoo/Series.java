/*
 * One history point: price text and timestamp ts; mPrice is a separate field and is left out of
 * toString.
 */
package cn.cb.tech.exchangeretecloud.bean.yahoo;

public class Series {

    /**
     * price : 0.0700998
     * ts : 1536297600
     */
    public Price mPrice;
    public String price;
    public long ts;

    @Override
    public String toString() {
        return "Series{" +
                "price='" + price + '\'' +
                ", ts=" + ts +
                '}';
    }
}
