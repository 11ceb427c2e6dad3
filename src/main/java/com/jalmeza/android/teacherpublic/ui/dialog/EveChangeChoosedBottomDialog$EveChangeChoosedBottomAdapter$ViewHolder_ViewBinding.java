/*
 * Looks up the row's item_tv TextView by id when a row holder is created, and clears it again on
 * unbind. findRequiredViewAsType throws if the row layout lacks that id or the view there is not a
 * TextView.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class EveChangeChoosedBottomDialog$EveChangeChoosedBottomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EveChangeChoosedBottomDialog.EveChangeChoosedBottomAdapter.ViewHolder target;

  public EveChangeChoosedBottomDialog$EveChangeChoosedBottomAdapter$ViewHolder_ViewBinding(
      EveChangeChoosedBottomDialog.EveChangeChoosedBottomAdapter.ViewHolder target, View source) {
    this.target = target;

    target.item_tv = Utils.findRequiredViewAsType(source, R.id.item_tv, "field 'item_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    EveChangeChoosedBottomDialog.EveChangeChoosedBottomAdapter.ViewHolder target = this.target;
    // A binding can be cleared only once; a second unbind() throws, because target has already
    // been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_tv = null;
  }
}
