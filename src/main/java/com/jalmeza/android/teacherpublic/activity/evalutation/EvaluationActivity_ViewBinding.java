/*
 * Binds fifteen view fields of EvaluationActivity by id from a root view and sets the same fifteen
 * to null in unbind. The one-argument constructor uses the activity window's decor view as that
 * root, so it needs the content view to be set already. Each field is looked up by the resource id
 * of the same name and cast to the field's declared type.
 */
package com.jalmeza.android.teacherpublic.activity.evalutation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.FullDrawerLayout;
import com.jalmeza.android.teacherpublic.ui.widget.NewListView;

public class EvaluationActivity_ViewBinding implements Unbinder {
  private EvaluationActivity target;

  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view must contain every id below, or the first missing one throws and the fields
   * after it stay unset.
   */
  public EvaluationActivity_ViewBinding(EvaluationActivity target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.pre_txt = Utils.findRequiredViewAsType(source, R.id.pre_txt, "field 'pre_txt'", TextView.class);
    target.pointer_tv = Utils.findRequiredViewAsType(source, R.id.pointer_tv, "field 'pointer_tv'", TextView.class);
    target.qst_txt = Utils.findRequiredViewAsType(source, R.id.qst_txt, "field 'qst_txt'", TextView.class);
    target.next_llay = Utils.findRequiredViewAsType(source, R.id.next_llay, "field 'next_llay'", LinearLayout.class);
    target.arrow_iv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrow_iv'", ImageView.class);
    target.next_txt = Utils.findRequiredViewAsType(source, R.id.next_txt, "field 'next_txt'", TextView.class);
    // The view at evaluation_nlv must be a NewListView, not just any ListView, or the lookup
    // fails.
    target.evaluation_nlv = Utils.findRequiredViewAsType(source, R.id.evaluation_nlv, "field 'evaluation_nlv'", NewListView.class);
    target.menu_right_llay = Utils.findRequiredViewAsType(source, R.id.menu_right_llay, "field 'menu_right_llay'", LinearLayout.class);
    target.loading_empty_llay = Utils.findRequiredViewAsType(source, R.id.loading_empty_llay, "field 'loading_empty_llay'", LinearLayout.class);
    target.ll_menu_right = Utils.findRequiredViewAsType(source, R.id.ll_menu_right, "field 'll_menu_right'", LinearLayout.class);
    target.aslstview_grade_list = Utils.findRequiredViewAsType(source, R.id.aslstview_grade_list, "field 'aslstview_grade_list'", ListView.class);
    target.ok_tv = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'ok_tv'", TextView.class);
    target.evaluation_title_tv = Utils.findRequiredViewAsType(source, R.id.evaluation_title_tv, "field 'evaluation_title_tv'", TextView.class);
    // The drawer root must be a FullDrawerLayout for this cast to succeed.
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", FullDrawerLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views, so an unbind that
    // fails cannot leave a half-released target behind.
    EvaluationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view the constructor set, so the activity holds no view references after unbind.
    target.back_iv = null;
    target.pre_txt = null;
    target.pointer_tv = null;
    target.qst_txt = null;
    target.next_llay = null;
    target.arrow_iv = null;
    target.next_txt = null;
    target.evaluation_nlv = null;
    target.menu_right_llay = null;
    target.loading_empty_llay = null;
    target.ll_menu_right = null;
    target.aslstview_grade_list = null;
    target.ok_tv = null;
    target.evaluation_title_tv = null;
    target.drawer_layout = null;
  }
}
