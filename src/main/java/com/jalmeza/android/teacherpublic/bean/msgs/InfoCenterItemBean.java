/*
 * Describes one entry of the message center: a title, a nested BodyEntity payload, and publisher,
 * lesson plan, time and id fields. All of these are strings except the hasdiscuss flag, and a
 * detail id and detail URL sit beside them. The type field is meant to carry one of the six
 * INFO_CENTER_TYPE codes, so callers compare it against those constants with equals. BodyEntity is
 * a second flat holder of string fields nested inside each item. Nothing here checks, converts or
 * links fields; every accessor is a direct read or write.
 */
package com.jalmeza.android.teacherpublic.bean.msgs;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * 消息中心具体条目
 */
public class InfoCenterItemBean extends Base {
    /**
     * The codes are Strings, not ints, so a check has to be written as
     * INFO_CENTER_TYPE_301001.equals(item.getType()) rather than with ==. Calling equals on the
     * constant also keeps a null type from throwing.
     */
    public static final String INFO_CENTER_TYPE_301001 = "301001";
    public static final String INFO_CENTER_TYPE_301002 = "301002";
    public static final String INFO_CENTER_TYPE_301003 = "301003";
    public static final String INFO_CENTER_TYPE_301004 = "301004";
    public static final String INFO_CENTER_TYPE_301005 = "301005";
    /**
     * This is the only code outside the 3010xx run; it uses the same type field and is checked the
     * same way.
     */
    public static final String INFO_CENTER_TYPE_311001 = "311001";

    private String title;

    /**
     * The string lists hasdiscuss first, then every field from title through message_id, and
     * expands body through BodyEntity.toString. detail_id and detail_url are not printed.
     */
    @Override
    public String toString() {
        return "InfoCenterItemBean{" +
                "hasdiscuss=" + hasdiscuss +
                ", title='" + title + '\'' +
                ", body=" + body +
                ", revoke='" + revoke + '\'' +
                ", is_read='" + is_read + '\'' +
                ", classX='" + classX + '\'' +
                ", type='" + type + '\'' +
                ", method='" + method + '\'' +
                ", publisher_id='" + publisher_id + '\'' +
                ", publisher_name='" + publisher_name + '\'' +
                ", publisher_head='" + publisher_head + '\'' +
                ", publisher_nickname='" + publisher_nickname + '\'' +
                ", lesson_plan_id='" + lesson_plan_id + '\'' +
                ", lesson_plan_title='" + lesson_plan_title + '\'' +
                ", add_time='" + add_time + '\'' +
                ", moment_id='" + moment_id + '\'' +
                ", message_id='" + message_id + '\'' +
                '}';
    }
    

    /**
     * Null until set, so a caller reading nested values such as getBody().getNote_id() must check
     * it first or get a NullPointerException.
     */
    private BodyEntity body;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    private String revoke;
    /**
     * Held as a String rather than a number or a flag, unlike the int is_read in
     * CommentAReplayBean, so any test against it is a string comparison.
     */
    private String is_read;
    private String classX;
    /**
     * Expected to hold one of the INFO_CENTER_TYPE codes. The setter accepts any string, so an
     * unknown or null value simply matches none of them.
     */
    private String type;
    private String method;
    private String publisher_id;
    private String publisher_name;
    private String publisher_head;
    private String publisher_nickname;
    /**
     * BodyEntity also has a lesson_plan_id. The two copies are separate fields, and nothing keeps
     * them equal.
     */
    private String lesson_plan_id;
    private String lesson_plan_title;
    private String add_time;
    /**
     * The ids here are Strings, so numeric ordering or arithmetic needs explicit parsing. A null
     * or empty value must be handled first, because Integer.parseInt throws NumberFormatException
     * on either.
     */
    private String moment_id;
    private String message_id;

    public String getRevoke() {
        return revoke;
    }

