/*
 * Connects the activity's @BindView fields to views in its layout, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. The two-argument one
 * searches the given root, passing each field's name with its lookup so a missing or mistyped view
 * can be reported against that field.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class CommonPicVideoShowActivity_ViewBinding implements Unbinder {
  private CommonPicVideoShowActivity target;

  public CommonPicVideoShowActivity_ViewBinding(CommonPicVideoShowActivity target) {
    // The whole window is used as the search root, so every bound id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public CommonPicVideoShowActivity_ViewBinding(CommonPicVideoShowActivity target, View source) {
    this.target = target;

    target.header_bar = Utils.findRequiredView(source, R.id.header_bar, "field 'header_bar'");
    target.iv_head_left = Utils.findRequiredViewAsType(source, R.id.iv_head_left, "field 'iv_head_left'", ImageView.class);
    target.iv_head_right_one = Utils.findRequiredViewAsType(source, R.id.iv_head_right_one, "field 'iv_head_right_one'", ImageView.class);
    target.tv_head_right_one = Utils.findRequiredViewAsType(source, R.id.tv_head_right_one, "field 'tv_head_right_one'", TextView.class);
    target.tv_head_middle = Utils.findRequiredViewAsType(source, R.id.tv_head_middle, "field 'tv_head_middle'", TextView.class);
    // The viewer must be a GalleryViewPager, because the activity sets the pager adapter on it.
    target.viewer = Utils.findRequiredViewAsType(source, R.id.viewer, "field 'viewer'", GalleryViewPager.class);
    target.bottom_llay = Utils.findRequiredViewAsType(source, R.id.bottom_llay, "field 'bottom_llay'", LinearLayout.class);
    target.publisher_name_tv = Utils.findRequiredViewAsType(source, R.id.publisher_name_tv, "field 'publisher_name_tv'", TextView.class);
    target.publisher_role_name_tv = Utils.findRequiredViewAsType(source, R.id.publisher_role_name_tv, "field 'publisher_role_name_tv'", TextView.class);
    target.publish_content_tv = Utils.findRequiredViewAsType(source, R.id.publish_content_tv, "field 'publish_content_tv'", TextView.class);
    target.publisher_head_iv = Utils.findRequiredViewAsType(source, R.id.publisher_head_iv, "field 'publisher_head_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommonPicVideoShowActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException. The target is cleared first so
    // that later calls detect this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released with the activity.
    target.header_bar = null;
    target.iv_head_left = null;
    target.iv_head_right_one = null;
    target.tv_head_right_one = null;
    target.tv_head_middle = null;
    target.viewer = null;
    target.bottom_llay = null;
    target.publisher_name_tv = null;
    target.publisher_role_name_tv = null;
    target.publish_content_tv = null;
    target.publisher_head_iv = null;
  }
}
