/*
 * Binds course_list_rv of WeekPlanMonthLessonChooseActivity to the view with id course_list_rv,
 * and clears it on unbind.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class WeekPlanMonthLessonChooseActivity_ViewBinding implements Unbinder {
    private WeekPlanMonthLessonChooseActivity target;

    public WeekPlanMonthLessonChooseActivity_ViewBinding(WeekPlanMonthLessonChooseActivity target) {
        // Looks the view up in the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public WeekPlanMonthLessonChooseActivity_ViewBinding(WeekPlanMonthLessonChooseActivity target, View source) {
        this.target = target;

        // Throws, naming the field, when the view is missing or is not a RecyclerView.
        target.course_list_rv = Utils.findRequiredViewAsType(source, R.id.course_list_rv, "field 'course_list_rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WeekPlanMonthLessonChooseActivity target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.course_list_rv = null;
    }
}
