/*
 * Binds the two grids of MoreToolsActivity to their views by id, failing if either view is missing
 * or of the wrong type, and clears both fields on unbind.
 */
package com.jalmeza.android.teacherpublic.activity.tools;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.HeaderGridView;

public class MoreToolsActivity_ViewBinding implements Unbinder {
  private MoreToolsActivity target;

  public MoreToolsActivity_ViewBinding(MoreToolsActivity target) {
    // Searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MoreToolsActivity_ViewBinding(MoreToolsActivity target, View source) {
    this.target = target;

    target.gv_my_tools = Utils.findRequiredViewAsType(source, R.id.gv_my_tools, "field 'gv_my_tools'", HeaderGridView.class);
    target.gv_all_tools = Utils.findRequiredViewAsType(source, R.id.gv_all_tools, "field 'gv_all_tools'", HeaderGridView.class);
  }

  @Override
  public void unbind() {
    MoreToolsActivity target = this.target;
    // Unbinding can happen only once. A second call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_my_tools = null;
    target.gv_all_tools = null;
  }
}
