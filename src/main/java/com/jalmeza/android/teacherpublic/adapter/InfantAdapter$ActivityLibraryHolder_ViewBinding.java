/*
 * Connects the views of one child row to an InfantAdapter.ActivityLibraryHolder and releases them.
 * The constructor finds each view by id in the row and assigns it to the holder's field. unbind
 * sets those fields back to null and drops the target, so calling it twice throws.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.ui.widget.SwipeMenuLayout;

public class InfantAdapter$ActivityLibraryHolder_ViewBinding implements Unbinder {
  private InfantAdapter.ActivityLibraryHolder target;

  public InfantAdapter$ActivityLibraryHolder_ViewBinding(InfantAdapter.ActivityLibraryHolder target,
      View source) {
    this.target = target;

    // Every lookup is required and type-checked, so a missing id or a view of another type in
    // item_child_choose_item fails as soon as the row is created.
    target.swipe_menulay = Utils.findRequiredViewAsType(source, R.id.swipe_menulay, "field 'swipe_menulay'", SwipeMenuLayout.class);
    target.iv_child_head = Utils.findRequiredViewAsType(source, R.id.iv_child_head, "field 'iv_child_head'", CircleImageView.class);
    target.iv_child_gender = Utils.findRequiredViewAsType(source, R.id.iv_child_gender, "field 'iv_child_gender'", ImageView.class);
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", TextView.class);
    target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
    target.del_tv = Utils.findRequiredViewAsType(source, R.id.del_tv, "field 'del_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    InfantAdapter.ActivityLibraryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_menulay = null;
    target.iv_child_head = null;
    target.iv_child_gender = null;
    target.tv_child_name = null;
    target.tv_record = null;
    target.del_tv = null;
  }
}
