/*
 * Describes one currency quoted against a base: its name, code, rate, percent change and pinyin,
 * plus a list of state strings. It is indexed by name for an indexable list. It can also be passed
 * between Android components as a Parcelable, where CREATOR rebuilds it through the protected
 * Parcel constructor.
 */
package cn.cb.tech.exchangeretecloud.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

public class RelationCurrency implements IndexableEntity,Parcelable {
    /**
     * currencyName : 阿联酋迪拉姆
     * currencyCode : AED
     * rate : 6.585099864
     * percentChange : -0.02651178603443529
     */
    public long id;
    public String currencyName;
    public String currencyCode;
    public double rate;
    public double percentChange;
    public int isCollect;
    public String pinyin;

    public List<String> states=new ArrayList<>();

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side alone
     * shifts every later value. id and isCollect are neither written nor read, so a rebuilt copy
     * has both at 0.
     */
    protected RelationCurrency(Parcel in) {
        currencyName = in.readString();
        currencyCode = in.readString();
        rate = in.readDouble();
        percentChange = in.readDouble();
        pinyin = in.readString();
        states = in.createStringArrayList();
    }

    /**
     * Leaves rate and percentChange at 0.0 and pinyin null, and states starts as an empty list.
     */
    public RelationCurrency(String currencyName, String currencyCode) {
        this.currencyName = currencyName;
        this.currencyCode = currencyCode;
    }

    /**
     * The index key is the currency name, so setFieldIndexBy replaces the name itself.
     */
    @Override
    public String getFieldIndexBy() {
        return currencyName;
    }

    @Override
    public void setFieldIndexBy(String s) {
        currencyName = s;
    }

    @Override
    public void setFieldPinyinIndexBy(String s) {

    }

    public static final Creator<RelationCurrency> CREATOR = new Creator<RelationCurrency>() {
        @Override
        public RelationCurrency createFromParcel(Parcel in) {
            return new RelationCurrency(in);
        }

        @Override
        public RelationCurrency[] newArray(int size) {
            return new RelationCurrency[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currencyName);
        dest.writeString(currencyCode);
        dest.writeDouble(rate);
        dest.writeDouble(percentChange);
        dest.writeString(pinyin);
        dest.writeStringList(states);
    }
}
