/*
 * Binds every view field of a TeachRecordAdapter ItemHolder from its row layout and clears them
 * all on unbind. Each id must exist in the inflated view. Views stored in typed fields are cast on
 * lookup, so a mismatched widget type fails here instead of during binding.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.SwipeMenuLayout;

public class TeachRecordAdapter$ItemHolder_ViewBinding implements Unbinder {
  private TeachRecordAdapter.ItemHolder target;

  public TeachRecordAdapter$ItemHolder_ViewBinding(TeachRecordAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mChildrenTv = Utils.findRequiredViewAsType(source, R.id.children_tv, "field 'mChildrenTv'", TextView.class);
    target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipe_menu, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    // itemRl is looked up without a cast because the holder field is a plain View, so any widget
    // type fits that id.
    target.itemRl = Utils.findRequiredView(source, R.id.item_rl, "field 'itemRl'");
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.mPublisherTv = Utils.findRequiredViewAsType(source, R.id.publisher_tv, "field 'mPublisherTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TeachRecordAdapter.ItemHolder target = this.target;
    // The stored target is nulled before the fields are cleared, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeTv = null;
    target.mNameTv = null;
    target.mChildrenTv = null;
    target.swipeMenuLayout = null;
    target.deleteTv = null;
    target.itemRl = null;
    target.dateTv = null;
    target.mPublisherTv = null;
  }
}
