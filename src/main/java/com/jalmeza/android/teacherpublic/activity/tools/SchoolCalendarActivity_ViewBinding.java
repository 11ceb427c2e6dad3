/*
 * Binds the activity's list and header bar by id from a root view, which defaults to the window's
 * decor view, and fails if either view is absent or of the wrong type. unbind clears both fields
 * and the stored target, so a second call throws.
 */
package com.jalmeza.android.teacherpublic.activity.tools;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class SchoolCalendarActivity_ViewBinding implements Unbinder {

    private SchoolCalendarActivity target;

    public SchoolCalendarActivity_ViewBinding(SchoolCalendarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SchoolCalendarActivity_ViewBinding(SchoolCalendarActivity target, View source) {
        this.target = target;

        target.graten_calendar_lv = Utils.findRequiredViewAsType(source, R.id.lv_school_calendar, "field 'graten_calendar_lv'", ListView.class);
        target.header_bar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'header_bar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SchoolCalendarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.graten_calendar_lv = null;
        target.header_bar = null;
    }
}
