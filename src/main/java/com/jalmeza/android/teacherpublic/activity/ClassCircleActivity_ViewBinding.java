/*
 * Binds the four views that ClassCircleActivity annotates with @BindView by finding each one by id
 * in the source view, which defaults to the window's decor view. unbind clears those fields and
 * the target reference. A second call to unbind throws IllegalStateException, because the target
 * has already been set to null.
 */
package com.jalmeza.android.teacherpublic.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalmeza.android.teacherpublic.R;

public class ClassCircleActivity_ViewBinding implements Unbinder {
    private ClassCircleActivity target;

    public ClassCircleActivity_ViewBinding(ClassCircleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClassCircleActivity_ViewBinding(ClassCircleActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted field name goes into that error message.
        target.mTitleTab = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'mTitleTab'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.add_teach_btn = Utils.findRequiredViewAsType(source, R.id.add_teach_btn, "field 'add_teach_btn'", Button.class);
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);

    }

    @Override
    public void unbind() {
        ClassCircleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTab = null;
        target.mViewPager = null;
        target.add_teach_btn = null;
        target.back_iv = null;

    }
}
