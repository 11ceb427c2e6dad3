/*
 * Connects the view fields of a LessonPlanContentHolder to the child views of its row layout, and
 * later disconnects them. The constructor finds each child by resource id inside the source view
 * and stores it on the holder; ButterKnife throws if a required view is missing or has the wrong
 * type. unbind clears the same six fields and can succeed only once for each binding.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class LessonPlanContentAdapter$LessonPlanContentHolder_ViewBinding implements Unbinder {
    private LessonPlanContentAdapter.LessonPlanContentHolder target;

    public LessonPlanContentAdapter$LessonPlanContentHolder_ViewBinding(LessonPlanContentAdapter.LessonPlanContentHolder target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_discover_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_discover_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_discover_content, "field 'tvContent'", TextView.class);
        target.tags_llay = Utils.findRequiredViewAsType(source, R.id.tags_llay, "field 'tags_llay'", LinearLayout.class);
        target.rl_discover_content = Utils.findRequiredViewAsType(source, R.id.rl_discover_content, "field 'rl_discover_content'", RelativeLayout.class);
        // The divider is stored as a plain View, so no type is checked for it.
        target.divider_discover_v = Utils.findRequiredView(source, R.id.divider_discover_v, "field 'divider_discover_v'");
    }

    @Override
    public void unbind() {
        LessonPlanContentAdapter.LessonPlanContentHolder target = this.target;
        // A second call finds target already null and throws, instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tags_llay = null;
        target.rl_discover_content = null;
        target.divider_discover_v = null;
    }
}
