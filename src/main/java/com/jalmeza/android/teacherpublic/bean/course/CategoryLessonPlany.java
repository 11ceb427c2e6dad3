/*
 * Groups lesson plans under a category: a name, two totals held as strings, the group's own lesson
 * plans and its child categories. The static change method flattens a list of child categories
 * into sibling groups of this same type.
 */
package com.jalmeza.android.teacherpublic.bean.course;

import com.jalmeza.android.teacherpublic.bean.Base;
import java.util.ArrayList;
import java.util.List;

public class CategoryLessonPlany extends Base {
    private List<CategoryLessonPlanyChildren> children;
    private List<LessPlan> lesson_plan;
    private String name;
    private String total;
    private String lesson_plan_total;

    public List<CategoryLessonPlanyChildren> getChildren() {
        return children;
    }

    public List<LessPlan> getLesson_plan() {
        return lesson_plan;
    }

    public String getName() {
        return name;
    }

    public String getTotal() {
        return total;
    }

    public String getLesson_plan_total() {
        return lesson_plan_total;
    }

/**
 * Turns each child category into a group of its own, holding the child's name, lesson plans and
 * total, with no children below it.
 */
public static List<CategoryLessonPlany> change(List<CategoryLessonPlanyChildren> children) {
    List<CategoryLessonPlany> groups = new ArrayList<>();
    // A null input gives back an empty list, never null, so callers can iterate the result
    // directly.
    if (children == null) {
        return groups;
    }
    for (CategoryLessonPlanyChildren child : children) {
        // Null entries are skipped, so the result can be shorter than the input: [a, null, b]
        // gives two groups.
        if (child == null) {
            continue;
        }
        CategoryLessonPlany group = new CategoryLessonPlany();
        group.name = child.getName();
        // The child's list reference is shared rather than copied, so a change made through either
        // object shows in both.
        group.lesson_plan = child.getLesson_plan();
        group.total = child.getTotal();
        // The child carries a single total, and that value fills both count fields of the group.
        group.lesson_plan_total = child.getTotal();
        groups.add(group);
    }
    return groups;
}
}
