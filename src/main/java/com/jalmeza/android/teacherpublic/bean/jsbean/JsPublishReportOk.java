/*
 * Holds one flag, publishreportOk, that marks a successful report publish; a new instance reports
 * false, and toString shows the current value.
 */
package com.jalmeza.android.teacherpublic.bean.jsbean;

/**
 * 发布报告成功
 */
public class JsPublishReportOk {
    private boolean publishreportOk;

    public boolean isPublishreportOk() {
        return publishreportOk;
    }

    public void setPublishreportOk(boolean publishreportOk) {
        this.publishreportOk = publishreportOk;
    }

    @Override
    public String toString() {
        return "JsPublishReportOk{" +
                "publishreportOk=" + publishreportOk +
                '}';
    }
}
