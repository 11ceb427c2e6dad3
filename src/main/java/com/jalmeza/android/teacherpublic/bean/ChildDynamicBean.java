/*
 * Data holder for one child dynamic entry as mapped from JSON: top-level ids, type and method
 * codes, title, add time, publisher name, avatar and position, and a comment list that reuses
 * MemoListBean.ReplyBean. The payload hangs off a nested BodyBean, which may carry a lesson plan,
 * a note, observations, the child's basic info, a resource and a review status. The nested
 * NoteBean keeps every note field, ids and times included, as a String. There is no logic beyond
 * getters and setters, and every field is null or 0 until it is set.
 */
package com.jalmeza.android.teacherpublic.bean;

import com.google.gson.annotations.SerializedName;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetail;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetailObservation;

import java.io.Serializable;
import java.util.List;

public class ChildDynamicBean extends Base {

    /**
     * message_id and moment_id are separate int ids, and both stay 0 when the payload has no value
     * for them.
     */
    private int message_id;
    private int moment_id;
    /**
     * Gson reads and writes this field under the JSON key "class", which cannot be a Java field
     * name because it is a keyword.
     */
    @SerializedName("class")
    private int classX;
    /**
     * type and method are raw int codes that this class stores without checking them.
     */
    private int type;
    private int method;
    private String title;
    /**
     * An int here but a String in the nested NoteBean, so convert before comparing the two.
     */
    private int add_time;
    /**
     * Holds the typed payload and may be null, so callers must check it before reaching into it.
     */
    private BodyBean body;
    private String publisher_name;
    /**
     * The element type comes from MemoListBean, so comments here have the same shape as memo
     * replies.
     */
    private List<MemoListBean.ReplyBean> comment_list;
    private String publisher_head;
    private String publisher_position;

    public String getPublisher_position() {
        return publisher_position;
    }

    public void setPublisher_position(String publisher_position) {
        this.publisher_position = publisher_position;
    }


    public int getMoment_id() {
        return moment_id;
    }

    public void setMoment_id(int moment_id) {
        this.moment_id = moment_id;
    }

    public int getClassX() {
        return classX;
    }

    public void setClassX(int classX) {
        this.classX = classX;
    }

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

    /**
     * Callers reach the lesson plan, note, observations and child only through this object, which
     * can be null.
     */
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

    /**
     * Returns the stored list itself, so changes made by a caller show up in this bean.
     */
    public List<MemoListBean.ReplyBean> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<MemoListBean.ReplyBean> comment_list) {
        this.comment_list = comment_list;
    }

    public String getPublisher_head() {
        return publisher_head;
    }

    public void setPublisher_head(String publisher_head) {
        this.publisher_head = publisher_head;
    }

    /**
     * BodyBean does not extend Base, so it implements Serializable directly.
     */
    public static class BodyBean implements Serializable {

        /**
         * Reuses the CategoryDetail type from the discover beans for the attached lesson plan.
         */
        private CategoryDetail lesson_plan;
        /**
         * The simple name NoteBean resolves to the nested ChildDynamicBean.NoteBean below, not the
         * top-level bean class.
         */
        private NoteBean note;
        /**
         * A String here, while other beans keep ids as ints.
         */
        private String teacher_id;
        /**
         * A list of observation details and null when absent, as opposed to an empty list.
         */
        private List<CategoryDetailObservation> observation;
        //宝宝基本信息
        private ChildInfoBean child;

        //审核状态
        private int practice_status;


        /**
         * Written fully qualified because the simple name NoteBean in this class means the nested
         * type; this refers to ResourceBean2 on the top-level NoteBean.
         */
        private com.jalmeza.android.teacherpublic.bean.NoteBean.ResourceBean2 resource;

        public NoteBean getNote() {
            return note;
        }

        public void setNote(NoteBean note) {
            this.note = note;
        }

        public com.jalmeza.android.teacherpublic.bean.NoteBean.ResourceBean2 getResource() {
            return resource;
        }

        public void setResource(com.jalmeza.android.teacherpublic.bean.NoteBean.ResourceBean2 resource) {
            this.resource = resource;
        }

        public CategoryDetail getLesson_plan() {
            return lesson_plan;
        }

        public void setLesson_plan(CategoryDetail lesson_plan) {
            this.lesson_plan = lesson_plan;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public ChildInfoBean getChild() {
            return child;
        }

        public void setChild(ChildInfoBean child) {
            this.child = child;
        }

        public List<CategoryDetailObservation> getObservation() {
            return observation;
        }

        public void setObservation(List<CategoryDetailObservation> observation) {
            this.observation = observation;
        }

        /**
         * An int that stays 0 when the payload carries no review status.
         */
        public int getPractice_status() {
            return practice_status;
        }

        public void setPractice_status(int practice_status) {
            this.practice_status = practice_status;
        }

    }


    /**
     * Implements Serializable directly, like BodyBean, so it can be serialized along with the
     * outer bean.
     */
    public static class NoteBean implements Serializable {
        /**
         * Every field of this class is a String, including ids, flags and times, unlike the int
         * fields of the outer class.
         */
        private String note_id;
        private String guid;
        private String teacher_id;
        private String lesson_plan_id;
        private String teach_area_id;
        private String teach_plan_id;
        private String class_id;

        private String snapshot;
        private String title;
        private String content;
        private String type;
        private String record_type;
        /**
         * is_publish and status are strings here, so compare them as text, not as numbers.
         */
        private String is_publish;
        private String status;

        /**
         * The four time fields are kept as strings with no parsing done by this class.
         */
        private String add_time;
        private String update_time;
        private String operater_time;
        private String operater_name;

        public String getNote_id() {
            return note_id;
        }

        public void setNote_id(String note_id) {
            this.note_id = note_id;
        }

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getLesson_plan_id() {
            return lesson_plan_id;
        }

        public void setLesson_plan_id(String lesson_plan_id) {
            this.lesson_plan_id = lesson_plan_id;
        }

        public String getTeach_area_id() {
            return teach_area_id;
        }

        public void setTeach_area_id(String teach_area_id) {
            this.teach_area_id = teach_area_id;
        }

        public String getTeach_plan_id() {
            return teach_plan_id;
        }

        public void setTeach_plan_id(String teach_plan_id) {
            this.teach_plan_id = teach_plan_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getSnapshot() {
            return snapshot;
        }

        public void setSnapshot(String snapshot) {
            this.snapshot = snapshot;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRecord_type() {
            return record_type;
        }

        public void setRecord_type(String record_type) {
            this.record_type = record_type;
        }

        public String getIs_publish() {
            return is_publish;
        }

        public void setIs_publish(String is_publish) {
            this.is_publish = is_publish;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getOperater_time() {
            return operater_time;
        }

        public void setOperater_time(String operater_time) {
            this.operater_time = operater_time;
        }

        public String getOperater_name() {
            return operater_name;
        }

        public void setOperater_name(String operater_name) {
            this.operater_name = operater_name;
        }
    }

}
