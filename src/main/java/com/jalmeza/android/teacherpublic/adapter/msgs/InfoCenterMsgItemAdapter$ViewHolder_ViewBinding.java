/*
 * Binds the five view fields of an InfoCenterMsgItemAdapter.ViewHolder by resource id from an item
 * view, and each view must exist with the stated type. unbind clears the fields again. The stored
 * holder is nulled before its fields, so unbind works once and a second call throws
 * IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.adapter.msgs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class InfoCenterMsgItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InfoCenterMsgItemAdapter.ViewHolder target;

  public InfoCenterMsgItemAdapter$ViewHolder_ViewBinding(InfoCenterMsgItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.msgs_disc_headicon_iv = Utils.findRequiredViewAsType(source, R.id.msgs_disc_headicon_iv, "field 'msgs_disc_headicon_iv'", ImageView.class);
    target.msgs_disc_name_tv = Utils.findRequiredViewAsType(source, R.id.msgs_disc_name_tv, "field 'msgs_disc_name_tv'", TextView.class);
    target.msgs_disc_content_tv = Utils.findRequiredViewAsType(source, R.id.msgs_disc_content_tv, "field 'msgs_disc_content_tv'", TextView.class);
    target.msgs_disc_del_tv = Utils.findRequiredViewAsType(source, R.id.msgs_disc_del_tv, "field 'msgs_disc_del_tv'", TextView.class);
    target.msgs_disc_time_tv = Utils.findRequiredViewAsType(source, R.id.msgs_disc_time_tv, "field 'msgs_disc_time_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoCenterMsgItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgs_disc_headicon_iv = null;
    target.msgs_disc_name_tv = null;
    target.msgs_disc_content_tv = null;
    target.msgs_disc_del_tv = null;
    target.msgs_disc_time_tv = null;
  }
}
