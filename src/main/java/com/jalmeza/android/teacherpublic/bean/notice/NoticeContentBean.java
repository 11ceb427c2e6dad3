package com.jalmeza.android.teacherpublic.bean.notice;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * Read-only title and content strings; each getter returns the stored value, or null if unset.
 */
public class NoticeContentBean extends Base {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
