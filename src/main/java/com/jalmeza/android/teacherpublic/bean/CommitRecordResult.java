/*
 * Response payload holding only a note id string.
 */
package com.jalmeza.android.teacherpublic.bean;

public class CommitRecordResult extends Base {
    private String note_id;

    public String getNote_id() {
        return note_id;
    }
}
