/*
 * Tag with a title and a string tag_id, both read-only, and a chouse flag that callers may both
 * read and set.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;

public class CategoryTag extends Base {
    private String title;
    private boolean chouse;
    private String tag_id;

    public String getTitle() {
        return title;
    }

    public boolean isChouse() {
        return chouse;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setChouse(boolean chouse) {
        this.chouse = chouse;
    }
}
