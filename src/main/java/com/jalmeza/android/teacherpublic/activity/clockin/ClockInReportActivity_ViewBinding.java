/*
 * Binds fifteen views from ClockInReportActivity's layout to the activity's fields, and later
 * clears them. The constructor looks up each view by id under a root view, checks its class and
 * assigns it to the matching field. unbind nulls the same fields so the activity stops holding its
 * views. A binding must be built after the layout is set, and unbind may run only once.
 */
package com.jalmeza.android.teacherpublic.activity.clockin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.circleprogress.CircleProgress;
import com.jalmeza.android.teacherpublic.ui.widget.charts.PieViewNoTxt;

public class ClockInReportActivity_ViewBinding implements Unbinder {
  /**
   * Set between construction and unbind; null marks a binding that has already been cleared.
   */
  private ClockInReportActivity target;

  /**
   * Searches the window's decor view, so the content view must already be set or the required
   * lookups fail.
   */
  public ClockInReportActivity_ViewBinding(ClockInReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of another class makes the call throw, naming
   * the field from its message string. A layout change that drops or retypes one of these views
   * fails here instead of leaving a null field.
   */
  public ClockInReportActivity_ViewBinding(ClockInReportActivity target, View source) {
    this.target = target;

    // Lookups run in field order, so the first failing one throws and leaves every later field
    // unset.
    target.today_tab_tv = Utils.findRequiredViewAsType(source, R.id.today_tab_tv, "field 'today_tab_tv'", TextView.class);
    target.current_month_tab_tv = Utils.findRequiredViewAsType(source, R.id.current_month_tab_tv, "field 'current_month_tab_tv'", TextView.class);
    target.today_statistics_sv = Utils.findRequiredViewAsType(source, R.id.today_statistics_sv, "field 'today_statistics_sv'", ScrollView.class);
    target.circle_progress_cp = Utils.findRequiredViewAsType(source, R.id.circle_progress_cp, "field 'circle_progress_cp'", CircleProgress.class);
    target.today_date_tv = Utils.findRequiredViewAsType(source, R.id.today_date_tv, "field 'today_date_tv'", TextView.class);
    target.today_progress_tv = Utils.findRequiredViewAsType(source, R.id.today_progress_tv, "field 'today_progress_tv'", TextView.class);
    target.total_report_llay = Utils.findRequiredViewAsType(source, R.id.total_report_llay, "field 'total_report_llay'", LinearLayout.class);
    target.pending_llay = Utils.findRequiredViewAsType(source, R.id.pending_llay, "field 'pending_llay'", LinearLayout.class);
    target.pending_reply_llay = Utils.findRequiredViewAsType(source, R.id.pending_reply_llay, "field 'pending_reply_llay'", LinearLayout.class);
    target.replay_history_llay = Utils.findRequiredViewAsType(source, R.id.replay_history_llay, "field 'replay_history_llay'", LinearLayout.class);
    target.tomonth_sv = Utils.findRequiredViewAsType(source, R.id.tomonth_sv, "field 'tomonth_sv'", ScrollView.class);
    target.today_day_tv = Utils.findRequiredViewAsType(source, R.id.today_day_tv, "field 'today_day_tv'", TextView.class);
    target.pv_growth_pv = Utils.findRequiredViewAsType(source, R.id.pv_growth_pv, "field 'pv_growth_pv'", PieViewNoTxt.class);
    target.subsubitem_llay = Utils.findRequiredViewAsType(source, R.id.subsubitem_llay, "field 'subsubitem_llay'", LinearLayout.class);
    target.month_reply_hist_llay = Utils.findRequiredViewAsType(source, R.id.month_reply_hist_llay, "field 'month_reply_hist_llay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClockInReportActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field assigned in the constructor; a field added there must also be nulled
    // here.
    target.today_tab_tv = null;
    target.current_month_tab_tv = null;
    target.today_statistics_sv = null;
    target.circle_progress_cp = null;
    target.today_date_tv = null;
    target.today_progress_tv = null;
    target.total_report_llay = null;
    target.pending_llay = null;
    target.pending_reply_llay = null;
    target.replay_history_llay = null;
    target.tomonth_sv = null;
    target.today_day_tv = null;
    target.pv_growth_pv = null;
    target.subsubitem_llay = null;
    target.month_reply_hist_llay = null;
  }
}
