/*
 * Read-only exam report entry: exam_report_id, name, title, url, an int is_publish and an int
 * update_time, plus a newReport boolean. newReport has no setter, so it stays false unless
 * whatever fills the fields sets it.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Base;

public class ExamReportBean extends Base {
    private boolean newReport;
    private String exam_report_id;
    private int is_publish;
    private String name;
    private String title;
    private String url;
    private int update_time;

    public boolean isNewReport() {
        return newReport;
    }

    public String getExam_report_id() {
        return exam_report_id;
    }

    public int getIs_publish() {
        return is_publish;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getUpdate_time() {
        return update_time;
    }
}
