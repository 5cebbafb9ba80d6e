/*
 * Holds a currency's historical rate values as a list of strings, empty by default.
 */
package cn.cb.tech.exchangeretecloud.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 具体币种历史的汇率情况
 */
public class FloatingData {
    public List<String> floating=new ArrayList<>();
}
