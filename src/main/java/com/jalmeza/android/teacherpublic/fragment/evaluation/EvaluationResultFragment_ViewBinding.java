/*
 * Fills the evaluation result fragment's ten view fields from the inflated source view at
 * construction, and sets them back to null on unbind. unbind clears its target reference first, so
 * a repeated call throws IllegalStateException instead of touching the fragment again.
 */
package com.jalmeza.android.teacherpublic.fragment.evaluation;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.pagerslidetab.PagerSlidingTabStrip;
import com.jalmeza.android.teacherpublic.ui.widget.NewViewPager;
import com.jalmeza.android.teacherpublic.ui.widget.charts.RadarView;

public class EvaluationResultFragment_ViewBinding implements Unbinder {
  private EvaluationResultFragment target;

  @UiThread
  public EvaluationResultFragment_ViewBinding(EvaluationResultFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws here, so the layout
    // must hold all ten views with these classes.
    target.evaluation_scrollview = Utils.findRequiredViewAsType(source, R.id.evaluation_scrollview, "field 'evaluation_scrollview'", ScrollView.class);
    target.evaluation_qst_title_tv = Utils.findRequiredViewAsType(source, R.id.evaluation_qst_title_tv, "field 'evaluation_qst_title_tv'", TextView.class);
    target.evaluation_date_tv = Utils.findRequiredViewAsType(source, R.id.evaluation_date_tv, "field 'evaluation_date_tv'", TextView.class);
    target.radar_dv = Utils.findRequiredViewAsType(source, R.id.radar_dv, "field 'radar_dv'", RadarView.class);
    target.eresult_title_tv = Utils.findRequiredViewAsType(source, R.id.eresult_title_tv, "field 'eresult_title_tv'", TextView.class);
    target.level_llay = Utils.findRequiredViewAsType(source, R.id.level_llay, "field 'level_llay'", LinearLayout.class);
    target.title_ts = Utils.findRequiredViewAsType(source, R.id.title_ts, "field 'title_ts'", PagerSlidingTabStrip.class);
    // The pager and tab strip are bound as NewViewPager and PagerSlidingTabStrip, the concrete
    // types whose methods the fragment's pager setup calls.
    target.content_vp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'content_vp'", NewViewPager.class);
    target.evaluation_opts_llay = Utils.findRequiredViewAsType(source, R.id.evaluation_opts_llay, "field 'evaluation_opts_llay'", LinearLayout.class);
    target.teach_opts_et = Utils.findRequiredViewAsType(source, R.id.teach_opts_et, "field 'teach_opts_et'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so any later code that touches them
    // without a guard fails with a NullPointerException.
    target.evaluation_scrollview = null;
    target.evaluation_qst_title_tv = null;
    target.evaluation_date_tv = null;
    target.radar_dv = null;
    target.eresult_title_tv = null;
    target.level_llay = null;
    target.title_ts = null;
    target.content_vp = null;
    target.evaluation_opts_llay = null;
    target.teach_opts_et = null;
  }
}
