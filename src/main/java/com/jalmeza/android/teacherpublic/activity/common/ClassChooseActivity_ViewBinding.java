/*
 * Assigns ClassChooseActivity's garden list and enter-class button from the layout to its fields,
 * and clears them on unbind. A lookup throws when its id is missing or the view has another class,
 * so the layout must contain both views.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ClassChooseActivity_ViewBinding implements Unbinder {
  private ClassChooseActivity target;

  public ClassChooseActivity_ViewBinding(ClassChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassChooseActivity_ViewBinding(ClassChooseActivity target, View source) {
    this.target = target;

    target.expanded_lv = Utils.findRequiredViewAsType(source, R.id.expanded_lv, "field 'expanded_lv'", ExpandableListView.class);
    target.enter_class_tv = Utils.findRequiredViewAsType(source, R.id.enter_class_tv, "field 'enter_class_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassChooseActivity target = this.target;
    // A repeated unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expanded_lv = null;
    target.enter_class_tv = null;
  }
}
