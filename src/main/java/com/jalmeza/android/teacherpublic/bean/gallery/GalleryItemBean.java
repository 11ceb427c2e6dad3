/*
 * Holds one gallery entry as plain mutable state: string identifiers, an add time, a URL, a
 * compressed path, cover links, a local path, a note id, text content, and two ints for type and
 * length. Nothing here checks or links the fields to each other. Callers set what they have and
 * read it back. toString prints a fixed subset of the fields.
 */
package com.jalmeza.android.teacherpublic.bean.gallery;

import com.jalmeza.android.teacherpublic.bean.Base;

public class GalleryItemBean extends Base {
    /**
     * These values are meant for the type field. A new bean starts with type 0, so an unset type
     * equals none of these four constants.
     */
    public static final int GALLERY_ITEM_TYPE_TXT = 1;
    public static final int GALLERY_ITEM_TYPE_IMG = 2;
    public static final int GALLERY_ITEM_TYPE_RADIO = 3;
    public static final int GALLERY_ITEM_TYPE_VIDEO = 4;

    private String user_resource_id;

    private String source;

    private String resource_id;

    private String add_time;

    private String url;

    public String getUser_resource_id() {
        return user_resource_id;
    }

    public void setUser_resource_id(String user_resource_id) {
        this.user_resource_id = user_resource_id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The output names only user_resource_id, source, resource_id, add_time, url and compresspath.
     * Type, cover, cover_url, resource_length, resource_local, note_id and content never appear,
     * so they cannot be checked from this string.
     */
    @Override
    public String toString() {
        return "GalleryItemBean{" +
                "user_resource_id='" + user_resource_id + '\'' +
                ", source='" + source + '\'' +
                ", resource_id='" + resource_id + '\'' +
                ", add_time='" + add_time + '\'' +
                ", url='" + url + '\'' +
                ", compresspath='" + compresspath + '\'' +
                '}';
    }

    private String compresspath;

    public String getCompresspath() {
        return compresspath;
    }

    public void setCompresspath(String compresspath) {
        this.compresspath = compresspath;
    }

    /**
     * Holds one of the GALLERY_ITEM_TYPE constants by convention only; the setter accepts any int.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private String cover;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    private String cover_url;

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    /**
     * Defaults to 0 when never set; this class does not fix the unit of the length.
     */
    private int resource_length;

    public int getResource_length() {
        return resource_length;
    }

    public void setResource_length(int resource_length) {
        this.resource_length = resource_length;
    }

    private String resource_local;
    public String getResource_local() {
        return resource_local;
    }

    public void setResource_local(String resource_local) {
        this.resource_local = resource_local;
    }

    private String note_id;

    public String getNote_id() {
        return note_id;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
