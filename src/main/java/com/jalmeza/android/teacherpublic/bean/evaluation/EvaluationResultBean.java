/*
 * Holds one child's evaluation report for an exam. It keeps the report and record ids, the title,
 * the child's identity and age text, a publish flag, a creation time, the teacher's comment and a
 * list of score-tree nodes. Every field is set and read through plain accessors, with no checks or
 * conversions.
 */
package com.jalmeza.android.teacherpublic.bean.evaluation;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class EvaluationResultBean extends Base {

    /**
     * Report id; like the other int fields, it reads 0 when no value was set.
     */
    private int exam_report_id;
    private int exam_record_id;/*考试记录id*/
    private String title;/*标题*/
    private int child_id;
    private int exam_id;/*考试id*/
    /**
     * Publish flag stored as an int rather than a boolean, so it holds whatever value the data
     * supplies.
     */
    private int is_publish;
    /**
     * Creation time kept as a plain int; no unit or conversion is applied here.
     */
    private int created_time;
    /**
     * Teacher's free-text comment; null until set.
     */
    private String teacher_comment;
    /**
     * Top-level nodes of the score tree. Each node can hold its own child nodes, so the report
     * forms a tree of ability scores.
     */
    private List<EvaluationTreeBean> report;
    private String child_name;/*孩子名字*/
    /**
     * Display text only; nothing here parses it into numbers.
     */
    private String child_age_txt;/*如 ：4岁9个月29天*/

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getChild_age_txt() {
        return child_age_txt;
    }

    public void setChild_age_txt(String child_age_txt) {
        this.child_age_txt = child_age_txt;
    }

    public int getExam_report_id() {
        return exam_report_id;
    }

    public void setExam_report_id(int exam_report_id) {
        this.exam_report_id = exam_report_id;
    }

    public int getExam_record_id() {
        return exam_record_id;
    }

    public void setExam_record_id(int exam_record_id) {
        this.exam_record_id = exam_record_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getChild_id() {
        return child_id;
    }

    public void setChild_id(int child_id) {
        this.child_id = child_id;
    }

    public int getExam_id() {
        return exam_id;
    }

    public void setExam_id(int exam_id) {
        this.exam_id = exam_id;
    }

    public List<EvaluationTreeBean> getReport() {
        return report;
    }

    public void setReport(List<EvaluationTreeBean> report) {
        this.report = report;
    }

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

    public String getTeacher_comment() {
        return teacher_comment;
    }

    public void setTeacher_comment(String teacher_comment) {
        this.teacher_comment = teacher_comment;
    }

    @Override
    public String toString() {
        // Includes the report list but leaves out child_name and child_age_txt.
        return "EvaluationResultBean{" +
                "exam_report_id=" + exam_report_id +
                ", exam_record_id=" + exam_record_id +
                ", title='" + title + '\'' +
                ", child_id=" + child_id +
                ", exam_id=" + exam_id +
                ", is_publish=" + is_publish +
                ", created_time=" + created_time +
                ", teacher_comment='" + teacher_comment + '\'' +
                ", report=" + report +
                '}';
    }
}
