/*
 * Holds a history response: meta describes the call, series lists the price points and ranges
 * gives the price bounds. toString concatenates all three.
 */
package cn.cb.tech.exchangeretecloud.bean.yahoo;

import java.util.List;

public class YahooResult {

    /**
     * meta : {"status":200,"msg":"Success.","at":"1536574055","desc":"A Simple JSON API.","base-cur":"USD","icon":"https://s.yimg.com/cv/apiv2/specials/fdr-internal.png","code":"0","type":"currency","name":"Converts currencies into USD.","currency":"USD","unit":"currency"}
     * series : [{"price":"0.0700998","ts":"1536297600"},{"price":"0.0693453","ts":"1536384000"},{"price":"0.0695813","ts":"1536470400"},{"price":"0.0693961","ts":"1536556800"}]
     */

    public Meta meta;
    public List<Series> series;
    public Ranges ranges;

    /**
     * A null part prints as "null"; series prints via List.toString, which calls each
     * Series.toString.
     */
    @Override
    public String toString() {
        return "YahooResult{" +
                "meta=" + meta +
                ", ranges=" + ranges +
                ", series=" + series +
                '}';
    }
}
