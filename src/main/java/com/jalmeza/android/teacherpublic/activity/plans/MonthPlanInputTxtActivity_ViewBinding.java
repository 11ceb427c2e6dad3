/*
 * Looks up the editor and the counter of MonthPlanInputTxtActivity by id and clears them again on
 * unbind. The one-argument constructor searches from the window's decor view, and
 * findRequiredViewAsType throws if a view is missing or of the wrong type.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class MonthPlanInputTxtActivity_ViewBinding implements Unbinder {
  private MonthPlanInputTxtActivity target;

  public MonthPlanInputTxtActivity_ViewBinding(MonthPlanInputTxtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MonthPlanInputTxtActivity_ViewBinding(MonthPlanInputTxtActivity target, View source) {
    this.target = target;

    target.content_txt_edt = Utils.findRequiredViewAsType(source, R.id.content_txt_edt, "field 'content_txt_edt'", EditText.class);
    target.num_count_tv = Utils.findRequiredViewAsType(source, R.id.num_count_tv, "field 'num_count_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MonthPlanInputTxtActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_txt_edt = null;
    target.num_count_tv = null;
  }
}
