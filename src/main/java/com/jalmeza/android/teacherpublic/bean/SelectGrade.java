/*
 * One grade option with a code, a display name and a selection flag set through setIsChoose. The
 * choose String is a separate field from the isChoose boolean and has no accessor in this class.
 */
package com.jalmeza.android.teacherpublic.bean;

public class SelectGrade extends Base {
    private String grade;
    private String gradeName;
    private boolean isChoose;
    private String choose;

    public String getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

public boolean isChoose() {
    return isChoose;
}

public void setIsChoose(boolean isChoose) {
    this.isChoose = isChoose;
}
}
