/*
 * Wraps a single TeacherInfo under result, which stays null until setResult is called.
 */
package com.jalmeza.android.teacherpublic.bean.global;

import com.jalmeza.android.teacherpublic.bean.Entity;

public class TeacherResult extends Entity {
    private TeacherInfo result;

    public TeacherInfo getResult() {
        return result;
    }

    public void setResult(TeacherInfo result) {
        this.result = result;
    }
}
