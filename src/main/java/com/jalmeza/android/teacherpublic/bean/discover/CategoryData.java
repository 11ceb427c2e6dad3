/*
 * Search result with a string total, lesson plans in data and teaching aids in realia_data. The
 * two empty checks treat a null list the same as an empty one, so callers need no separate null
 * test.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.List;

public class CategoryData extends Base {
    private String total;
    private List<SearchLessonItem> data;
    private List<LessonPlanToolData> realia_data;

    public String getTotal() {
        return total;
    }

    public List<SearchLessonItem> getData() {
        return data;
    }

    public List<LessonPlanToolData> getRealia_data() {
        return realia_data;
    }

/**
 * True when no lesson plan came back.
 */
public boolean lessonIsEmpty() {
    return data == null || data.isEmpty();
}

/**
 * True when no teaching aid came back.
 */
public boolean lessonToolsEmpty() {
    return realia_data == null || realia_data.isEmpty();
}
}
