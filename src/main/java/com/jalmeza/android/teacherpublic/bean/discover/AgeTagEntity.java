/*
 * Age tag with a choose flag. Both the age string and the flag have a getter and a setter, so an
 * instance can be built entirely in code.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;

public class AgeTagEntity extends Base {
    private String age;
    private boolean choose;

    public String getAge() {
        return age;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
