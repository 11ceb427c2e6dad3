/*
 * Binds fourteen views of TeachPlanMonthYearActivity by id: the content and empty layouts, the
 * filter name and area labels with their arrows and layouts, the ll_text2/tv_text2 and
 * ll_text3/tv_text3 pairs, and back_bg_v. The fields are written directly, so they must not be
 * private in the activity. unbind releases them once.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class TeachPlanMonthYearActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. It is null after unbind.
     */
    private TeachPlanMonthYearActivity target;

    /**
     * Starts the search from the window's decor view, so any view in the content layout can be
     * matched.
     */
    public TeachPlanMonthYearActivity_ViewBinding(TeachPlanMonthYearActivity target) {
        this(target, target.getWindow()
            .getDecorView());
    }

    public TeachPlanMonthYearActivity_ViewBinding(TeachPlanMonthYearActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes this lookup fail with an error that
        // quotes the field name.
        target.content_llay = Utils.findRequiredViewAsType(source, R.id.content_llay, "field 'content_llay'",
            LinearLayout.class);
        target.empty_llay = Utils.findRequiredViewAsType(source, R.id.empty_llay, "field 'empty_llay'",
            LinearLayout.class);
        target.mong_fileter_llay = Utils.findRequiredViewAsType(source, R.id.mong_fileter_llay, "field 'mong_fileter_llay'",
            LinearLayout.class);
        target.all_child_llay = Utils.findRequiredViewAsType(source, R.id.all_child_llay, "field 'all_child_llay'",
            LinearLayout.class);
        // The text rows are split into a LinearLayout container and the TextView inside it, bound
        // separately.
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
        // No type is given here, so back_bg_v is kept as a plain View without a cast.
        target.back_bg_v = Utils.findRequiredView(source, R.id.back_bg_v, "field 'back_bg_v'");
    }

    @Override
    public void unbind() {
        TeachPlanMonthYearActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a second call fail with IllegalStateException.
        this.target = null;

        // Every field bound in the constructor is reset to null here, so the activity releases all
        // fourteen views.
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
