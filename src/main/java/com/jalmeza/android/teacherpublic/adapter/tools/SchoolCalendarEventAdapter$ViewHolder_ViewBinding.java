/*
 * Copies the six row views of the event list, two plain divider views plus icon and text views,
 * out of an inflated row layout into the event view holder's fields. unbind nulls the same fields
 * and may be called only once.
 */
package com.jalmeza.android.teacherpublic.adapter.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class SchoolCalendarEventAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SchoolCalendarEventAdapter.ViewHolder target;

  public SchoolCalendarEventAdapter$ViewHolder_ViewBinding(
      SchoolCalendarEventAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView returns the view untyped, which is enough for the two divider lines; a
    // missing id throws.
    target.day_top_line_v = Utils.findRequiredView(source, R.id.day_top_line_v, "field 'day_top_line_v'");
    target.day_type_iv = Utils.findRequiredViewAsType(source, R.id.day_type_iv, "field 'day_type_iv'", ImageView.class);
    target.day_title_tv = Utils.findRequiredViewAsType(source, R.id.day_title_tv, "field 'day_title_tv'", TextView.class);
    target.day_subtitle_tv = Utils.findRequiredViewAsType(source, R.id.day_subtitle_tv, "field 'day_subtitle_tv'", TextView.class);
    target.day_scrop_tv = Utils.findRequiredViewAsType(source, R.id.day_scrop_tv, "field 'day_scrop_tv'", TextView.class);
    target.day_bottom_line_v = Utils.findRequiredView(source, R.id.day_bottom_line_v, "field 'day_bottom_line_v'");
  }

  @Override
  public void unbind() {
    SchoolCalendarEventAdapter.ViewHolder target = this.target;
    // A second unbind throws because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.day_top_line_v = null;
    target.day_type_iv = null;
    target.day_title_tv = null;
    target.day_subtitle_tv = null;
    target.day_scrop_tv = null;
    target.day_bottom_line_v = null;
  }
}