    public void setRevoke(String revoke) {
        this.revoke = revoke;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getPublisher_id() {
        return publisher_id;
    }

    public void setPublisher_id(String publisher_id) {
        this.publisher_id = publisher_id;
    }

    public String getPublisher_name() {
        return publisher_name;
    }

    public void setPublisher_name(String publisher_name) {
        this.publisher_name = publisher_name;
    }

    public String getPublisher_head() {
        return publisher_head;
    }

    public void setPublisher_head(String publisher_head) {
        this.publisher_head = publisher_head;
    }

    public String getPublisher_nickname() {
        return publisher_nickname;
    }

    public void setPublisher_nickname(String publisher_nickname) {
        this.publisher_nickname = publisher_nickname;
    }

    public String getLesson_plan_id() {
        return lesson_plan_id;
    }

    public void setLesson_plan_id(String lesson_plan_id) {
        this.lesson_plan_id = lesson_plan_id;
    }

    public String getLesson_plan_title() {
        return lesson_plan_title;
    }

    public void setLesson_plan_title(String lesson_plan_title) {
        this.lesson_plan_title = lesson_plan_title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getMoment_id() {
        return moment_id;
    }

    public void setMoment_id(String moment_id) {
        this.moment_id = moment_id;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    /**
     * This flag starts false; apart from body it is the only field of the item that is not a
     * String.
     */
    public boolean isHasdiscuss() {
        return hasdiscuss;
    }

    public void setHasdiscuss(boolean hasdiscuss) {
        this.hasdiscuss = hasdiscuss;
    }

    private boolean hasdiscuss;

    /**
     * detail_id and detail_url are reached only through the accessors at the end of the class and
     * are left out of toString.
     */
    private String detail_id;

    private String detail_url;


    /**
     * Flat payload nested in each item: twenty-two String fields covering plan, note, child,
     * class, teacher, show, status and timing data. Every field is null until set, and toString
     * prints them all in declaration order.
     */
    public static class BodyEntity extends Base {
        /**
         * Unlike the outer toString, this one covers every field of BodyEntity, so a log line
         * shows the whole payload.
         */
        @Override
        public String toString() {
            return "BodyEntity{" +
                    "teach_plan_id='" + teach_plan_id + '\'' +
                    ", lesson_plan_id='" + lesson_plan_id + '\'' +
                    ", note_id='" + note_id + '\'' +
                    ", child_id='" + child_id + '\'' +
                    ", class_id='" + class_id + '\'' +
                    ", is_add='" + is_add + '\'' +
                    ", is_finish='" + is_finish + '\'' +
                    ", execute_time='" + execute_time + '\'' +
                    ", delayed_time='" + delayed_time + '\'' +
                    ", explain='" + explain + '\'' +
                    ", teacher_id='" + teacher_id + '\'' +
                    ", is_show='" + is_show + '\'' +
                    ", show_time='" + show_time + '\'' +
                    ", show_teacher_id='" + show_teacher_id + '\'' +
                    ", status='" + status + '\'' +
                    ", add_time='" + add_time + '\'' +
                    ", update_time='" + update_time + '\'' +
                    ", recommend_type='" + recommend_type + '\'' +
                    ", source_lesson_plan_id='" + source_lesson_plan_id + '\'' +
                    ", plan_type='" + plan_type + '\'' +
                    ", plan_time='" + plan_time + '\'' +
                    ", plan_teacher_id='" + plan_teacher_id + '\'' +
                    '}';
        }

        private String teach_plan_id;
        private String lesson_plan_id;
        /**
         * child_id and class_id are Strings, unlike the int class_id in SubRoleInfoBean, so moving
         * a value between the two requires parsing.
         */
        private String note_id;
        private String child_id;
        private String class_id;
        /**
         * Flags such as is_add, is_finish and is_show are Strings, not booleans, so their meaning
         * rests on the exact text stored, and checks use string equality.
         */
        private String is_add;
        private String is_finish;
        /**
         * Times are kept as raw strings with no parsing or time zone handling. Comparing two of
         * them as text orders them correctly only if the sender uses a fixed-width format.
         */
        private String execute_time;
        private String delayed_time;
        private String explain;
        private String teacher_id;
        private String is_show;
        private String show_time;
        private String show_teacher_id;
        /**
         * status is a free-form String; this class defines no set of accepted values.
         */
        private String status;
        private String add_time;
        private String update_time;
        private String recommend_type;
        /**
         * Stored alongside lesson_plan_id as an independent value; nothing here relates the two
         * ids.
         */
        private String source_lesson_plan_id;
        private String plan_type;
        private String plan_time;
        private String plan_teacher_id;

        public String getTeach_plan_id() {
            return teach_plan_id;
        }

        public void setTeach_plan_id(String teach_plan_id) {
            this.teach_plan_id = teach_plan_id;
        }

        public String getLesson_plan_id() {
            return lesson_plan_id;
        }

        public void setLesson_plan_id(String lesson_plan_id) {
            this.lesson_plan_id = lesson_plan_id;
        }

        public String getNote_id() {
            return note_id;
        }

        public void setNote_id(String note_id) {
            this.note_id = note_id;
        }

        public String getChild_id() {
            return child_id;
        }

        public void setChild_id(String child_id) {
            this.child_id = child_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getIs_add() {
            return is_add;
        }

        public void setIs_add(String is_add) {
            this.is_add = is_add;
        }

        public String getIs_finish() {
            return is_finish;
        }

        public void setIs_finish(String is_finish) {
            this.is_finish = is_finish;
        }

        public String getExecute_time() {
            return execute_time;
        }

        public void setExecute_time(String execute_time) {
            this.execute_time = execute_time;
        }

        public String getDelayed_time() {
            return delayed_time;
        }

        public void setDelayed_time(String delayed_time) {
            this.delayed_time = delayed_time;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public String getShow_teacher_id() {
            return show_teacher_id;
        }

        public void setShow_teacher_id(String show_teacher_id) {
            this.show_teacher_id = show_teacher_id;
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

        public String getRecommend_type() {
            return recommend_type;
        }

        public void setRecommend_type(String recommend_type) {
            this.recommend_type = recommend_type;
        }

        public String getSource_lesson_plan_id() {
            return source_lesson_plan_id;
        }

        public void setSource_lesson_plan_id(String source_lesson_plan_id) {
            this.source_lesson_plan_id = source_lesson_plan_id;
        }

        public String getPlan_type() {
            return plan_type;
        }

        public void setPlan_type(String plan_type) {
            this.plan_type = plan_type;
        }

        public String getPlan_time() {
            return plan_time;
        }

        public void setPlan_time(String plan_time) {
            this.plan_time = plan_time;
        }

        public String getPlan_teacher_id() {
            return plan_teacher_id;
        }

        public void setPlan_teacher_id(String plan_teacher_id) {
            this.plan_teacher_id = plan_teacher_id;
        }
    }

    /**
     * Accessors for the two detail fields declared above; both return null until set.
     */
    public String getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }
}
