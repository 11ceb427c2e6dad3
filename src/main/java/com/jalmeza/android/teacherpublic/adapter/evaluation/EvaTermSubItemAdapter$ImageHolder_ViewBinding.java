/*
 * Fills the three views of a realia strip cell from the cell's root view: the picture, its name
 * text and a divider. unbind clears them again. The picture and text lookups also check the view's
 * type, while the divider is taken as a plain View of any kind. Calling unbind a second time
 * throws IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class EvaTermSubItemAdapter$ImageHolder_ViewBinding implements Unbinder {
  private EvaTermSubItemAdapter.ImageHolder target;

  @UiThread
  public EvaTermSubItemAdapter$ImageHolder_ViewBinding(EvaTermSubItemAdapter.ImageHolder target,
      View source) {
    this.target = target;

    target.item_iv = Utils.findRequiredViewAsType(source, R.id.item_iv, "field 'item_iv'", ImageView.class);
    target.item_name_tv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'item_name_tv'", TextView.class);
    target.h_divider_v = Utils.findRequiredView(source, R.id.h_divider_v, "field 'h_divider_v'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaTermSubItemAdapter.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call fails at the null check before touching
    // the holder.
    this.target = null;

    target.item_iv = null;
    target.item_name_tv = null;
    target.h_divider_v = null;
  }
}
