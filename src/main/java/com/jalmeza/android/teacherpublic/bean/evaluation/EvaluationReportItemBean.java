/*
 * Read-only entry for an evaluation report list: a title, an is_publish value held as int, three
 * int ids (exam, record and report), a url and a pdf_url.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Base;

public class EvaluationReportItemBean extends Base {
    private String title;
    private int is_publish;
    private int exam_id;
    private int exam_record_id;
    private int exam_report_id;
    private String url;
    private String pdf_url;
    /**
     * created_time is an int, so converting it to milliseconds requires widening to long before
     * multiplying by 1000.
     */
    private int created_time;

    public String getTitle() {
        return title;
    }

    public int getIs_publish() {
        return is_publish;
    }

    public int getExam_id() {
        return exam_id;
    }

    public int getExam_record_id() {
        return exam_record_id;
    }

    public int getExam_report_id() {
        return exam_report_id;
    }

    public String getUrl() {
        return url;
    }

    public String getPdf_url() {
        return pdf_url;
    }

    public int getCreated_time() {
        return created_time;
    }
}
