/*
 * Wraps a list of ClockInBean records under the field data; the list stays null until setData
 * assigns one.
 */
package com.jalmeza.android.teacherpublic.bean;

import com.jalmeza.android.teacherpublic.bean.clockin.ClockInBean;

import java.util.List;

public class ClockInResultBean extends Base {

    private List<ClockInBean> data;

    public List<ClockInBean> getData() {
        return data;
    }

    public void setData(List<ClockInBean> data) {
        this.data = data;
    }
}
