/*
 * Connects ClassBirthdayActivity's rv_birthday_list field to the view with that id. By default it
 * looks in the window's decor view, or else in a given root view. unbind clears the field; a
 * second call throws IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.activity.tools;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ClassBirthdayActivity_ViewBinding implements Unbinder {
  private ClassBirthdayActivity target;

  public ClassBirthdayActivity_ViewBinding(ClassBirthdayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassBirthdayActivity_ViewBinding(ClassBirthdayActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a RecyclerView.
    target.rv_birthday_list = Utils.findRequiredViewAsType(source, R.id.rv_birthday_list, "field 'rv_birthday_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassBirthdayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_birthday_list = null;
  }
}
