/*
 * Write-only description of an uploaded item, with a resource id, a cover and an int type, filled
 * through setters; the class has no getters.
 */
package com.jalmeza.android.teacherpublic.bean;

public class UpLoadMessageEntity extends Base {
    private String resource_id;
    private String cover;
    private int type;

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setType(int type) {
        this.type = type;
    }
}
