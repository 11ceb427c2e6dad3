/*
 * Finds the course list and the confirm label of MonthPlanThemeLessonChooseActivity by id and
 * stores them in its package-private fields, then releases them on unbind.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class MonthPlanThemeLessonChooseActivity_ViewBinding implements Unbinder {
    private MonthPlanThemeLessonChooseActivity target;

    /**
     * Searches the whole window, starting from its decor view.
     */
    public MonthPlanThemeLessonChooseActivity_ViewBinding(MonthPlanThemeLessonChooseActivity target) {
        this(target, target.getWindow()
            .getDecorView());
    }

    public MonthPlanThemeLessonChooseActivity_ViewBinding(MonthPlanThemeLessonChooseActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type here raises an error that names the field.
        target.course_list_rv = Utils.findRequiredViewAsType(source, R.id.course_list_rv, "field 'course_list_rv'",
            RecyclerView.class);
        target.ok_tv = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'ok_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        MonthPlanThemeLessonChooseActivity target = this.target;
        // Clearing target before the fields means a repeated unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.course_list_rv = null;
        target.ok_tv = null;
    }
}
