/*
 * Wires the views of one child row into the matching fields of
 * `ConstructChildAdapter.ChildHolder`, and later releases them. The constructor looks up each view
 * by id in the row's layout and assigns it to its holder field. `unbind` then sets those same
 * fields back to null, and can run once per binding.
 */
package com.jalmeza.android.teacherpublic.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.internal.FlowLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;

public class ConstructChildAdapter$ChildHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled, non-null until `unbind` runs. The null value marks the binding as
   * released.
   */
  private ConstructChildAdapter.ChildHolder target;

  @UiThread
  public ConstructChildAdapter$ChildHolder_ViewBinding(ConstructChildAdapter.ChildHolder target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is absent from the layout or the view is not of the
    // requested class, for example a non-`CircleImageView` under `child_civ`.
    target.mChildCiv = Utils.findRequiredViewAsType(source, R.id.child_civ, "field 'mChildCiv'", CircleImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mTagFl = Utils.findRequiredViewAsType(source, R.id.tag_fl, "field 'mTagFl'", FlowLayout.class);
    target.mRecordTv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'mRecordTv'", TextView.class);
    target.mRecordTagTv = Utils.findRequiredViewAsType(source, R.id.record_tag_tv, "field 'mRecordTagTv'", TextView.class);
    target.mCategoryTv = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'mCategoryTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before the views are nulled, so a repeated call throws instead of
    // running twice.
    ConstructChildAdapter.ChildHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChildCiv = null;
    target.mNameTv = null;
    target.mTagFl = null;
    target.mRecordTv = null;
    target.mRecordTagTv = null;
    target.mCategoryTv = null;
  }
}
