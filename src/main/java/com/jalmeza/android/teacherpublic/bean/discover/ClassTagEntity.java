/*
 * Class attribute tag made of a code, a title and a choose flag. All three have getters and
 * setters, so an instance can be created and filled in code as well as read.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;

public class ClassTagEntity extends Base {
    private String code;
    private boolean choose;
    private String title;

    public String getCode() {
        return code;
    }

    public boolean isChoose() {
        return choose;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
