/*
 * Carries two String values, lesson_source and lesson_plan_id, with accessors and a toString;
 * unlike the other beans here it does not extend Base.
 */
package com.jalmeza.android.teacherpublic.bean.plans;

/**
 * 下课后反馈当前教学计划
 */
public class PostLessPlansBean {
    /**
     * Both fields stay null until set, and toString then prints them as the word null inside
     * quotes.
     */
    private String lesson_source;
    private String lesson_plan_id;

    public String getLesson_source() {
        return lesson_source;
    }

    public void setLesson_source(String lesson_source) {
        this.lesson_source = lesson_source;
    }

    public String getLesson_plan_id() {
        return lesson_plan_id;
    }

    public void setLesson_plan_id(String lesson_plan_id) {
        this.lesson_plan_id = lesson_plan_id;
    }

    @Override
    public String toString() {
        return "PostLessPlansBean{" +
                "lesson_source='" + lesson_source + '\'' +
                ", lesson_plan_id='" + lesson_plan_id + '\'' +
                '}';
    }
}
