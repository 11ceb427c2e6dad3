/*
 * Wires the three views of one selectable list row into a ViewHolder's fields by resource id, and
 * clears them on unbind. Each lookup throws if the view is missing or of the wrong type. unbind
 * may run only once per binding.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class GardenTypePopupWindow$EveluationBabyStatusAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GardenTypePopupWindow.EveluationBabyStatusAdapter.ViewHolder target;

  public GardenTypePopupWindow$EveluationBabyStatusAdapter$ViewHolder_ViewBinding(GardenTypePopupWindow.EveluationBabyStatusAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.check_item_llay = Utils.findRequiredViewAsType(source, R.id.check_item_llay, "field 'check_item_llay'", LinearLayout.class);
    target.item_title_tv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'item_title_tv'", TextView.class);
    target.check_rb = Utils.findRequiredViewAsType(source, R.id.check_rb, "field 'check_rb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    GardenTypePopupWindow.EveluationBabyStatusAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so a binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.check_item_llay = null;
    target.item_title_tv = null;
    target.check_rb = null;
  }
}
