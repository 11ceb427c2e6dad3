/*
 * Holds one string set at construction, with no setter; toString prints it for logging.
 */
package com.jalmeza.android.teacherpublic.event;

/**
 * 蒙氏教案已达成事件
 */
public class ReachMongTaiEvent {

    private String str;

    public ReachMongTaiEvent(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }

    @Override
    public String toString() {
        return "ReachMongTaiEvent{" +
                "str='" + str + '\'' +
                '}';
    }
}
