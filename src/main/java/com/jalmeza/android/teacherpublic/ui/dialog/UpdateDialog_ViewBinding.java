/*
 * Binds and clears the four views of UpdateDialog by resource ID. The one-argument constructor
 * searches the dialog's decor view, and the two-argument one looks each ID up in the given source
 * view. Each view must exist with the stated type. unbind nulls the dialog's view fields and the
 * held reference, so a second call throws IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  public UpdateDialog_ViewBinding(UpdateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the ID is missing or the
    // view has a different type.
    target.tv_update_content = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tv_update_content'", TextView.class);
    target.tv_update_title = Utils.findRequiredViewAsType(source, R.id.tv_update_title, "field 'tv_update_title'", TextView.class);
    target.btn_update = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btn_update'", TextView.class);
    target.update_cancel_iv = Utils.findRequiredViewAsType(source, R.id.update_cancel_iv, "field 'update_cancel_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_update_content = null;
    target.tv_update_title = null;
    target.btn_update = null;
    target.update_cancel_iv = null;
  }
}
