/*
 * Finds the ring-background row's two image views in the row's root view and stores them on the
 * holder; unbind drops both references again.
 */
package com.jalmeza.android.teacherpublic.fragment.course;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class CourseDetailFragment$RingBgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseDetailFragment.RingBgAdapter.ViewHolder target;

  public CourseDetailFragment$RingBgAdapter$ViewHolder_ViewBinding(
      CourseDetailFragment.RingBgAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails at once if the row layout has no view with this id, rather than leaving the field
    // null.
    target.ring_bg_right_iv = Utils.findRequiredViewAsType(source, R.id.ring_bg_right_iv, "field 'ring_bg_right_iv'", ImageView.class);
    target.ring_bg_left_iv = Utils.findRequiredViewAsType(source, R.id.ring_bg_left_iv, "field 'ring_bg_left_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CourseDetailFragment.RingBgAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice: the first call nulls target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ring_bg_right_iv = null;
    target.ring_bg_left_iv = null;
  }
}
