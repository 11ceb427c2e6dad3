/*
 * Binds the single text view of a LibraryMenuAdapter.ViewHolder from a menu row with a required,
 * type-checked lookup, and nulls it on unbind. A second unbind throws because the target is
 * cleared first.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class LibraryMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LibraryMenuAdapter.ViewHolder target;

  public LibraryMenuAdapter$ViewHolder_ViewBinding(LibraryMenuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
  }

  @Override
  public void unbind() {
    LibraryMenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_text = null;
  }
}
