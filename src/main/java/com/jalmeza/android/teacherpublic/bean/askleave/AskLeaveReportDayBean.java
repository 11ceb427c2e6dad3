/*
 * Holds a leave report's counts and lists: child_total, arrived_num, per-type statistics as
 * AskLeaveTypeBean entries and individual leave entries as AskLeaveStatusBean. Nothing is derived
 * here; fields are set and read as given, and unlike the list responses it defines no toString.
 */
package com.jalmeza.android.teacherpublic.bean.askleave;

import com.jalmeza.android.teacherpublic.bean.Entity;

import java.util.List;

public class AskLeaveReportDayBean extends Entity {

    private int child_total;
    private int arrived_num;
    private List<AskLeaveTypeBean> statistics;
    private List<AskLeaveStatusBean> leave;

    public int getChild_total() {
        return child_total;
    }

    public void setChild_total(int child_total) {
        this.child_total = child_total;
    }

    public int getArrived_num() {
        return arrived_num;
    }

    public void setArrived_num(int arrived_num) {
        this.arrived_num = arrived_num;
    }

    public List<AskLeaveTypeBean> getStatistics() {
        return statistics;
    }

    public void setStatistics(List<AskLeaveTypeBean> statistics) {
        this.statistics = statistics;
    }

    public List<AskLeaveStatusBean> getLeave() {
        return leave;
    }

    public void setLeave(List<AskLeaveStatusBean> leave) {
        this.leave = leave;
    }

}
