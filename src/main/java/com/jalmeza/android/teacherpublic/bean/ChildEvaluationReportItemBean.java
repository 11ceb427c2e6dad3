/*
 * Data holder for one evaluation report in a child's list: record, report and exam ids kept as
 * strings, a PDF link and a second URL, a title, a creation time and an int publish state. It has
 * only getters and setters.
 */
package com.jalmeza.android.teacherpublic.bean;

public class ChildEvaluationReportItemBean extends Base {

    /**
     * All three ids are strings, so compare them with equals, not ==.
     */
    private String exam_record_id;
    private String exam_report_id;
    private String exam_id;
    /**
     * pdf_url and url are stored separately; neither is derived from the other.
     */
    private String pdf_url;
    private String url;


    private String title;
    /**
     * An int that stays 0 when the payload has no creation time.
     */
    private int created_time;

    //发放状态
    private int is_publish;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPdf_url() {
        return pdf_url;
    }

    public void setPdf_url(String pdf_url) {
        this.pdf_url = pdf_url;
    }

    public String getExam_report_id() {
        return exam_report_id;
    }

    public void setExam_report_id(String exam_report_id) {
        this.exam_report_id = exam_report_id;
    }

    public String getExam_record_id() {
        return exam_record_id;
    }

    public void setExam_record_id(String exam_record_id) {
        this.exam_record_id = exam_record_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    /**
     * A raw int flag, 0 until set.
     */
    public int getIs_publish() {
        return is_publish;
    }

    public void setIs_publish(int is_publish) {
        this.is_publish = is_publish;
    }

    public int getCreated_time() {
        return created_time;
    }

    public void setCreated_time(int created_time) {
        this.created_time = created_time;
    }
}
