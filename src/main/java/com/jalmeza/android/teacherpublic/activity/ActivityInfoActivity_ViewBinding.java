/*
 * Connects each @BindView field of ActivityInfoActivity to its view by id and clears those fields
 * again in unbind. The one-argument constructor looks the views up under the window's decor view.
 * findRequiredView throws when an id is missing or has the wrong type, so the layout must contain
 * all seven ids.
 */
package com.jalmeza.android.teacherpublic.activity;

import com.google.android.material.internal.FlowLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ActivityInfoActivity_ViewBinding implements Unbinder {
    private ActivityInfoActivity target;

    public ActivityInfoActivity_ViewBinding(ActivityInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityInfoActivity_ViewBinding(ActivityInfoActivity target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mTagFl = Utils.findRequiredViewAsType(source, R.id.tag_fl, "field 'mTagFl'", FlowLayout.class);
        target.mTargetTv = Utils.findRequiredViewAsType(source, R.id.target_tv, "field 'mTargetTv'", TextView.class);
        target.mAnswerLl = Utils.findRequiredViewAsType(source, R.id.observer_parent, "field 'mAnswerLl'", LinearLayout.class);
        target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
        target.mTitleParent = Utils.findRequiredView(source, R.id.title_parent, "field 'mTitleParent'");
        target.mDestParent = Utils.findRequiredView(source, R.id.desc_parent, "field 'mDestParent'");
    }

    @Override
    public void unbind() {
        ActivityInfoActivity target = this.target;
        // target doubles as the bound flag. A second unbind finds it null and throws, so each
        // binding can be released once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mTagFl = null;
        target.mTargetTv = null;
        target.mAnswerLl = null;
        target.mDateTv = null;
        target.mTitleParent = null;
        target.mDestParent = null;
    }
}
