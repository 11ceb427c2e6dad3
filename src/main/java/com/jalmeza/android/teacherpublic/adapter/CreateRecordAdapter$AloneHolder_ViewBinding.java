/*
 * Connects an alone-row holder to its layout: the constructor finds each required view by id
 * inside the row's root view, casts it to the field's declared type and stores it on the holder.
 * unbind then nulls the same seven fields so the holder no longer keeps the views. The binding
 * holds the holder only until unbind, and a second unbind throws because the target has already
 * been dropped.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class CreateRecordAdapter$AloneHolder_ViewBinding implements Unbinder {
  private CreateRecordAdapter.AloneHolder target;

  /**
   * Each lookup uses the quoted field name to describe which view is missing when an id is not
   * found.
   */
  public CreateRecordAdapter$AloneHolder_ViewBinding(CreateRecordAdapter.AloneHolder target,
      View source) {
    this.target = target;

    target.mObserverTv = Utils.findRequiredViewAsType(source, R.id.observer_tv, "field 'mObserverTv'", TextView.class);
    target.mAutoFilterSc = Utils.findRequiredViewAsType(source, R.id.auto_filter_sc, "field 'mAutoFilterSc'", RadioButton.class);
    target.mRecordParent = Utils.findRequiredViewAsType(source, R.id.record_parent, "field 'mRecordParent'", LinearLayout.class);
    target.mTitleDescTv = Utils.findRequiredViewAsType(source, R.id.title_desc_tv, "field 'mTitleDescTv'", TextView.class);
    // The two divider views are stored as plain View, so no cast is applied to them.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mTitleParent = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'mTitleParent'", LinearLayout.class);
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateRecordAdapter.AloneHolder target = this.target;
    // A null target means this binding was already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mObserverTv = null;
    target.mAutoFilterSc = null;
    target.mRecordParent = null;
    target.mTitleDescTv = null;
    target.mLine = null;
    target.mTitleParent = null;
    target.mLine2 = null;
  }
}
