/*
 * Binds the two views of one CategoryObserverAdapter row into its holder through ButterKnife
 * lookups, and clears them again on unbind.
 */
package com.jalmeza.android.teacherpublic.adapter.category;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class CategoryObserverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryObserverAdapter.ViewHolder target;

  public CategoryObserverAdapter$ViewHolder_ViewBinding(CategoryObserverAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the inflated row or the view has
    // another type. The quoted field name is used in that error message.
    target.tv_detail_observer = Utils.findRequiredViewAsType(source, R.id.tv_detail_observer, "field 'tv_detail_observer'", TextView.class);
    target.observerParent = Utils.findRequiredViewAsType(source, R.id.observer_parent, "field 'observerParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CategoryObserverAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_detail_observer = null;
    target.observerParent = null;
  }
}
