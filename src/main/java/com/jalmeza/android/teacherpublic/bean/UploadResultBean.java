/*
 * Response holding the id strings of uploaded items.
 */
package com.jalmeza.android.teacherpublic.bean;

import java.util.List;

public class UploadResultBean extends Base {
    private List<String> ids;

    public List<String> getIds() {
        return ids;
    }
}
