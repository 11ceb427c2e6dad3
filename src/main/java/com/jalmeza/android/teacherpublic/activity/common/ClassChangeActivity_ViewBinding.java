/*
 * Assigns ClassChangeActivity's expandable garden list from the layout to its field, throwing if
 * the id is missing or has another class, and nulls the field on unbind.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ClassChangeActivity_ViewBinding implements Unbinder {
  private ClassChangeActivity target;

  public ClassChangeActivity_ViewBinding(ClassChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassChangeActivity_ViewBinding(ClassChangeActivity target, View source) {
    this.target = target;

    target.expanded_lv = Utils.findRequiredViewAsType(source, R.id.expanded_lv, "field 'expanded_lv'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    ClassChangeActivity target = this.target;
    // Unbinding a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expanded_lv = null;
  }
}
