/*
 * Binds a discover row holder to its icon, title, content text and tag container by looking up
 * each id in the row view and checking its type. unbind sets all four fields back to null and
 * drops the holder reference. A missing id, or a view of the wrong class, makes the constructor
 * throw.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class DiscoverContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiscoverContentAdapter.ViewHolder target;

  public DiscoverContentAdapter$ViewHolder_ViewBinding(DiscoverContentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_discover_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_discover_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_discover_content, "field 'tvContent'", TextView.class);
    target.tags_llay = Utils.findRequiredViewAsType(source, R.id.tags_llay, "field 'tags_llay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DiscoverContentAdapter.ViewHolder target = this.target;
    // The reference is set to null right after this check, so a second unbind call throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tags_llay = null;
  }
}
