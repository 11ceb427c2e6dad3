/*
 * Links a ChildHolder's five view fields to the views with matching ids in a row layout, and
 * clears them again on unbind.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;

public class EditChildAdapter$ChildHolder_ViewBinding implements Unbinder {
  private EditChildAdapter.ChildHolder target;

  @UiThread
  public EditChildAdapter$ChildHolder_ViewBinding(EditChildAdapter.ChildHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mAvatarCiv = Utils.findRequiredViewAsType(source, R.id.avatar_civ, "field 'mAvatarCiv'", CircleImageView.class);
    target.mGenderIv = Utils.findRequiredViewAsType(source, R.id.gender_iv, "field 'mGenderIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mAddTv = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'mAddTv'", TextView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'mAgeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditChildAdapter.ChildHolder target = this.target;
    // The first unbind nulls target, so a second call throws IllegalStateException instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarCiv = null;
    target.mGenderIv = null;
    target.mNameTv = null;
    target.mAddTv = null;
    target.mAgeTv = null;
  }
}
