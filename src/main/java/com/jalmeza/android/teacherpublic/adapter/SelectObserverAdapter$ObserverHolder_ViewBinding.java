/*
 * Binds the three views of a SelectObserverAdapter.ObserverHolder by id when ButterKnife.bind is
 * called from the holder's constructor, and clears them on unbind. Utils.findRequiredViewAsType
 * throws an exception naming the field if an id is missing from the inflated row or has the wrong
 * view type.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class SelectObserverAdapter$ObserverHolder_ViewBinding implements Unbinder {
  private SelectObserverAdapter.ObserverHolder target;

  public SelectObserverAdapter$ObserverHolder_ViewBinding(SelectObserverAdapter.ObserverHolder target,
      View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mDeleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'mDeleteIv'", ImageView.class);
    target.mObserverParent = Utils.findRequiredViewAsType(source, R.id.observer_parent, "field 'mObserverParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectObserverAdapter.ObserverHolder target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mDeleteIv = null;
    target.mObserverParent = null;
  }
}
