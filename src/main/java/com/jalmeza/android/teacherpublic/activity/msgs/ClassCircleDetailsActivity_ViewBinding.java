/*
 * Implements ButterKnife's Unbinder for ClassCircleDetailsActivity. The constructor looks up four
 * views under a root view and stores them in the activity's fields. unbind clears those fields and
 * can only run once per instance.
 */
package com.jalmeza.android.teacherpublic.activity.msgs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ClassCircleDetailsActivity_ViewBinding implements Unbinder {
    private ClassCircleDetailsActivity target;

    public ClassCircleDetailsActivity_ViewBinding(ClassCircleDetailsActivity target) {
        // With no root given, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ClassCircleDetailsActivity_ViewBinding(ClassCircleDetailsActivity target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the id is absent or the view has a different
        // type.
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.add_teach_btn = Utils.findRequiredViewAsType(source, R.id.add_teach_btn, "field 'add_teach_btn'", Button.class);
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        ClassCircleDetailsActivity target = this.target;
        // A second unbind finds target already null and throws rather than clearing fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title_tv = null;
        target.mViewPager = null;
        target.add_teach_btn = null;
        target.back_iv = null;
    }
}
