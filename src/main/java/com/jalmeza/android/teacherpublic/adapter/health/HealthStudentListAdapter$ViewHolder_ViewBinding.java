/*
 * Looks up each view of a student health list row by id inside the given root view and stores it
 * in the matching field of the adapter's row holder. unbind clears those same fields again. The
 * holder reference is kept only until the first unbind, so a second call throws instead of
 * clearing twice.
 */
package com.jalmeza.android.teacherpublic.adapter.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class HealthStudentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private HealthStudentListAdapter.ViewHolder target;

  public HealthStudentListAdapter$ViewHolder_ViewBinding(HealthStudentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted text names the field in that error message.
    target.tvItemHead = Utils.findRequiredViewAsType(source, R.id.tv_item_head, "field 'tvItemHead'", TextView.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
    target.tvChildOld = Utils.findRequiredViewAsType(source, R.id.tv_child_old, "field 'tvChildOld'", TextView.class);
    target.tv_child_nickname = Utils.findRequiredViewAsType(source, R.id.tv_child_nickname, "field 'tv_child_nickname'", TextView.class);
    target.tv_child_englisname = Utils.findRequiredViewAsType(source, R.id.tv_child_englisname, "field 'tv_child_englisname'", TextView.class);
    target.write_status_tv = Utils.findRequiredViewAsType(source, R.id.write_status_tv, "field 'write_status_tv'", TextView.class);
    target.write_btn = Utils.findRequiredViewAsType(source, R.id.write_btn, "field 'write_btn'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local before the shared reference is dropped, so its fields can
    // still be cleared below.
    HealthStudentListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemHead = null;
    target.tvChildName = null;
    target.tvChildOld = null;
    target.tv_child_nickname = null;
    target.tv_child_englisname = null;
    target.write_status_tv = null;
    target.write_btn = null;
  }
}
