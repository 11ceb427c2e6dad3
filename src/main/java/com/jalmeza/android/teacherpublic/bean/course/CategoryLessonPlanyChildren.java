/*
 * Child category under a lesson-plan group: name, theory_id, a string total and its own lesson
 * plans. name, theory_id and lesson_plan have setters, while total has only a getter.
 * CategoryLessonPlany.change copies the name, lesson plans and total into a new group.
 */
package com.jalmeza.android.teacherpublic.bean.course;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

public class CategoryLessonPlanyChildren extends Base {
    private List<LessPlan> lesson_plan;
    private String name;
    private String theory_id;
    private String total;

    public List<LessPlan> getLesson_plan() {
        return lesson_plan;
    }

    public String getName() {
        return name;
    }

    public String getTheory_id() {
        return theory_id;
    }

    public String getTotal() {
        return total;
    }

    public void setLesson_plan(List<LessPlan> lesson_plan) {
        this.lesson_plan = lesson_plan;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTheory_id(String theory_id) {
        this.theory_id = theory_id;
    }
}
