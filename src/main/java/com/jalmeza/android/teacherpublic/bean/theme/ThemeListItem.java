/*
 * Carries one row of the theme list as the server sends it: image, id, title, target, teacher,
 * publish time, status and two counters. Every value, numbers included, stays a String, so callers
 * convert them wherever they need arithmetic or dates.
 */
package com.jalmeza.android.teacherpublic.bean.theme;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * @Desc: 主题列表的一个item列表
 */
public class ThemeListItem extends Base {

    /**
     * "mind_img":"...",     图片
     * "theme_teaching_id":"240",       id
     * "title":"保护环境",    //标题
     * "target":"了解并保护环境",    // 目标
     * "teacher_id":"550",            老师id
     * "publish_time":"1572593226",            发布时间
     * "status":"2",                                状态 1 草稿 2 正式
     * "reference_count":"88",    引用数量
     * "visitor_num":"162"      访客量
     * */

    private String mind_img;
    private String theme_teaching_id;
    private String title;
    private String target;
    /**
     * Stays null when the key is absent, so check for null before comparing with the status codes
     * listed above.
     */
    private String status;
    private String teacher_id;
    /**
     * Publish time is kept as the digit string received; parsing it before formatting throws
     * NumberFormatException on null or non-digit text.
     */
    private String publish_time;
    /**
     * reference_count and visitor_num are counters delivered as strings, for example "88" and
     * "162"; Integer.parseInt on them throws NumberFormatException when they are null.
     */
    private String reference_count;
    private String visitor_num;

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getReference_count() {
        return reference_count;
    }

    public void setReference_count(String reference_count) {
        this.reference_count = reference_count;
    }

    public String getVisitor_num() {
        return visitor_num;
    }

    public void setVisitor_num(String visitor_num) {
        this.visitor_num = visitor_num;
    }

    /**
     * Lists all nine fields on one line for logs; no field is parsed, so building the text cannot
     * fail on odd values.
     */
    @Override
    public String toString() {
        return "ThemeListItem{" +
                "theme_teaching_id='" + theme_teaching_id + '\'' +
                ", title='" + title + '\'' +
                ", target='" + target + '\'' +
                ", status='" + status + '\'' +
                ", mind_img='" + mind_img + '\'' +
                ", teacher_id='" + teacher_id + '\'' +
                ", publish_time='" + publish_time + '\'' +
                ", reference_count='" + reference_count + '\'' +
                ", visitor_num='" + visitor_num + '\'' +
                '}';
    }

    public String getTheme_teaching_id() {
        return theme_teaching_id;
    }

    public void setTheme_teaching_id(String theme_teaching_id) {
        this.theme_teaching_id = theme_teaching_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMind_img() {
        return mind_img;
    }

    public void setMind_img(String mind_img) {
        this.mind_img = mind_img;
    }
}
