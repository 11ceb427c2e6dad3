/*
 * One class option with an id, a name and a chooesed selection flag; only the flag can be changed
 * after parsing.
 */
package com.jalmeza.android.teacherpublic.bean;

public class Grade extends Base {
    private String class_id;
    private boolean chooesed;
    private String name;

    public String getClass_id() {
        return class_id;
    }

    public boolean isChooesed() {
        return chooesed;
    }

    public String getName() {
        return name;
    }

    public void setChooesed(boolean chooesed) {
        this.chooesed = chooesed;
    }
}
