/*
 * Binds the fragment's course_list_rv field to the view with that id, failing if it is missing or
 * of another type, and clears the field on unbind.
 */
package com.jalmeza.android.teacherpublic.fragment.plans;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class WeekLessonListFragment_ViewBinding implements Unbinder {
    private WeekLessonListFragment target;

    public WeekLessonListFragment_ViewBinding(WeekLessonListFragment target, View source) {
        this.target = target;

        target.course_list_rv = Utils.findRequiredViewAsType(source, R.id.course_list_rv, "field 'course_list_rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WeekLessonListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the guard above throw on any second unbind.
        this.target = null;

        target.course_list_rv = null;

    }
}
