package com.jalmeza.android.teacherpublic.bean.scan;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * Wraps one LessonPlanItem from its own package; getData returns it, or null.
 */
public class LessonPlanToolRespBean extends Base {
    private LessonPlanItem data;

    public LessonPlanItem getData() {
        return data;
    }
}
