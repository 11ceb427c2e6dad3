package com.jalmeza.android.teacherpublic.bean.observer;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * A title and a lesson plan id, built either empty or through the two-argument constructor; only
 * the title has a getter.
 */
public class ObserverNoteLessonPlan extends Base {
    private String title;
    private String lesson_plan_id;

    public String getTitle() {
        return title;
    }

public ObserverNoteLessonPlan() {
}

/**
 * Arguments come as id first, then title, the reverse of the field order.
 */
public ObserverNoteLessonPlan(String lesson_plan_id, String title) {
    this.lesson_plan_id = lesson_plan_id;
    this.title = title;
}
}
