/*
 * Assigns ValStrEditActivity's clear icon, edit field, tip text and save button from the views
 * with matching IDs, and sets all four back to null on unbind.
 */
package com.jalmeza.android.teacherpublic.activity.childlist;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ValStrEditActivity_ViewBinding implements Unbinder {
  private ValStrEditActivity target;

  public ValStrEditActivity_ViewBinding(ValStrEditActivity target) {
    // Defaults the search root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ValStrEditActivity_ViewBinding(ValStrEditActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, so the layout must contain all
    // four IDs.
    target.right_clear_iv = Utils.findRequiredViewAsType(source, R.id.right_clear_iv, "field 'right_clear_iv'", ImageView.class);
    target.val_et = Utils.findRequiredViewAsType(source, R.id.val_et, "field 'val_et'", EditText.class);
    target.tips_tv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tips_tv'", TextView.class);
    target.save_tv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'save_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ValStrEditActivity target = this.target;
    // Repeat unbind calls throw; target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right_clear_iv = null;
    target.val_et = null;
    target.tips_tv = null;
    target.save_tv = null;
  }
}
