/*
 * Looks up the four views of a ChildrenHolder inside its item view and assigns them to the
 * holder's fields, then clears those same fields on unbind. The constructor keeps the holder so
 * that unbind can null out exactly the fields it filled, and unbind works only once per instance.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class RecordDetailAdapter$ChildrenHolder_ViewBinding implements Unbinder {
  private RecordDetailAdapter.ChildrenHolder target;

  public RecordDetailAdapter$ChildrenHolder_ViewBinding(RecordDetailAdapter.ChildrenHolder target,
      View source) {
    this.target = target;

    target.mChildNameTv = Utils.findRequiredViewAsType(source, R.id.child_name_tv, "field 'mChildNameTv'", TextView.class);
    target.mPublisherTv = Utils.findRequiredViewAsType(source, R.id.publisher_tv, "field 'mPublisherTv'", TextView.class);
    // pratice_status_llay is typed as a plain View, so no cast target is passed here.
    target.pratice_status_llay = Utils.findRequiredView(source, R.id.pratice_status_llay, "field 'pratice_status_llay'");
    target.pratice_status_content_tv = Utils.findRequiredViewAsType(source, R.id.pratice_status_content_tv, "field 'pratice_status_content_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordDetailAdapter.ChildrenHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChildNameTv = null;
    target.mPublisherTv = null;
    target.pratice_status_llay = null;
    target.pratice_status_content_tv = null;
  }
}
