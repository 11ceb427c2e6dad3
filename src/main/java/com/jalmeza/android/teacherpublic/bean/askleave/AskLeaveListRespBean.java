/*
 * Carries a paged list of AskLeaveStatusBean entries with a reported total, set and read through
 * plain accessors.
 */
package com.jalmeza.android.teacherpublic.bean.askleave;

import com.jalmeza.android.teacherpublic.bean.Entity;

import java.util.List;

public class AskLeaveListRespBean extends Entity {
    private int total;
    private List<AskLeaveStatusBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<AskLeaveStatusBean> getData() {
        return data;
    }

    public void setData(List<AskLeaveStatusBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only the size of data rather than its elements, giving 0 both when data is null
        // and when it is empty.
        return "AskLeaveListRespBean{" +
                "total=" + total +
                ", data=" + (data == null ? 0 : data.size()) +
                '}';
    }
}
