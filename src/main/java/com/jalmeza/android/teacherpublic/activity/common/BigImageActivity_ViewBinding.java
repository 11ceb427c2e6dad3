/*
 * Assigns BigImageActivity's gallery pager and page-counter text from the layout to its fields,
 * and nulls them on unbind. Each lookup throws if its id is missing or the view has another class.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class BigImageActivity_ViewBinding implements Unbinder {
  private BigImageActivity target;

  public BigImageActivity_ViewBinding(BigImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigImageActivity_ViewBinding(BigImageActivity target, View source) {
    this.target = target;

    target.viewer = Utils.findRequiredViewAsType(source, R.id.viewer, "field 'viewer'", GalleryViewPager.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BigImageActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewer = null;
    target.positionTv = null;
  }
}
