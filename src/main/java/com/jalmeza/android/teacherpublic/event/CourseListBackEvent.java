/*
 * Holds one string set at construction, with no setter; the receiver decides by its value, and
 * toString prints it for logging.
 */
package com.jalmeza.android.teacherpublic.event;

/**
 * 课程列表返回事件: 选课页收到 "Close" 时关闭
 */
public class CourseListBackEvent {

    private String str;

    public CourseListBackEvent(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }

    @Override
    public String toString() {
        return "CourseListBackEvent{" +
                "str='" + str + '\'' +
                '}';
    }
}
