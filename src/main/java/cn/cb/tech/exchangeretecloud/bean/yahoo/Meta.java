package cn.cb.tech.exchangeretecloud.bean.yahoo;

import com.google.gson.annotations.SerializedName;

public class Meta {

    /**
     * status : 200
     * msg : Success.
     * at : 1536574055
     * desc : A Simple JSON API.
     * base-cur : USD
     * icon : https://s.yimg.com/cv/apiv2/specials/fdr-internal.png
     * code : 0
     * type : currency
     * name : Converts currencies into USD.
     * currency : USD
     * unit : currency
     */

    public int status;
    public String msg;
    /**
     * Gson still fills these private fields, but nothing here reads them.
     */
    private String at;
    private String desc;
    /**
     * The JSON key base-cur has a hyphen, which a Java name cannot hold, so the key is mapped
     * here.
     */
    @SerializedName("base-cur")
    public String base_cur;
    private String icon;
    public String code;
    private String type;
    public String name;
    public String currency;
    public String unit;

    @Override
    public String toString() {
        return "Meta{" +
                "base_cur='" + base_cur + '\'' +
                ", code='" + code + '\'' +
                ", currency='" + currency + '\'' +
                ", msg='" + msg + '\'' +
                ", name='" + name + '\'' +
                ", status=" + status +
                ", unit='" + unit + '\'' +
                '}';
    }
}
