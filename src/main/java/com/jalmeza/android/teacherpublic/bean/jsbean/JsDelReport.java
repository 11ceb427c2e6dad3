/*
 * Carries the single delereport flag for a report deletion; it stays false until set, and toString
 * prints its value.
 */
package com.jalmeza.android.teacherpublic.bean.jsbean;

/**
 * 删除报告
 */
public class JsDelReport {
    private boolean delereport;

    public boolean isDelereport() {
        return delereport;
    }

    public void setDelereport(boolean delereport) {
        this.delereport = delereport;
    }

    @Override
    public String toString() {
        return "JsDelReport{" +
                "delereport=" + delereport +
                '}';
    }
}
