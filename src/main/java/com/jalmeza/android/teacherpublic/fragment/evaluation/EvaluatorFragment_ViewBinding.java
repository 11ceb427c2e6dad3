/*
 * Connects EvaluatorFragment's nine view fields to the views in its layout and releases them
 * again. The constructor looks up each id in the source view and casts it to the field's type,
 * failing when a view is missing or has the wrong type. unbind sets every field back to null and
 * can succeed only once per binding.
 */
package com.jalmeza.android.teacherpublic.fragment.evaluation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.NewViewPager;
import com.jalmeza.android.teacherpublic.ui.widget.evaluator.AblityLevelView;

public class EvaluatorFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private EvaluatorFragment target;

  @UiThread
  public EvaluatorFragment_ViewBinding(EvaluatorFragment target, View source) {
    this.target = target;

    // Each lookup carries a field label that names the field in the error raised when the id is
    // absent or mistyped.
    target.center_bg = Utils.findRequiredViewAsType(source, R.id.center_bg, "field 'center_bg'", ImageView.class);
    target.ablity_level_iv = Utils.findRequiredViewAsType(source, R.id.ablity_level_iv, "field 'ablity_level_iv'", ImageView.class);
    target.ablity_level_v = Utils.findRequiredViewAsType(source, R.id.ablity_level_v, "field 'ablity_level_v'", AblityLevelView.class);
    target.level_summary_tv = Utils.findRequiredViewAsType(source, R.id.level_summary_tv, "field 'level_summary_tv'", TextView.class);
    target.title_tab = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'title_tab'", LinearLayout.class);
    target.ablity_eveluator_tv = Utils.findRequiredViewAsType(source, R.id.ablity_eveluator_tv, "field 'ablity_eveluator_tv'", TextView.class);
    target.baby_status_tv = Utils.findRequiredViewAsType(source, R.id.baby_status_tv, "field 'baby_status_tv'", TextView.class);
    target.eveluation_report_tv = Utils.findRequiredViewAsType(source, R.id.eveluation_report_tv, "field 'eveluation_report_tv'", TextView.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", NewViewPager.class);
  }

  @Override
  public void unbind() {
    EvaluatorFragment target = this.target;
    // A second call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so code that runs after unbinding must not
    // touch them.
    target.center_bg = null;
    target.ablity_level_iv = null;
    target.ablity_level_v = null;
    target.level_summary_tv = null;
    target.title_tab = null;
    target.ablity_eveluator_tv = null;
    target.baby_status_tv = null;
    target.eveluation_report_tv = null;
    target.view_pager = null;
  }
}
