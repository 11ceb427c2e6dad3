/*
 * Groups the data for one shared lesson plan: a LessonPlanToolsBean for shared teaching tools and
 * a list of LessonPlanDetail entries, with plain accessors for both.
 */
package com.jalmeza.android.teacherpublic.bean.scan;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

/**
 * function 教案分享数据
 **/
public class LessonPlanItem extends Base {
    //教具分享
    private LessonPlanToolsBean realia;
    //教案数据列表
    private List<LessonPlanDetail> lesson_plan;

    public LessonPlanToolsBean getRealia() {
        return realia;
    }

    public void setRealia(LessonPlanToolsBean realia) {
        this.realia = realia;
    }

    public List<LessonPlanDetail> getLesson_plan() {
        return lesson_plan;
    }

    public void setLesson_plan(List<LessonPlanDetail> lesson_plan) {
        this.lesson_plan = lesson_plan;
    }

    @Override
    public String toString() {
        // Relies on each part's own toString; a field that is unset prints as "null" because
        // string concatenation turns a null reference into that text.
        return "LessonPlanItem{" +
                "realia=" + realia +
                ", lesson_plan=" + lesson_plan +
                '}';
    }
}
