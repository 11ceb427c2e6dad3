/*
 * Looks up the evaluation result screen's tab strip, pager and publish text view in a view tree
 * and stores them in the activity's fields, then clears those fields on unbind. The one-argument
 * constructor searches the activity window's decor view, and unbind may run only once.
 */
package com.jalmeza.android.teacherpublic.activity.evalutation;

import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.NewViewPager;

public class EvaluationResultActivity_ViewBinding implements Unbinder {
  private EvaluationResultActivity target;

  public EvaluationResultActivity_ViewBinding(EvaluationResultActivity target) {
    // Uses the whole window's decor view as the search root, so the activity's layout must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluationResultActivity_ViewBinding(EvaluationResultActivity target, View source) {
    this.target = target;
    target.title_tab = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'title_tab'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", NewViewPager.class);
    target.publish_tv = Utils.findRequiredViewAsType(source, R.id.publish_tv, "field 'publish_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    EvaluationResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tab = null;
    target.view_pager = null;
    target.publish_tv = null;
  }
}
