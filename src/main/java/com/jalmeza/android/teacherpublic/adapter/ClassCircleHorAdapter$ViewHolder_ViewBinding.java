/*
 * Binds the two views of a ClassCircleHorAdapter.ViewHolder from an item view and clears them
 * again. The constructor fills the holder's fields by resource id, and unbind releases them. Each
 * binding object can be unbound once.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ClassCircleHorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassCircleHorAdapter.ViewHolder target;

  @UiThread
  public ClassCircleHorAdapter$ViewHolder_ViewBinding(ClassCircleHorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view is not of the
    // requested class, so the layout and the field types must match.
    target.class_circle_list_item_iv = Utils.findRequiredViewAsType(source, R.id.class_circle_list_item_iv, "field 'class_circle_list_item_iv'", ImageView.class);
    target.class_circle_content_tv = Utils.findRequiredViewAsType(source, R.id.class_circle_content_tv, "field 'class_circle_content_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassCircleHorAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.class_circle_list_item_iv = null;
    target.class_circle_content_tv = null;
  }
}
