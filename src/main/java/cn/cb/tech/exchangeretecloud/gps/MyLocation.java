package cn.cb.tech.exchangeretecloud.gps;

import android.location.Address;

/**
 * 定位结果。与百度定位的约定一致：中国境内 countryCode 为 "0"
 */
public class MyLocation {
    private final String country;
    private final String countryCode;
    private final String city;
    private final boolean outCn;

    public MyLocation(Address address) {
        outCn = !"CN".equalsIgnoreCase(address.getCountryCode());
        country = address.getCountryName();
        countryCode = outCn ? String.valueOf(address.getCountryCode()) : "0";
        String locality = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
        city = locality != null ? locality : "";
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
