/*
 * Groups albums under one date string: the date plus its list of ClassAlbumBean entries.
 */
package com.jalmeza.android.teacherpublic.bean;

import java.util.List;

public class ClassPhotoAlbumListResult extends Base {
    private String date;
    private List<ClassAlbumBean> album;

    public String getDate() {
        return date;
    }

    public List<ClassAlbumBean> getAlbum() {
        return album;
    }
}
