/*
 * Wires each view of a class-record row to its field on ClassRecordAdapter.ClassRecordHolder and
 * can release those references later. The constructor looks up every view under the row's root
 * view by resource id. unbind() clears all eight fields and accepts only one call per binding.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.SwipeMenuLayout;

public class ClassRecordAdapter$ClassRecordHolder_ViewBinding implements Unbinder {
  private ClassRecordAdapter.ClassRecordHolder target;

  /**
   * Each lookup throws if the id is absent under source or the view has another type. The quoted
   * field name is used only in that error message.
   */
  public ClassRecordAdapter$ClassRecordHolder_ViewBinding(ClassRecordAdapter.ClassRecordHolder target,
      View source) {
    this.target = target;

    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mChildrenTv = Utils.findRequiredViewAsType(source, R.id.children_tv, "field 'mChildrenTv'", TextView.class);
    target.mPublisherTv = Utils.findRequiredViewAsType(source, R.id.publisher_tv, "field 'mPublisherTv'", TextView.class);
    target.mItemRl = Utils.findRequiredViewAsType(source, R.id.item_rl, "field 'mItemRl'", RelativeLayout.class);
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'mDeleteTv'", TextView.class);
    target.mSwipeMenu = Utils.findRequiredViewAsType(source, R.id.swipe_menu, "field 'mSwipeMenu'", SwipeMenuLayout.class);
  }

  @Override
  public void unbind() {
    ClassRecordAdapter.ClassRecordHolder target = this.target;
    // A second unbind() call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the holder's fields so a repeated call stops at the check above.
    this.target = null;

    target.mDateTv = null;
    target.mTimeTv = null;
    target.mNameTv = null;
    target.mChildrenTv = null;
    target.mPublisherTv = null;
    target.mItemRl = null;
    target.mDeleteTv = null;
    target.mSwipeMenu = null;
  }
}
