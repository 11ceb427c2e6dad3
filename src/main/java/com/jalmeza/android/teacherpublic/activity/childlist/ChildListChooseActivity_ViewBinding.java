/*
 * Looks up the activity's list and confirm button by id and stores them in its fields; unbind
 * clears both fields.
 */
package com.jalmeza.android.teacherpublic.activity.childlist;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ChildListChooseActivity_ViewBinding implements Unbinder {
  private ChildListChooseActivity target;

  public ChildListChooseActivity_ViewBinding(ChildListChooseActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChildListChooseActivity_ViewBinding(ChildListChooseActivity target, View source) {
    this.target = target;

    target.aslstview_grade_list = Utils.findRequiredViewAsType(source, R.id.aslstview_grade_list, "field 'aslstview_grade_list'", ListView.class);
    target.choose_sure_btn = Utils.findRequiredViewAsType(source, R.id.choose_sure_btn, "field 'choose_sure_btn'", Button.class);
  }

  @Override
  public void unbind() {
    ChildListChooseActivity target = this.target;
    // A second unbind throws, because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aslstview_grade_list = null;
    target.choose_sure_btn = null;
  }
}
