/*
 * Carries a list of ClassPhotoAlbumBean photos together with a time string returned alongside
 * them.
 */
package com.jalmeza.android.teacherpublic.bean;

import java.util.List;

public class ClassPhotoAlbumResult extends Base {
    private List<ClassPhotoAlbumBean> data;
    private String time;

    public List<ClassPhotoAlbumBean> getData() {
        return data;
    }

    public String getTime() {
        return time;
    }
}
