/*
 * Represents a group of children for one teacher, with a chosen flag, an all-classmates flag and
 * two child lists. Both lists start empty, so their getters return null only after a setter is
 * given null.
 */
package com.jalmeza.android.teacherpublic.bean.tools;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;

import java.util.ArrayList;
import java.util.List;

public class StudentList extends  Base{


    /**
     * "child_group_id":"1",
     *"teacher_id":"5",
     *"isChoosed":false,
     *"allclassmate":false,
     */

    private String child_group_id;
    private String teacher_id;
    private boolean isChoosed;
    /**
     * allclassmate starts false explicitly, which matches the boolean default; isChoosed also
     * starts false.
     */
    private boolean allclassmate=false;
    /**
     * child_list and result are independent lists; setting one does not change the other.
     */
    private List<ChildInfoBean> child_list=new ArrayList<>();

    /**
     * Second child list, kept apart from child_list; toString prints only this one.
     */
    private List<ChildInfoBean> result = new ArrayList<>();

    public List<ChildInfoBean> getResult() {
        return result;
    }

    public void setResult(List<ChildInfoBean> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "StudentList{" +
                "result=" + result +
                '}';
    }

    public List<ChildInfoBean> getChild_list() {
        return child_list;
    }

    public void setChild_list(List<ChildInfoBean> child_list) {
        this.child_list = child_list;
    }

    public String getChild_group_id() {
        return child_group_id;
    }

    public void setChild_group_id(String child_group_id) {
        this.child_group_id = child_group_id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    /**
     * The setter for isChoosed drops the is prefix, following the boolean accessor pattern
     * isChoosed and setChoosed.
     */
    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public boolean isAllclassmate() {
        return allclassmate;
    }

    public void setAllclassmate(boolean allclassmate) {
        this.allclassmate = allclassmate;
    }
}
