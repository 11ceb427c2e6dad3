/*
 * Wraps a single array of user resource ids, which stays null until it is set.
 */
package com.jalmeza.android.teacherpublic.bean;

public class ImageResult extends Base{
    //图片资源id列表
    private String[] user_resource_id;

    public String[] getUser_resource_id() {
        return user_resource_id;
    }

    public void setUser_resource_id(String[] user_resource_id) {
        this.user_resource_id = user_resource_id;
    }
}
