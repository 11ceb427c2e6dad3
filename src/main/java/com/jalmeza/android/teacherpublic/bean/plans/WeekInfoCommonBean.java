package com.jalmeza.android.teacherpublic.bean.plans;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * Body, title and an int type id; only body has a setter, so callers can replace the text while
 * the title and type stay as they were loaded.
 */
public class WeekInfoCommonBean extends Base {
    private String body;
    private String title;
    private int type_id;

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    public int getType_id() {
        return type_id;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
