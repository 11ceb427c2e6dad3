/*
 * Holds a monthly leave report with child_total, total, per-type statistics as AskLeaveTypeBean
 * entries and leave entries grouped as a list of lists of AskLeaveSubItem; nothing is computed
 * here, values are set and read as given.
 */
package com.jalmeza.android.teacherpublic.bean.askleave;

import com.jalmeza.android.teacherpublic.bean.Entity;

import java.util.List;

public class AskLeaveReportMonthBean extends Entity {

    private int child_total;
    private int total;
    private List<AskLeaveTypeBean> statistics;
    // leave 是一个二维数组
    private List<List<AskLeaveSubItem>> leave;

    public int getChild_total() {
        return child_total;
    }

    public void setChild_total(int child_total) {
        this.child_total = child_total;
    }

    public List<AskLeaveTypeBean> getStatistics() {
        return statistics;
    }

    public void setStatistics(List<AskLeaveTypeBean> statistics) {
        this.statistics = statistics;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<List<AskLeaveSubItem>> getLeave() {
        return leave;
    }

    public void setLeave(List<List<AskLeaveSubItem>> leave) {
        this.leave = leave;
    }

    @Override
    public String toString() {
        // Prints statistics and leave before the two counts, and relies on each nested list's
        // toString, so every inner list and each AskLeaveSubItem is printed in full.
        return "AskLeaveReportMonthBean{" +
                "statistics=" + statistics +
                ", leave=" + leave +
                ", child_total=" + child_total +
                ", total=" + total +
                '}';
    }

}
