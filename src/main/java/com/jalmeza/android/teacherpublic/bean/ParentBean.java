/*
 * One contact of a child, as listed in ChildInfoBean: a cellphone number and a role name string.
 */
package com.jalmeza.android.teacherpublic.bean;

public class ParentBean extends Base {
    private String contact_cellphone;
    private String role_name;

    public String getContact_cellphone() {
        return contact_cellphone;
    }

    public String getRole_name() {
        return role_name;
    }
}
