/*
 * Connects the view fields of a LessonPlanSearchToolsAdapter row holder to the children of its row
 * layout, and disconnects them again. The constructor looks up each view by id inside the source
 * view and assigns it to the holder; ButterKnife throws when a required view is missing or has the
 * wrong type. unbind sets all six fields back to null and is meant to run once.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class LessonPlanSearchToolsAdapter$LessonPlanToolsHolder_ViewBinding implements Unbinder {
    private LessonPlanSearchToolsAdapter.LessonPlanToolsHolder target;

    public LessonPlanSearchToolsAdapter$LessonPlanToolsHolder_ViewBinding(LessonPlanSearchToolsAdapter.LessonPlanToolsHolder target, View source) {
        this.target = target;

        target.lesson_tools_iv = Utils.findRequiredViewAsType(source, R.id.lesson_tools_iv, "field 'lesson_tools_iv'", ImageView.class);
        target.tools_title_tv = Utils.findRequiredViewAsType(source, R.id.tools_title_tv, "field 'tools_title_tv'", TextView.class);
        target.lesson_tools_llay = Utils.findRequiredViewAsType(source, R.id.lesson_tools_llay, "field 'lesson_tools_llay'", LinearLayout.class);
        target.tools_content_tv = Utils.findRequiredViewAsType(source, R.id.tools_content_tv, "field 'tools_content_tv'", TextView.class);
        target.lesson_tools_more_tv = Utils.findRequiredViewAsType(source, R.id.lesson_tools_more_tv, "field 'lesson_tools_more_tv'", TextView.class);
        // Only a plain View is needed for the divider, so no type check is done.
        target.divider_v = Utils.findRequiredView(source, R.id.divider_v, "field 'divider_v'");
    }

    @Override
    public void unbind() {
        LessonPlanSearchToolsAdapter.LessonPlanToolsHolder target = this.target;
        // A repeated unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lesson_tools_iv = null;
        target.tools_title_tv = null;
        target.lesson_tools_llay = null;
        target.tools_content_tv = null;
        target.lesson_tools_more_tv = null;
        target.divider_v = null;
    }
}
