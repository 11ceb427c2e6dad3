/*
 * Describes one group, a source kind with a time window, that owns a list of lesson-plan rows and,
 * for some groups, a list of class entries. TeachPlanBean.filterMongTai and filterWuDa read these
 * groups and copy method, alias-or-name, start/end times and is_editor into the rows they emit.
 * filterMongTai also removes the first element of data. equals matches groups by method, alias,
 * times and editor flag.
 */
package com.jalmeza.android.teacherpublic.bean.teach;

import android.text.TextUtils;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class TeachPlanDataBean extends Base {

    private int method;
    private String name;
    /**
     * When non-empty, the filters show this as the rows' name instead of name.
     */
    private String alias_name;//别名 界面缩写
    private String start_time;
    private String end_time;
    /**
     * The rows shown for this group. filterMongTai edits them and removes the first one for
     * methods 1 to 3.
     */
    private List<TeachPlanBean> data;

    /**
     * Read only by filterWuDa and only for method 3: its size is added to the group total, and its
     * entries get is_editor but are not emitted as rows.
     */
    private List<TeachPlanBean> area_data;// 班级
    private int is_editor;//是否当前领域的编辑 0：不是当前领域编辑 1：是当前领域编辑

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public List<TeachPlanBean> getData() {
        return data;
    }

    public void setData(List<TeachPlanBean> data) {
        this.data = data;
    }


    @Override
    public String toString() {
        return "TeachPlanDataBean{" +
                "method=" + method +
                ", name='" + name + '\'' +
                ", alisname='" + alias_name + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", data=" + data +
                ", area_data=" + area_data +
                ", is_editor=" + is_editor +
                '}';
    }

    public List<TeachPlanBean> getArea_data() {
        return area_data;
    }

    public void setArea_data(List<TeachPlanBean> area_data) {
        this.area_data = area_data;
    }

    public int getIs_editor() {
        return is_editor;
    }

    public void setIs_editor(int is_editor) {
        this.is_editor = is_editor;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        boolean res = false;
        if (obj instanceof TeachPlanDataBean) {
            res = false;
            TeachPlanDataBean objconvert = (TeachPlanDataBean) obj;
            // name and both row lists are not compared, so two groups with the same alias, times
            // and editor flag are equal even if their names differ. Two null aliases count as
            // equal.
            if (objconvert.getMethod() == this.getMethod()
                    && TextUtils.equals(objconvert.getAlias_name(), this.getAlias_name())
                    && TextUtils.equals(objconvert.getStart_time(), this.getStart_time())
                    && TextUtils.equals(objconvert.getEnd_time(), this.getEnd_time())
                    && objconvert.getIs_editor() == this.getIs_editor()

            ) {
                res = true;
            }
        }
        return res;
    }

    public String getAlias_name() {
        return alias_name;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
    }
}
