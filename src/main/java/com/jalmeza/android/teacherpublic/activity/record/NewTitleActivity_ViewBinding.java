/*
 * Connects NewTitleActivity's title field and key_parent layout to the views with matching ids in
 * a view tree, and sets them to null on unbind.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class NewTitleActivity_ViewBinding implements Unbinder {
  private NewTitleActivity target;

  public NewTitleActivity_ViewBinding(NewTitleActivity target) {
    // Uses the activity window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public NewTitleActivity_ViewBinding(NewTitleActivity target, View source) {
    this.target = target;

    // Fails at once when either view is absent or not of the expected type.
    target.input_title_edt = Utils.findRequiredViewAsType(source, R.id.input_title_edt, "field 'input_title_edt'", EditText.class);
    target.key_parent = Utils.findRequiredViewAsType(source, R.id.key_parent, "field 'key_parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewTitleActivity target = this.target;
    // Throws on repeat calls, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input_title_edt = null;
    target.key_parent = null;
  }
}
