/*
 * Enum that pairs a description text with an int resource; both are fixed at construction and read
 * back through getDes and getResource.
 */
package com.jalmeza.android.teacherpublic.ui;

/**
 * 重点标记:描述文字和对应的图标资源。列表标题与某项描述相同时显示该项图标。
 */
public enum CriticalListEnum {
    ;

    private final String des;
    private final int resource;

    CriticalListEnum(String des, int resource) {
        this.des = des;
        this.resource = resource;
    }

    public String getDes() {
        return des;
    }

    public int getResource() {
        return resource;
    }
}
