/*
 * One quote entry whose fields object carries symbol, price, percent change, timestamp and type.
 */
package cn.cb.tech.exchangeretecloud.bean.yahoo;

public class Resource {

    /**
     * classname : Quote
     * fields : {"symbol":"JPYHKD=X","price":"0.072144","change":"0.000238","percent_change":"0.329000","ts":"1536632979","type":"currency","utctime":"2018-09-11T05:56:19+0000","volume":"0"}
     */

    public Fields fields;
}
