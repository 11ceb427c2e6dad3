/*
 * Looks up the seven views of a people-list row by id and assigns them to the matching fields of a
 * PeopleAdapter.PeopleHolder, then clears those fields again on unbind.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;

public class PeopleAdapter$PeopleHolder_ViewBinding implements Unbinder {
  private PeopleAdapter.PeopleHolder target;

  /**
   * Every lookup is a required one, so a row layout missing any of these ids, or holding a view of
   * another type, fails here rather than leaving a null field.
   */
  public PeopleAdapter$PeopleHolder_ViewBinding(PeopleAdapter.PeopleHolder target, View source) {
    this.target = target;

    target.mTvItemHead = Utils.findRequiredViewAsType(source, R.id.tv_item_head, "field 'mTvItemHead'", TextView.class);
    target.mIvChildHead = Utils.findRequiredViewAsType(source, R.id.iv_child_head, "field 'mIvChildHead'", CircleImageView.class);
    target.mIvChildGender = Utils.findRequiredViewAsType(source, R.id.iv_child_gender, "field 'mIvChildGender'", ImageView.class);
    target.mRlChildHead = Utils.findRequiredViewAsType(source, R.id.rl_child_head, "field 'mRlChildHead'", RelativeLayout.class);
    target.mTvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'mTvChildName'", TextView.class);
    target.mTvChildOld = Utils.findRequiredViewAsType(source, R.id.tv_child_old, "field 'mTvChildOld'", TextView.class);
    // The divider is bound as a plain View, so no type check is made for it.
    target.mVDetailLineOne = Utils.findRequiredView(source, R.id.v_detail_line_one, "field 'mVDetailLineOne'");
  }

  @Override
  public void unbind() {
    PeopleAdapter.PeopleHolder target = this.target;
    // Unbinding may happen only once, because the first call nulls the target and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding counts as
    // cleared even while the nulling runs.
    this.target = null;

    target.mTvItemHead = null;
    target.mIvChildHead = null;
    target.mIvChildGender = null;
    target.mRlChildHead = null;
    target.mTvChildName = null;
    target.mTvChildOld = null;
    target.mVDetailLineOne = null;
  }
}
