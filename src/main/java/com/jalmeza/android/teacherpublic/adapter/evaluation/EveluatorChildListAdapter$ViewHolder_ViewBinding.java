/*
 * Binds the view fields of EveluatorChildListAdapter.ViewHolder to the child views of one inflated
 * row, and clears them again on unbind. The constructor looks up each id in source and casts the
 * view to the field's type, so a row layout that lacks one of these ids, or holds another view
 * class under it, fails when the row is bound. unbind may run only once per binding.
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

public class EveluatorChildListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EveluatorChildListAdapter.ViewHolder target;

  public EveluatorChildListAdapter$ViewHolder_ViewBinding(
      EveluatorChildListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_item_head = Utils.findRequiredViewAsType(source, R.id.tv_item_head, "field 'tv_item_head'", TextView.class);
    target.iv_child_head = Utils.findRequiredViewAsType(source, R.id.iv_child_head, "field 'iv_child_head'", ImageView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_child_gender, "field 'ivGender'", ImageView.class);
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", TextView.class);
    target.tv_child_nickname = Utils.findRequiredViewAsType(source, R.id.tv_child_nickname, "field 'tv_child_nickname'", TextView.class);
    target.tv_child_englisname = Utils.findRequiredViewAsType(source, R.id.tv_child_englisname, "field 'tv_child_englisname'", TextView.class);
    target.check_children_cbox = Utils.findRequiredViewAsType(source, R.id.check_children_cbox, "field 'check_children_cbox'", CheckBox.class);
    // content_llay is looked up under the id content_rlay and must be a LinearLayout in the row
    // layout.
    target.content_llay = Utils.findRequiredViewAsType(source, R.id.content_rlay, "field 'content_llay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EveluatorChildListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes the null check above reject a second unbind
    // call.
    this.target = null;

    target.tv_item_head = null;
    target.iv_child_head = null;
    target.ivGender = null;
    target.tv_child_name = null;
    target.tv_child_nickname = null;
    target.tv_child_englisname = null;
    target.check_children_cbox = null;
    target.content_llay = null;
  }
}
