/*
 * Turns a geocoder Address into the country, code and city the app uses, folding mainland, Hong
 * Kong, Macau and Taiwan into one China entry.
 */
package cn.cb.tech.exchangeretecloud.gps;

import android.location.Address;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 定位结果。与百度定位的约定一致：中国境内（含港澳台）国家为 "中国"、countryCode 为 "0"，港澳台的城市为其中文名
 */
public class MyLocation {
    private static final List<String> REGION_CODES = Arrays.asList("HK", "MO", "TW");
    private static final String[] REGION_NAMES = {"香港", "澳门", "台湾"};
    private final String country;
    private final String countryCode;
    private final String city;
    private final boolean outCn;

    public MyLocation(Address address) {
        // String.valueOf keeps a null code from throwing. For example, "hk" becomes "HK" at index
        // 0, so outCn is false, countryCode is "0" and city is the first REGION_NAMES entry.
        int region = REGION_CODES.indexOf(String.valueOf(address.getCountryCode()).toUpperCase(Locale.US));
        outCn = region < 0 && !"CN".equalsIgnoreCase(address.getCountryCode());
        country = outCn ? address.getCountryName() : "中国";
        // Outside China, a missing code is kept as the text "null".
        countryCode = outCn ? String.valueOf(address.getCountryCode()) : "0";
        // Uses the locality first, then the admin area, then empty text.
        String locality = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
        city = region >= 0 ? REGION_NAMES[region] : locality != null ? locality : "";
    }

    /**
     * 国外为英文国家名
     */
    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCity() {
        return city;
    }

    public boolean isOutCn() {
        return outCn;
    }
}
