/*
 * Binds the views of EvaluatorChildActivity's layout into that activity's fields by resource id,
 * and later clears them. The constructor does all lookups at once, so the layout must already be
 * in place. unbind nulls the same fields and can run only once: a second call finds target already
 * null and throws IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.activity.evalutation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.evaluator.AblityLevelView;

public class EvaluatorChildActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set by the constructor and nulled by unbind, which is how a
   * repeated unbind is detected.
   */
  private EvaluatorChildActivity target;

  public EvaluatorChildActivity_ViewBinding(EvaluatorChildActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluatorChildActivity_ViewBinding(EvaluatorChildActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.evaluator_tag_tv = Utils.findRequiredViewAsType(source, R.id.evaluator_tag_tv, "field 'evaluator_tag_tv'", TextView.class);
    target.child_score_tv = Utils.findRequiredViewAsType(source, R.id.child_score_tv, "field 'child_score_tv'", TextView.class);
    target.category_head_iv = Utils.findRequiredViewAsType(source, R.id.category_head_iv, "field 'category_head_iv'", ImageView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.middle_title_llay = Utils.findRequiredViewAsType(source, R.id.middle_title_llay, "field 'middle_title_llay'", LinearLayout.class);
    target.tv_head_middle = Utils.findRequiredViewAsType(source, R.id.tv_head_middle, "field 'tv_head_middle'", TextView.class);
    target.iv_head_arrow = Utils.findRequiredViewAsType(source, R.id.iv_head_arrow, "field 'iv_head_arrow'", ImageView.class);
    target.right_title_llay = Utils.findRequiredViewAsType(source, R.id.right_title_llay, "field 'right_title_llay'", LinearLayout.class);
    target.tv_right_child = Utils.findRequiredViewAsType(source, R.id.tv_right_child, "field 'tv_right_child'", TextView.class);
    target.iv_right_arrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'iv_right_arrow'", ImageView.class);
    target.ablity_level_v = Utils.findRequiredViewAsType(source, R.id.ablity_level_v, "field 'ablity_level_v'", AblityLevelView.class);
    target.entry_flayout = Utils.findRequiredViewAsType(source, R.id.entry_flayout, "field 'entry_flayout'", FrameLayout.class);
    target.category_name_en_tv = Utils.findRequiredViewAsType(source, R.id.category_name_en_tv, "field 'category_name_en_tv'", TextView.class);
    target.category_name_tv = Utils.findRequiredViewAsType(source, R.id.category_name_tv, "field 'category_name_tv'", TextView.class);
    target.category_rv = Utils.findRequiredViewAsType(source, R.id.category_rv, "field 'category_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EvaluatorChildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released so that any later call fails on the null check above.
    this.target = null;

    // Each field assigned in the constructor is nulled here, leaving the activity with no
    // references into the bound view hierarchy.
    target.evaluator_tag_tv = null;
    target.child_score_tv = null;
    target.category_head_iv = null;
    target.back_iv = null;
    target.middle_title_llay = null;
    target.tv_head_middle = null;
    target.iv_head_arrow = null;
    target.right_title_llay = null;
    target.tv_right_child = null;
    target.iv_right_arrow = null;
    target.ablity_level_v = null;
    target.entry_flayout = null;
    target.category_name_en_tv = null;
    target.category_name_tv = null;
    target.category_rv = null;
  }
}
