/*
 * Binds the two text views of SingleGardenCreateOKActivity to its fields from a root view and
 * nulls them on unbind, which may be called only once.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class SingleGardenCreateOKActivity_ViewBinding implements Unbinder {
  private SingleGardenCreateOKActivity target;

  public SingleGardenCreateOKActivity_ViewBinding(SingleGardenCreateOKActivity target) {
    // Defaults the root to the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public SingleGardenCreateOKActivity_ViewBinding(SingleGardenCreateOKActivity target,
      View source) {
    this.target = target;

    target.back_home_tv = Utils.findRequiredViewAsType(source, R.id.back_home_tv, "field 'back_home_tv'", TextView.class);
    target.add_class_tv = Utils.findRequiredViewAsType(source, R.id.add_class_tv, "field 'add_class_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SingleGardenCreateOKActivity target = this.target;
    // Clearing target first is what makes a repeated unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_home_tv = null;
    target.add_class_tv = null;
  }
}
