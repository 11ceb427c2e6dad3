package com.jalmeza.android.teacherpublic.bean.mgr;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * Mutable province, city and county strings with plain getters and setters, so callers can build
 * and change one themselves.
 */
public class SubAddressInfoBean extends Base {
    private String province;
    private String city;
    private String county;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    /**
     * Each setter stores the value as given, null included, with no checks or trimming.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }
}
