/*
 * Wires the ViewHolder's two fields to the views with matching ids in the row view, and on unbind
 * sets both to null so the holder stops referencing them.
 */
package com.jalmeza.android.teacherpublic.adapter.category;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ObserverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ObserverAdapter.ViewHolder target;

  public ObserverAdapter$ViewHolder_ViewBinding(ObserverAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_detail_observer = Utils.findRequiredViewAsType(source, R.id.tv_detail_observer, "field 'tv_detail_observer'", TextView.class);
    target.observerParent = Utils.findRequiredViewAsType(source, R.id.observer_parent, "field 'observerParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ObserverAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_detail_observer = null;
    target.observerParent = null;
  }
}
