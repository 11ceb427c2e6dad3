/*
 * Binds a video row holder to its frame image and play icon: the constructor looks up each id in
 * the row view and assigns it to the holder field, and unbind later sets both fields back to null.
 * Utils.findRequiredViewAsType throws if an id is missing or its view is not an ImageView, so the
 * row layout must contain both.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class CreateRecordVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreateRecordVideoAdapter.ViewHolder target;

  public CreateRecordVideoAdapter$ViewHolder_ViewBinding(CreateRecordVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_observer_frame = Utils.findRequiredViewAsType(source, R.id.iv_observer_frame, "field 'iv_observer_frame'", ImageView.class);
    target.observer_play_iv = Utils.findRequiredViewAsType(source, R.id.observer_play_iv, "field 'observer_play_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CreateRecordVideoAdapter.ViewHolder target = this.target;
    // The target is cleared straight after this check, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_observer_frame = null;
    target.observer_play_iv = null;
  }
}
