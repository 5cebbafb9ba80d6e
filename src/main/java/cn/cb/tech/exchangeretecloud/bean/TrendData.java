package cn.cb.tech.exchangeretecloud.bean;

/**
 * 币种走势数据
 */
public class TrendData {

    /**
     * dayCollectId : 11
     * rate1Code : CNY
     * rate2Code : HKD
     * rate : 0.50
     * collectTime : 2018-09-17
     */
    public int dayCollectId;
    public String rate1Code;
    public String rate2Code;
    public double rate;
    /**
     * Date kept as text, in the form shown above.
     */
    public String collectTime;

}
