/*
 * Connects the nine view fields of EveluatorExamReportFragment to views in an inflated layout and
 * later releases them. The constructor looks up each field by its resource id under the given root
 * view and casts it to the declared widget type. unbind clears every field and the held fragment
 * reference, and may run only once per binding.
 */
package com.jalmeza.android.teacherpublic.fragment.evaluation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class EveluatorExamReportFragment_ViewBinding implements Unbinder {
  private EveluatorExamReportFragment target;

  /**
   * Each lookup is required: if an id is missing under source or the view has another type, Utils
   * throws and names the field by the quoted text, so the layout must contain all nine ids.
   */
  public EveluatorExamReportFragment_ViewBinding(EveluatorExamReportFragment target, View source) {
    this.target = target;

    target.filter_flay = Utils.findRequiredViewAsType(source, R.id.filter_flay, "field 'filter_flay'", FrameLayout.class);
    target.left_child_llay = Utils.findRequiredViewAsType(source, R.id.left_child_llay, "field 'left_child_llay'", LinearLayout.class);
    target.tv_left_child = Utils.findRequiredViewAsType(source, R.id.tv_left_child, "field 'tv_left_child'", TextView.class);
    target.iv_left_arrow = Utils.findRequiredViewAsType(source, R.id.iv_left_arrow, "field 'iv_left_arrow'", ImageView.class);
    target.right_publish_llay = Utils.findRequiredViewAsType(source, R.id.right_publish_llay, "field 'right_publish_llay'", LinearLayout.class);
    target.tv_right_status = Utils.findRequiredViewAsType(source, R.id.tv_right_status, "field 'tv_right_status'", TextView.class);
    target.iv_right_arrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'iv_right_arrow'", ImageView.class);
    target.exam_report_xrv = Utils.findRequiredViewAsType(source, R.id.exam_report_xrv, "field 'exam_report_xrv'", XRecyclerView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    EveluatorExamReportFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filter_flay = null;
    target.left_child_llay = null;
    target.tv_left_child = null;
    target.iv_left_arrow = null;
    target.right_publish_llay = null;
    target.tv_right_status = null;
    target.iv_right_arrow = null;
    target.exam_report_xrv = null;
    target.empty_tv = null;
  }
}
