/*
 * Carries a paged list response of AskAttendanceDetailListBean entries: total holds the count the
 * response reports and data the entries, both set and read through plain accessors; toString
 * prints the total and every element.
 */
package com.jalmeza.android.teacherpublic.bean.askleave;

import com.jalmeza.android.teacherpublic.bean.Entity;

import java.util.List;

public class AskAttendanceDetailListRespBean extends Entity {

    private int total;
    private List<AskAttendanceDetailListBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<AskAttendanceDetailListBean> getData() {
        return data;
    }

    public void setData(List<AskAttendanceDetailListBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AskAttendanceDetailListRespBean{" +
                "total=" + total +
                ", data=" + data +
                '}';
    }
}
