/*
 * Binds each view of one evaluation-student row to the matching field of an
 * EvaluationStudentListAdapter.ViewHolder, looking each one up by resource id, and clears those
 * fields again on unbind. All twelve lookups run in the constructor, so a row layout that lacks
 * any listed id fails as soon as the holder is built, not on first use. The binding keeps a
 * reference to its holder until unbind, and unbind may be called only once.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.SwipeMenuLayout;

public class EvaluationStudentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private EvaluationStudentListAdapter.ViewHolder target;

  /**
   * Each lookup searches the view tree under source. The typed lookups also check the class of the
   * view found, so the layout must provide a TextView, ImageView, SwipeMenuLayout, CheckBox or
   * LinearLayout at each matching id.
   */
  public EvaluationStudentListAdapter$ViewHolder_ViewBinding(EvaluationStudentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvItemHead = Utils.findRequiredViewAsType(source, R.id.tv_item_head, "field 'tvItemHead'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_child_head, "field 'ivIcon'", ImageView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_child_gender, "field 'ivGender'", ImageView.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
    target.tvChildOld = Utils.findRequiredViewAsType(source, R.id.tv_child_old, "field 'tvChildOld'", TextView.class);
    // The two divider lines are stored as plain View, so any view type is accepted at these ids.
    target.v_detail_line_one = Utils.findRequiredView(source, R.id.v_detail_line_one, "field 'v_detail_line_one'");
    target.v_detail_line_two = Utils.findRequiredView(source, R.id.v_detail_line_two, "field 'v_detail_line_two'");
    target.swipe_menulay = Utils.findRequiredViewAsType(source, R.id.swipe_menulay, "field 'swipe_menulay'", SwipeMenuLayout.class);
    target.del_tv = Utils.findRequiredViewAsType(source, R.id.del_tv, "field 'del_tv'", TextView.class);
    target.enter_iv = Utils.findRequiredViewAsType(source, R.id.enter_iv, "field 'enter_iv'", ImageView.class);
    target.checkbox_cb = Utils.findRequiredViewAsType(source, R.id.checkbox_cb, "field 'checkbox_cb'", CheckBox.class);
    // The content_llay field is filled from the view with id content_rlay, and that view must be a
    // LinearLayout.
    target.content_llay = Utils.findRequiredViewAsType(source, R.id.content_rlay, "field 'content_llay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EvaluationStudentListAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the holder's references to the row's views.
    target.tvItemHead = null;
    target.ivIcon = null;
    target.ivGender = null;
    target.tvChildName = null;
    target.tvChildOld = null;
    target.v_detail_line_one = null;
    target.v_detail_line_two = null;
    target.swipe_menulay = null;
    target.del_tv = null;
    target.enter_iv = null;
    target.checkbox_cb = null;
    target.content_llay = null;
  }
}
