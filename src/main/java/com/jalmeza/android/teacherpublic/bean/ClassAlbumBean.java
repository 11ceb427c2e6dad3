/*
 * Holds one album entry: id, date, type code, photo count, title and cover. The photo count is
 * kept as a String, not a number, and date, type, count and title have setters, while the id and
 * cover can only be read as parsed.
 */
package com.jalmeza.android.teacherpublic.bean;

public class ClassAlbumBean extends Base {
    private String photo_album_id;
    private String date;
    private int type;
    private String photo_cnt;
    private String title;
    private String cover;

    public String getPhoto_album_id() {
        return photo_album_id;
    }

    public String getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public String getPhoto_cnt() {
        return photo_cnt;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPhoto_cnt(String photo_cnt) {
        this.photo_cnt = photo_cnt;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
