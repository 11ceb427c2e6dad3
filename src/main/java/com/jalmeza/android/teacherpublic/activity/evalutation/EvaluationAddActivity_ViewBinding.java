/*
 * Connects the view fields of EvaluationAddActivity to the views in its layout, and clears them
 * again later. The constructor looks up each id under a root view and assigns the result, using
 * Butter Knife's Utils.findRequiredViewAsType, which throws when a view is absent or of another
 * type. unbind nulls every field and may be called only once.
 */
package com.jalmeza.android.teacherpublic.activity.evalutation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class EvaluationAddActivity_ViewBinding implements Unbinder {
  private EvaluationAddActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the lookups throw.
   */
  public EvaluationAddActivity_ViewBinding(EvaluationAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvaluationAddActivity_ViewBinding(EvaluationAddActivity target, View source) {
    this.target = target;

    target.evaluation_txt_rlay = Utils.findRequiredViewAsType(source, R.id.evaluation_txt_rlay, "field 'evaluation_txt_rlay'", RelativeLayout.class);
    target.right_arrow_iv = Utils.findRequiredViewAsType(source, R.id.right_arrow_iv, "field 'right_arrow_iv'", ImageView.class);
    target.right_children_arrow_iv = Utils.findRequiredViewAsType(source, R.id.right_children_arrow_iv, "field 'right_children_arrow_iv'", ImageView.class);
    target.has_choosed_tv = Utils.findRequiredViewAsType(source, R.id.has_choosed_tv, "field 'has_choosed_tv'", TextView.class);
    target.evaluation_children_rlay = Utils.findRequiredViewAsType(source, R.id.evaluation_children_rlay, "field 'evaluation_children_rlay'", RelativeLayout.class);
    target.has_choosed_children_tv = Utils.findRequiredViewAsType(source, R.id.has_choosed_children_tv, "field 'has_choosed_children_tv'", TextView.class);
    target.has_choosed_num_children_tv = Utils.findRequiredViewAsType(source, R.id.has_choosed_num_children_tv, "field 'has_choosed_num_children_tv'", TextView.class);
    target.start_btn = Utils.findRequiredViewAsType(source, R.id.start_btn, "field 'start_btn'", Button.class);
  }

  @Override
  public void unbind() {
    EvaluationAddActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluation_txt_rlay = null;
    target.right_arrow_iv = null;
    target.right_children_arrow_iv = null;
    target.has_choosed_tv = null;
    target.evaluation_children_rlay = null;
    target.has_choosed_children_tv = null;
    target.has_choosed_num_children_tv = null;
    target.start_btn = null;
  }
}
