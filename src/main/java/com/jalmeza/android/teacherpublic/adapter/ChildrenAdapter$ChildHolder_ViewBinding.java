/*
 * Wires the row views of a ChildrenAdapter.ChildHolder to its fields and releases them again. The
 * constructor looks up each view by id in the inflated row and stores it on the holder. unbind
 * nulls those fields and may run only once per instance.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;

public class ChildrenAdapter$ChildHolder_ViewBinding implements Unbinder {
  private ChildrenAdapter.ChildHolder target;

  /**
   * Each lookup is required. ButterKnife's Utils fails with an exception naming the field when the
   * id is absent from the row or the view is not of the stated type, so the row layout must hold
   * all ten ids.
   */
  public ChildrenAdapter$ChildHolder_ViewBinding(ChildrenAdapter.ChildHolder target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mBg = Utils.findRequiredView(source, R.id.bg, "field 'mBg'");
    target.mAvatarCiv = Utils.findRequiredViewAsType(source, R.id.avatar_civ, "field 'mAvatarCiv'", CircleImageView.class);
    target.mGenderIv = Utils.findRequiredViewAsType(source, R.id.gender_iv, "field 'mGenderIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'mAgeTv'", TextView.class);
    target.mLookRecordTv = Utils.findRequiredViewAsType(source, R.id.look_record_tv, "field 'mLookRecordTv'", TextView.class);
    target.mCheckRb = Utils.findRequiredViewAsType(source, R.id.check_rb, "field 'mCheckRb'", RadioButton.class);
    target.mSelecltAllRb = Utils.findRequiredViewAsType(source, R.id.select_all_rb, "field 'mSelecltAllRb'", RadioButton.class);
    target.mRecordTv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'mRecordTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ChildrenAdapter.ChildHolder target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mBg = null;
    target.mAvatarCiv = null;
    target.mGenderIv = null;
    target.mNameTv = null;
    target.mAgeTv = null;
    target.mLookRecordTv = null;
    target.mCheckRb = null;
    target.mSelecltAllRb = null;
    target.mRecordTv = null;
  }
}
