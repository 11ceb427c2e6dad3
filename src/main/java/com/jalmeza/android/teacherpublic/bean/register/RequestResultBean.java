package com.jalmeza.android.teacherpublic.bean.register;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * Read-only int status and garden name string; status reads 0 when it was never set.
 */
public class RequestResultBean extends Base {
    private int status;
    private String garden_name;

    public int getStatus() {
        return status;
    }

    public String getGarden_name() {
        return garden_name;
    }
}
