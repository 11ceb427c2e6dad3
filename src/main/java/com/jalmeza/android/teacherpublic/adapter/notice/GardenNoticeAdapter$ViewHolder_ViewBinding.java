/*
 * Wires a GardenNoticeAdapter.ViewHolder to its row layout. The constructor looks up four required
 * views in the source view by id and stores them in the holder's fields. unbind later nulls those
 * fields so the holder stops referencing the views. The binder keeps the holder until unbind,
 * which may run only once.
 */
package com.jalmeza.android.teacherpublic.adapter.notice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class GardenNoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GardenNoticeAdapter.ViewHolder target;

  public GardenNoticeAdapter$ViewHolder_ViewBinding(GardenNoticeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.lly_notice_list = Utils.findRequiredViewAsType(source, R.id.lly_notice_list, "field 'lly_notice_list'", LinearLayout.class);
    target.tv_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tv_notice_title'", TextView.class);
    target.tv_notice_confirm_user = Utils.findRequiredViewAsType(source, R.id.tv_notice_confirm_user, "field 'tv_notice_confirm_user'", TextView.class);
    target.tv_notice_confirm_time = Utils.findRequiredViewAsType(source, R.id.tv_notice_confirm_time, "field 'tv_notice_confirm_time'", TextView.class);
  }

  @Override
  public void unbind() {
    GardenNoticeAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lly_notice_list = null;
    target.tv_notice_title = null;
    target.tv_notice_confirm_user = null;
    target.tv_notice_confirm_time = null;
  }
}
