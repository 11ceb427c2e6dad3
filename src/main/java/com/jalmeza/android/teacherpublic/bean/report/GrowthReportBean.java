/*
 * Holds one entry of a growth-report list as a data object extending Base. Top-level message
 * fields (ids, publisher, method, type, title, time and class) sit beside a nested BodyBean that
 * carries the report's own details, and a list of MemoListBean.ReplyBean holds the comments. The
 * class value is stored under the field name classX and mapped with Gson's SerializedName, because
 * "class" cannot be a Java field name. The other fields carry no annotation, so under Gson's
 * default naming their names are the JSON keys. Every getter and setter reads or writes one field
 * and computes nothing.
 */
package com.jalmeza.android.teacherpublic.bean.report;

import com.google.gson.annotations.SerializedName;
import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.MemoListBean;

import java.util.List;

/**
 * function 成长报告列表
 **/
public class GrowthReportBean extends Base {
    private int moment_id;
    ///消息的id
    private int message_id;
    ///发布人
    private String publisher_name;
    ///发布人的职位
    private String publisher_position;
    private int method;
    private int type;
    ///标题
    private String title;
    /**
     * Held as an int, so any time value given here must fit in 32 signed bits.
     */
    private int add_time;
    private int child_class_id;
    /**
     * Stays null when the data has no body, so callers of getBody must handle null before reading
     * report details.
     */
    private BodyBean body;
    ///评论列表
    private List<MemoListBean.ReplyBean> comment_list;

    public int getMoment_id() {
        return moment_id;
    }

    public void setMoment_id(int moment_id) {
        this.moment_id = moment_id;
    }

    /**
     * Returns the value parsed from the JSON key "class", or 0 when that key was absent.
     */
    public int getClassX() {
        return classX;
    }

    public void setClassX(int classX) {
        this.classX = classX;
    }

    /**
     * The annotation value, not the field name, is what links this field to the "class" key;
     * renaming classX keeps parsing working, but changing the annotation breaks it.
     */
    @SerializedName("class")
    private int classX;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getChild_class_id() {
        return child_class_id;
    }

    public void setChild_class_id(int child_class_id) {
        this.child_class_id = child_class_id;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public int getMessage_id() {
        return message_id;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    public String getPublisher_name() {
        return publisher_name;
    }

    public void setPublisher_name(String publisher_name) {
        this.publisher_name = publisher_name;
    }

    public String getPublisher_position() {
        return publisher_position;
    }

    public void setPublisher_position(String publisher_position) {
        this.publisher_position = publisher_position;
    }


    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this
     * bean; it is null if the list was never set.
     */
    public List<MemoListBean.ReplyBean> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<MemoListBean.ReplyBean> comment_list) {
        this.comment_list = comment_list;
    }

    /**
     * Static nested, so it can be built without an outer GrowthReportBean instance. Every field,
     * ids included, is a String, so callers must parse ids before using them as numbers.
     */
    public static class BodyBean {

        private String grow_report_id;
        private String title;
        private String cover;
        private String url;
        private String child_id;
        private String comment;
        private String pdf_url;
        private String teacher_id;

        public String getPdf_url() {
            return pdf_url;
        }

        public void setPdf_url(String pdf_url) {
            this.pdf_url = pdf_url;
        }

        public String getGrow_report_id() {
            return grow_report_id;
        }

        public void setGrow_report_id(String grow_report_id) {
            this.grow_report_id = grow_report_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getChild_id() {
            return child_id;
        }

        public void setChild_id(String child_id) {
            this.child_id = child_id;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


}
