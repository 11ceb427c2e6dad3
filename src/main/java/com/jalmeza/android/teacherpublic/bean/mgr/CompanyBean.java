/*
 * Read-only record of a company: a license URL, the name, the province, city, country and address,
 * a max gardens value and an id, all held as strings.
 */
package com.jalmeza.android.teacherpublic.bean.mgr;

import com.jalmeza.android.teacherpublic.bean.Base;

public class CompanyBean extends Base {
    private String license_url;
    private String company_name;
    private String province;
    private String city;
    private String country;
    private String address;
    /**
     * Held as a String, not a number, so callers must parse it themselves before comparing or
     * counting.
     */
    private String max_gardens;
    /**
     * A String id, unlike the int ids used in PositionBean and TeacherListBean.
     */
    private String company_id;

    public String getLicense_url() {
        return license_url;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getAddress() {
        return address;
    }

    public String getMax_gardens() {
        return max_gardens;
    }

    public String getCompany_id() {
        return company_id;
    }
}
