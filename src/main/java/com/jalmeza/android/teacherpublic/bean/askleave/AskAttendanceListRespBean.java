/*
 * Carries a paged list of AskAttendanceDetailBean records with a reported total; data has the
 * element type that AskAttendanceDetailBean.getSortAgeRangeList sorts in place and labels, and
 * toString prints every record.
 */
package com.jalmeza.android.teacherpublic.bean.askleave;

import com.jalmeza.android.teacherpublic.bean.Entity;

import java.util.List;

public class AskAttendanceListRespBean extends Entity {
    private int total;
    private List<AskAttendanceDetailBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<AskAttendanceDetailBean> getData() {
        return data;
    }

    public void setData(List<AskAttendanceDetailBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AskAttendanceListRespBean{" +
                "total=" + total +
                ", data=" + data +
                '}';
    }
}
