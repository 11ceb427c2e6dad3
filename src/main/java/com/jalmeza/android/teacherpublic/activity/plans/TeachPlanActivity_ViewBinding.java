/*
 * Binds fourteen views of TeachPlanActivity by id into its package-private fields. These are the
 * content and empty layouts, the filter labels and arrows with their layouts, two text rows, and
 * back_bg_v. unbind drops all fourteen references and then refuses to run again.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class TeachPlanActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and held only until unbind, which sets it to null.
     */
    private TeachPlanActivity target;

    /**
     * Uses the decor view so that lookups cover the whole window content.
     */
    public TeachPlanActivity_ViewBinding(TeachPlanActivity target) {
        this(target, target.getWindow()
            .getDecorView());
    }

    public TeachPlanActivity_ViewBinding(TeachPlanActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the field when the id is missing or the
        // view has another type.
        target.content_llay = Utils.findRequiredViewAsType(source, R.id.content_llay, "field 'content_llay'",
            LinearLayout.class);
        target.empty_llay = Utils.findRequiredViewAsType(source, R.id.empty_llay, "field 'empty_llay'", LinearLayout.class);
        target.mong_fileter_llay = Utils.findRequiredViewAsType(source, R.id.mong_fileter_llay, "field 'mong_fileter_llay'",
            LinearLayout.class);
        target.all_child_llay = Utils.findRequiredViewAsType(source, R.id.all_child_llay, "field 'all_child_llay'",
            LinearLayout.class);
        // ll_text2 and ll_text3 are bound as LinearLayouts, and tv_text2 and tv_text3 as
        // TextViews. Each id matches its field name.
        target.ll_text2 = Utils.findRequiredViewAsType(source, R.id.ll_text2, "field 'll_text2'", LinearLayout.class);
        target.tv_text2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'tv_text2'", TextView.class);
        target.ll_text3 = Utils.findRequiredViewAsType(source, R.id.ll_text3, "field 'll_text3'", LinearLayout.class);
        target.tv_text3 = Utils.findRequiredViewAsType(source, R.id.tv_text3, "field 'tv_text3'", TextView.class);
        target.filter_name_tv = Utils.findRequiredViewAsType(source, R.id.filter_name_tv, "field 'filter_name_tv'",
            TextView.class);
        target.left_arrow_iv = Utils.findRequiredViewAsType(source, R.id.left_arrow_iv, "field 'left_arrow_iv'",
            ImageView.class);
        target.all_area_llay = Utils.findRequiredViewAsType(source, R.id.all_area_llay, "field 'all_area_llay'",
            LinearLayout.class);
        target.filter_area_tv = Utils.findRequiredViewAsType(source, R.id.filter_area_tv, "field 'filter_area_tv'",
            TextView.class);
        target.right_arrow_iv = Utils.findRequiredViewAsType(source, R.id.right_arrow_iv, "field 'right_arrow_iv'",
            ImageView.class);
        // back_bg_v is looked up without a type, so it is stored as a plain View.
        target.back_bg_v = Utils.findRequiredView(source, R.id.back_bg_v, "field 'back_bg_v'");
    }

    @Override
    public void unbind() {
        TeachPlanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind throws
        // IllegalStateException.
        this.target = null;

        // Nulling every field stops the activity from holding the bound views once the bindings
        // are cleared.
        target.content_llay = null;
        target.empty_llay = null;
        target.mong_fileter_llay = null;
        target.all_child_llay = null;
        target.ll_text2 = null;
        target.tv_text2 = null;
        target.ll_text3 = null;
        target.tv_text3 = null;
        target.filter_name_tv = null;
        target.left_arrow_iv = null;
        target.all_area_llay = null;
        target.filter_area_tv = null;
        target.right_arrow_iv = null;
        target.back_bg_v = null;
    }
}
