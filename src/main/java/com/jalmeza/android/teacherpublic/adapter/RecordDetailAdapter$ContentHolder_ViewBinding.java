/*
 * Binds the single text view of a ContentHolder from its item view and releases it on unbind.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class RecordDetailAdapter$ContentHolder_ViewBinding implements Unbinder {
  private RecordDetailAdapter.ContentHolder target;

  public RecordDetailAdapter$ContentHolder_ViewBinding(RecordDetailAdapter.ContentHolder target,
      View source) {
    this.target = target;

    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordDetailAdapter.ContentHolder target = this.target;
    // A second unbind finds target already null and throws, so each instance can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTv = null;
  }
}
