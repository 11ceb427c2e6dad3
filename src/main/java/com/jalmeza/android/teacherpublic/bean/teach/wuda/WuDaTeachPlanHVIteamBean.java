/*
 * Describes one lesson plan entry by id, title and int type, together with the list of children
 * attached to it. One entry here covers several children, where TeachPlanTabHVItemBean holds a
 * single child_id per record.
 */
package com.jalmeza.android.teacherpublic.bean.teach.wuda;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;

import java.util.List;

public class WuDaTeachPlanHVIteamBean extends Base {
    private int lesson_plan_id;
    private int type;
    private String lesson_plan_title;
    /**
     * Holds ChildInfoBean objects as set. The getter returns this same reference and returns null
     * if nothing was set, so callers check before iterating.
     */
    private List<ChildInfoBean> child_list;

    public int getLesson_plan_id() {
        return lesson_plan_id;
    }

    public void setLesson_plan_id(int lesson_plan_id) {
        this.lesson_plan_id = lesson_plan_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLesson_plan_title() {
        return lesson_plan_title;
    }

    public void setLesson_plan_title(String lesson_plan_title) {
        this.lesson_plan_title = lesson_plan_title;
    }

    public List<ChildInfoBean> getChild_list() {
        return child_list;
    }

    public void setChild_list(List<ChildInfoBean> child_list) {
        this.child_list = child_list;
    }

    /**
     * child_list is printed through the list's own toString, so each ChildInfoBean appears in
     * whatever form its own toString gives.
     */
    @Override
    public String toString() {
        return "WuDaTeachPlanHVIteamBean{" +
                "lesson_plan_id=" + lesson_plan_id +
                ", type=" + type +
                ", lesson_plan_title='" + lesson_plan_title + '\'' +
                ", child_list=" + child_list +
                '}';
    }
}
