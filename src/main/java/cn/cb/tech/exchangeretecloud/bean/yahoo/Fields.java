package cn.cb.tech.exchangeretecloud.bean.yahoo;

public class Fields {

    /**
     * symbol : JPYHKD=X
     * price : 0.072144
     * change : 0.000238
     * percent_change : 0.329000
     * ts : 1536632979
     * type : currency
     * utctime : 2018-09-11T05:56:19+0000
     * volume : 0
     */

    public String name;
    public String symbol;
    /**
     * price and percent_change are text; parse them before doing arithmetic.
     */
    public String price;
    public String percent_change;
    public long ts;
    public String type;
    public String utctime;

}
