/*
 * Fills the ten view fields of an InfoCenterItemAdapter.ViewHolder from an inflated item view and
 * clears them again on unbind. The constructor looks up each field by resource id with the
 * ButterKnife helper. That helper fails with the quoted field name when a view is absent or has
 * another type. unbind can run only once: it drops the stored holder before clearing the fields,
 * so a second call throws.
 */
package com.jalmeza.android.teacherpublic.adapter.msgs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class InfoCenterItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private InfoCenterItemAdapter.ViewHolder target;

  public InfoCenterItemAdapter$ViewHolder_ViewBinding(InfoCenterItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup needs the view to exist in source with the given class; the quoted string only
    // names the field in the error raised when it does not.
    target.infocenter_icon_iv = Utils.findRequiredViewAsType(source, R.id.infocenter_icon_iv, "field 'infocenter_icon_iv'", ImageView.class);
    target.infocenter_dot_iv = Utils.findRequiredViewAsType(source, R.id.infocenter_dot_iv, "field 'infocenter_dot_iv'", ImageView.class);
    target.infocenter_item_top_llay = Utils.findRequiredViewAsType(source, R.id.infocenter_item_top_llay, "field 'infocenter_item_top_llay'", LinearLayout.class);
    target.infocenter_type_tv = Utils.findRequiredViewAsType(source, R.id.infocenter_type_tv, "field 'infocenter_type_tv'", TextView.class);
    target.infocenter_time_tv = Utils.findRequiredViewAsType(source, R.id.infocenter_time_tv, "field 'infocenter_time_tv'", TextView.class);
    target.infocenter_name_tv = Utils.findRequiredViewAsType(source, R.id.infocenter_name_tv, "field 'infocenter_name_tv'", TextView.class);
    target.infocenter_title_tv = Utils.findRequiredViewAsType(source, R.id.infocenter_title_tv, "field 'infocenter_title_tv'", TextView.class);
    target.infocenter_arrow_iv = Utils.findRequiredViewAsType(source, R.id.infocenter_arrow_iv, "field 'infocenter_arrow_iv'", ImageView.class);
    target.infocenter_item_bottom_llay = Utils.findRequiredViewAsType(source, R.id.infocenter_item_bottom_llay, "field 'infocenter_item_bottom_llay'", LinearLayout.class);
    target.infocenter_lessonplan_title_tv = Utils.findRequiredViewAsType(source, R.id.infocenter_lessonplan_title_tv, "field 'infocenter_lessonplan_title_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoCenterItemAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the holder no longer refers to the row's views.
    target.infocenter_icon_iv = null;
    target.infocenter_dot_iv = null;
    target.infocenter_item_top_llay = null;
    target.infocenter_type_tv = null;
    target.infocenter_time_tv = null;
    target.infocenter_name_tv = null;
    target.infocenter_title_tv = null;
    target.infocenter_arrow_iv = null;
    target.infocenter_item_bottom_llay = null;
    target.infocenter_lessonplan_title_tv = null;
  }
}
