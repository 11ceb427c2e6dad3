/*
 * Fills nine view fields of EvaluatorChildStartActivity from its layout by resource id, and
 * empties them again on unbind. A binding starts either from the activity alone, which searches
 * its window's decor view, or from a given root view, and each binding may be unbound only once.
 */
package com.jalmeza.android.teacherpublic.activity.evalutation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.NewGridView;

public class EvaluatorChildStartActivity_ViewBinding implements Unbinder {
    private EvaluatorChildStartActivity target;

    /**
     * Searches the whole window, so the activity's content view must already be set when this
     * runs, or the required lookups below fail.
     */
    public EvaluatorChildStartActivity_ViewBinding(EvaluatorChildStartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EvaluatorChildStartActivity_ViewBinding(EvaluatorChildStartActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, with the quoted field name in its message,
        // when the id is missing from source or the view is not of the given class.
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
        target.evaluator_category_title_tv = Utils.findRequiredViewAsType(source, R.id.evaluator_category_title_tv, "field 'evaluator_category_title_tv'", TextView.class);
        target.evaluator_cate_llay = Utils.findRequiredViewAsType(source, R.id.evaluator_cate_llay, "field 'evaluator_cate_llay'", LinearLayout.class);
        target.right_title_llay = Utils.findRequiredViewAsType(source, R.id.right_title_llay, "field 'right_title_llay'", LinearLayout.class);
        target.tv_right_child = Utils.findRequiredViewAsType(source, R.id.tv_right_child, "field 'tv_right_child'", TextView.class);
        target.iv_right_arrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'iv_right_arrow'", ImageView.class);
        target.has_no_child_tv = Utils.findRequiredViewAsType(source, R.id.has_no_child_tv, "field 'has_no_child_tv'", TextView.class);
        target.children_age_ngv = Utils.findRequiredViewAsType(source, R.id.children_age_ngv, "field 'children_age_ngv'", NewGridView.class);
        target.start_llay = Utils.findRequiredViewAsType(source, R.id.start_llay, "field 'start_llay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EvaluatorChildStartActivity target = this.target;
        // A second unbind on the same binding fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity holding no view references after unbind.
        target.back_iv = null;
        target.evaluator_category_title_tv = null;
        target.evaluator_cate_llay = null;
        target.right_title_llay = null;
        target.tv_right_child = null;
        target.iv_right_arrow = null;
        target.has_no_child_tv = null;
        target.children_age_ngv = null;
        target.start_llay = null;
    }
}
