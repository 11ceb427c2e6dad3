/*
 * Wires the row views of a ChildrenSingleChooseAdapter.ChildHolder to its fields and releases them
 * again. The constructor finds each of the nine views by id in the row and stores it on the
 * holder. unbind clears them and is allowed only once.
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

public class ChildrenSingleChooseAdapter$ChildHolder_ViewBinding implements Unbinder {
  private ChildrenSingleChooseAdapter.ChildHolder target;

  /**
   * Every lookup is required. Utils fails with an exception naming the field if the id is missing
   * or the view has another type, so the inflated row must define all nine ids.
   */
  public ChildrenSingleChooseAdapter$ChildHolder_ViewBinding(ChildrenSingleChooseAdapter.ChildHolder target,
      View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.mBg = Utils.findRequiredView(source, R.id.bg, "field 'mBg'");
    target.avatar_civ = Utils.findRequiredViewAsType(source, R.id.avatar_civ, "field 'avatar_civ'", CircleImageView.class);
    target.mGenderIv = Utils.findRequiredViewAsType(source, R.id.gender_iv, "field 'mGenderIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.age_tv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'age_tv'", TextView.class);
    target.mLookRecordTv = Utils.findRequiredViewAsType(source, R.id.look_record_tv, "field 'mLookRecordTv'", TextView.class);
    target.check_rb = Utils.findRequiredViewAsType(source, R.id.check_rb, "field 'check_rb'", RadioButton.class);
    target.select_all_rb = Utils.findRequiredViewAsType(source, R.id.select_all_rb, "field 'select_all_rb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ChildrenSingleChooseAdapter.ChildHolder target = this.target;
    // Clearing target on the first call makes any repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.mBg = null;
    target.avatar_civ = null;
    target.mGenderIv = null;
    target.mNameTv = null;
    target.age_tv = null;
    target.mLookRecordTv = null;
    target.check_rb = null;
    target.select_all_rb = null;
  }
}
