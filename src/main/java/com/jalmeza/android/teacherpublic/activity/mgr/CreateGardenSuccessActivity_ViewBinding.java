/*
 * Looks up the three text views of CreateGardenSuccessActivity by id and assigns them, then clears
 * them again when unbinding. The one-argument constructor searches the activity window's decor
 * view.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class CreateGardenSuccessActivity_ViewBinding implements Unbinder {
  private CreateGardenSuccessActivity target;

  public CreateGardenSuccessActivity_ViewBinding(CreateGardenSuccessActivity target) {
    // Uses the decor view so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CreateGardenSuccessActivity_ViewBinding(CreateGardenSuccessActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail and name the quoted field.
    target.pass_status_tv = Utils.findRequiredViewAsType(source, R.id.pass_status_tv, "field 'pass_status_tv'", TextView.class);
    target.back_tv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'back_tv'", TextView.class);
    target.add_class_tv = Utils.findRequiredViewAsType(source, R.id.add_class_tv, "field 'add_class_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateGardenSuccessActivity target = this.target;
    // Refuses a second unbind, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pass_status_tv = null;
    target.back_tv = null;
    target.add_class_tv = null;
  }
}
