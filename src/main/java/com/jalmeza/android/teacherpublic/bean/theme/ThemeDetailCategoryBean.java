/*
 * Models one category under a theme's detail, holding its id, image, Chinese and English names and
 * lesson plans; reading the lessons through the getter tags each plan with this category's id.
 */
package com.jalmeza.android.teacherpublic.bean.theme;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.course.LessPlan;

import java.util.List;

/**
 * @Desc: 主题详情下的分类
 */
public class ThemeDetailCategoryBean extends Base {
    /**
     * "c_id":"4",
     * "img":"...",
     * "c_name":"认知与早期数学",
     * "e_name":"Concept and Early Mathematics",
     * "lesson":[
     */

    private String c_id;
    private String img;
    private String c_name;
    private String e_name;
    private List<LessPlan> lesson;

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    /**
     * Before returning, writes c_id into every LessPlan's theme teaching type so each plan carries
     * its category; this changes the plans on each call, so c_id should be set first. A null list
     * is returned as null, and an empty one is returned unchanged.
     */
    public List<LessPlan> getLesson() {
        if (null != lesson) {
            for (LessPlan less : lesson) {
                less.setTheme_teaching_type(c_id);//每个子项带上id
            }
        }
        return lesson;
    }

    public void setLesson(List<LessPlan> lesson) {
        this.lesson = lesson;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getE_name() {
        return e_name;
    }

    public void setE_name(String e_name) {
        this.e_name = e_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public String toString() {
        return "ThemeDetailCategoryBean{" +
                "c_id=" + c_id +
                ", img='" + img + '\'' +
                ", c_name='" + c_name + '\'' +
                ", e_name='" + e_name + '\'' +
                ", lesson=" + lesson +
                '}';
    }
}
