/*
 * Carries the state of one teach plan: ids linking it to a lesson plan, teaching area, class,
 * observation point and teachers, int flags and type codes, time values, the lesson content as a
 * CategoryDetail, and the list of children. Each field has its own get and set pair with no
 * validation and no derived values, so setting one field never changes another. Int fields default
 * to 0 and object fields to null until set.
 */
package com.jalmeza.android.teacherpublic.bean.teacherplan;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetail;

import java.util.List;

public class TeacherPlan extends Base {
    private int teach_plan_id;
    private int lesson_plan_id;
    private int teach_area_id;
    private int class_id;
    private int note_id;//观察点id
    private int teacher_id;//执行老师id
    private int type;//计划类型 1=普通 2=养教
    private int is_add;//是否加课  1=计划 2=加课
    /**
     * Unlike the other flags this one is a String, so an editability check must compare text, for
     * example "1".equals(getIs_editor()), and null means the field was never set.
     */
    private String is_editor;//是否可编辑 1：可编辑
    private int is_finish;//是否完成
    /**
     * An int, while start_time and end_time below are Strings, so the three time fields cannot be
     * compared without first converting one form to the other.
     */
    private int execute_time;
    private String start_time;
    private String end_time;
    private int delayed_time;
    private String explain;
    /**
     * is_show, show_time and show_teacher_id are separate fields. Setting is_show does not touch
     * the other two, and show_teacher_name changes only through its own setter.
     */
    private int is_show;//是否展示
    private int show_time;//展示时间
    private int show_teacher_id;//展示老师
    /**
     * Only 0 and 1 are listed, but nothing here rejects other values.
     */
    private int recommend_type; //推荐排列方式 0=常规 1=推荐
    /**
     * plan_time is described as the linked time, which goes with mode 2. Nothing here ties
     * plan_time or plan_teacher_id to plan_type or clears them when plan_type changes.
     */
    private int plan_type;//计划模式 1=普通 2=联动 3=推荐 4=专家
    private int plan_time;//联动时间
    private int plan_teacher_id;
    /**
     * Held as a String although lesson_plan_id is an int, so comparing the two needs a conversion.
     */
    private String source_lesson_plan_id;//原课程id
    /**
     * The delete status is only stored; this class does not hide or filter anything based on it.
     */
    private int status; //删除状态
    /**
     * add_time and update_time are plain ints that change only through their setters; nothing here
     * stamps update_time when another setter runs.
     */
    private int add_time;
    private int update_time;
    private String show_teacher_name;
    /**
     * Null until set, so code reading lesson content from it must check for null first.
     */
    private CategoryDetail lesson_plan_info; //课程内容
    private int  practice_status;
    /**
     * The getter and setter share this reference directly, so a list passed to setChildren and
     * changed later is also seen through getChildren.
     */
    private List<ChildInfoBean> children;
    private String lesson_source;

    /**
     * The accessors for is_editor and children come first rather than in field order; their
     * position has no effect on behavior.
     */
    public String getIs_editor() {
        return is_editor;
    }

    public void setIs_editor(String is_editor) {
        this.is_editor = is_editor;
    }

    public List<ChildInfoBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildInfoBean> children) {
        this.children = children;
    }

    public int getTeach_plan_id() {
        return teach_plan_id;
    }

    public void setTeach_plan_id(int teach_plan_id) {
        this.teach_plan_id = teach_plan_id;
    }

    public int getLesson_plan_id() {
        return lesson_plan_id;
    }

    public void setLesson_plan_id(int lesson_plan_id) {
        this.lesson_plan_id = lesson_plan_id;
    }

    public int getTeach_area_id() {
        return teach_area_id;
    }

    public void setTeach_area_id(int teach_area_id) {
        this.teach_area_id = teach_area_id;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getNote_id() {
        return note_id;
    }

    public void setNote_id(int note_id) {
        this.note_id = note_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_add() {
        return is_add;
    }

    public void setIs_add(int is_add) {
        this.is_add = is_add;
    }

    public int getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }

    public int getExecute_time() {
        return execute_time;
    }

    public void setExecute_time(int execute_time) {
        this.execute_time = execute_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getDelayed_time() {
        return delayed_time;
    }

    public void setDelayed_time(int delayed_time) {
        this.delayed_time = delayed_time;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getShow_time() {
        return show_time;
    }

    public void setShow_time(int show_time) {
        this.show_time = show_time;
    }

    public int getShow_teacher_id() {
        return show_teacher_id;
    }

    public void setShow_teacher_id(int show_teacher_id) {
        this.show_teacher_id = show_teacher_id;
    }

    public int getRecommend_type() {
        return recommend_type;
    }

    public void setRecommend_type(int recommend_type) {
        this.recommend_type = recommend_type;
    }

    public int getPlan_type() {
        return plan_type;
    }

    public void setPlan_type(int plan_type) {
        this.plan_type = plan_type;
    }

    public int getPlan_time() {
        return plan_time;
    }

    public void setPlan_time(int plan_time) {
        this.plan_time = plan_time;
    }

    public int getPlan_teacher_id() {
        return plan_teacher_id;
    }

    public void setPlan_teacher_id(int plan_teacher_id) {
        this.plan_teacher_id = plan_teacher_id;
    }

    public String getSource_lesson_plan_id() {
        return source_lesson_plan_id;
    }

    public void setSource_lesson_plan_id(String source_lesson_plan_id) {
        this.source_lesson_plan_id = source_lesson_plan_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public String getShow_teacher_name() {
        return show_teacher_name;
    }

    public void setShow_teacher_name(String show_teacher_name) {
        this.show_teacher_name = show_teacher_name;
    }

    public CategoryDetail getLesson_plan_info() {
        return lesson_plan_info;
    }

    public void setLesson_plan_info(CategoryDetail lesson_plan_info) {
        this.lesson_plan_info = lesson_plan_info;
    }

    public int getPractice_status() {
        return practice_status;
    }

    public void setPractice_status(int practice_status) {
        this.practice_status = practice_status;
    }

    public String getLesson_source() {
        return lesson_source;
    }

    public void setLesson_source(String lesson_source) {
        this.lesson_source = lesson_source;
    }
}
