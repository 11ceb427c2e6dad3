/*
 * Finds the observer fragment's content RecyclerView in its root view and sets it on the fragment;
 * unbind clears that field and throws if it has already run once.
 */
package com.jalmeza.android.teacherpublic.fragment.course;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ObserverFragment_ViewBinding implements Unbinder {
  private ObserverFragment target;

  public ObserverFragment_ViewBinding(ObserverFragment target, View source) {
    this.target = target;

    // Fails at once if the layout has no view with this id.
    target.mContentLv = Utils.findRequiredViewAsType(source, R.id.content_lv, "field 'mContentLv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ObserverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLv = null;
  }
}
