/*
 * Holds one saved currency; the two-argument constructor sets only code and name, leaving id 0,
 * isCollect 0 and floating null.
 */
package cn.cb.tech.exchangeretecloud.bean;

/**
 * 收藏的币种，对应 SQLite currency 表的一行；floating 是向服务器取回的涨跌幅
 */
public class Currency {
    public long id;
    public String code;
    public String name;
    public int isCollect;
    public String floating;

    public Currency() {
    }

    public Currency(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
