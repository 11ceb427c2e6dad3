/*
 * Butter Knife binding for ClassDetailsInfoActivity: it finds the four annotated views by id and
 * assigns them to the activity's fields, and unbind clears them again.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ClassDetailsInfoActivity_ViewBinding implements Unbinder {
  private ClassDetailsInfoActivity target;

  public ClassDetailsInfoActivity_ViewBinding(ClassDetailsInfoActivity target) {
    // With no source view given, the lookup searches the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ClassDetailsInfoActivity_ViewBinding(ClassDetailsInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing from the layout or has another type, so the
    // layout must contain all four views.
    target.class_name_edt = Utils.findRequiredViewAsType(source, R.id.class_name_edt, "field 'class_name_edt'", EditText.class);
    target.class_properity_tv = Utils.findRequiredViewAsType(source, R.id.class_properity_tv, "field 'class_properity_tv'", TextView.class);
    target.class_properity_item_arrow_iv = Utils.findRequiredViewAsType(source, R.id.class_properity_item_arrow_iv, "field 'class_properity_item_arrow_iv'", ImageView.class);
    target.save_tv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'save_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassDetailsInfoActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.class_name_edt = null;
    target.class_properity_tv = null;
    target.class_properity_item_arrow_iv = null;
    target.save_tv = null;
  }
}
