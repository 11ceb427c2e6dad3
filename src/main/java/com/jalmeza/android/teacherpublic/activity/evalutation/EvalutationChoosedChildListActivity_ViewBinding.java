/*
 * Binds the child-picker activity's tab strip, pager and start button from a view tree into the
 * activity's fields, and nulls them again on unbind. The activity's setup code reads these fields,
 * so binding must happen before that code touches them.
 */
package com.jalmeza.android.teacherpublic.activity.evalutation;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class EvalutationChoosedChildListActivity_ViewBinding implements Unbinder {
  private EvalutationChoosedChildListActivity target;

  public EvalutationChoosedChildListActivity_ViewBinding(EvalutationChoosedChildListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvalutationChoosedChildListActivity_ViewBinding(EvalutationChoosedChildListActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the string
    // names the field in that error message.
    target.title_tab = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'title_tab'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.start_btn = Utils.findRequiredViewAsType(source, R.id.start_btn, "field 'start_btn'", Button.class);
  }

  @Override
  public void unbind() {
    EvalutationChoosedChildListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tab = null;
    target.view_pager = null;
    target.start_btn = null;
  }
}
