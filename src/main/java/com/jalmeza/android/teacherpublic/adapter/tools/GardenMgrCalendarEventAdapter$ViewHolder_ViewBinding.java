/*
 * Wires a calendar event row's icon, title, subtitle, date-range text and divider into a
 * GardenMgrCalendarEventAdapter.ViewHolder; unbind clears them all again.
 */
package com.jalmeza.android.teacherpublic.adapter.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class GardenMgrCalendarEventAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views. unbind sets this to null, so a repeated unbind throws.
   */
  private GardenMgrCalendarEventAdapter.ViewHolder target;

  public GardenMgrCalendarEventAdapter$ViewHolder_ViewBinding(
      GardenMgrCalendarEventAdapter.ViewHolder target, View source) {
    this.target = target;

    target.day_type_iv = Utils.findRequiredViewAsType(source, R.id.day_type_iv, "field 'day_type_iv'", ImageView.class);
    target.day_title_tv = Utils.findRequiredViewAsType(source, R.id.day_title_tv, "field 'day_title_tv'", TextView.class);
    target.day_subtitle_tv = Utils.findRequiredViewAsType(source, R.id.day_subtitle_tv, "field 'day_subtitle_tv'", TextView.class);
    target.day_scrop_tv = Utils.findRequiredViewAsType(source, R.id.day_scrop_tv, "field 'day_scrop_tv'", TextView.class);
    // The divider is fetched as a plain View and needs no type cast, since the adapter only
    // changes its visibility.
    target.day_bottom_line_v = Utils.findRequiredView(source, R.id.day_bottom_line_v, "field 'day_bottom_line_v'");
  }

  @Override
  public void unbind() {
    GardenMgrCalendarEventAdapter.ViewHolder target = this.target;
    // Throws when called again after the bindings were already cleared, instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.day_type_iv = null;
    target.day_title_tv = null;
    target.day_subtitle_tv = null;
    target.day_scrop_tv = null;
    target.day_bottom_line_v = null;
  }
}
