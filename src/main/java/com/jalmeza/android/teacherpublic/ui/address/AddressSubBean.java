/*
 * One address entry; its key loads the next level. Name defaults to empty, key to 0.
 */
package com.jalmeza.android.teacherpublic.ui.address;

import com.jalmeza.android.teacherpublic.bean.Base;

public class AddressSubBean extends Base {
    private int address_key;
    private String address_name = "";

    public int getAddress_key() {
        return address_key;
    }

    public String getAddress_name() {
        return address_name;
    }
}
