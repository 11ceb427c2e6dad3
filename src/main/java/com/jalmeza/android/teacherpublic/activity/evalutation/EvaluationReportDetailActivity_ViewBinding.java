/*
 * Binds the activity's annotated view fields to views in its layout. The one-argument constructor
 * uses the window's decor view as the search root. The two-argument constructor resolves every id
 * under that root and assigns the matching field, and Butter Knife throws with the quoted field
 * name if a required view is missing or has the wrong type. unbind nulls every bound field and the
 * target, so a second call fails.
 */
package com.jalmeza.android.teacherpublic.activity.evalutation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.pagerslidetab.PagerSlidingTabStrip;
import com.jalmeza.android.teacherpublic.ui.widget.EvaluationResultView;
import com.jalmeza.android.teacherpublic.ui.widget.LinePagerSliding;
import com.jalmeza.android.teacherpublic.ui.widget.NewViewPager;
import com.jalmeza.android.teacherpublic.ui.widget.charts.RadarView;

public class EvaluationReportDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; after that it is null, which is what marks the bindings as
   * cleared.
   */
  private EvaluationReportDetailActivity target;

  public EvaluationReportDetailActivity_ViewBinding(EvaluationReportDetailActivity target) {
    // Searching from the decor view lets ids anywhere in the activity's content layout resolve.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluationReportDetailActivity_ViewBinding(EvaluationReportDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup is required. The quoted description appears in the exception message if the id
    // is absent or the view cannot be cast to the given class.
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    // mPointIv and mPoint2Iv are plain View fields, so they are looked up without a type check.
    target.mPointIv = Utils.findRequiredView(source, R.id.point_iv, "field 'mPointIv'");
    target.mRadarDv = Utils.findRequiredViewAsType(source, R.id.radar_dv, "field 'mRadarDv'", RadarView.class);
    target.mEresultTitleTv = Utils.findRequiredViewAsType(source, R.id.eresult_title_tv, "field 'mEresultTitleTv'", TextView.class);
    target.iv_head_right_one = Utils.findRequiredViewAsType(source, R.id.iv_head_right_one, "field 'iv_head_right_one'", ImageView.class);
    target.mPoint2Iv = Utils.findRequiredView(source, R.id.point2_iv, "field 'mPoint2Iv'");
    // evaluation_tv, result_erv, elevel_tv and elevel_txt_tv are resolved here in the activity
    // layout. The level rows that reuse these ids are inflated later and searched separately.
    target.mEvaluationTv = Utils.findRequiredViewAsType(source, R.id.evaluation_tv, "field 'mEvaluationTv'", TextView.class);
    target.mEresultLlay = Utils.findRequiredViewAsType(source, R.id.eresult_llay, "field 'mEresultLlay'", LinearLayout.class);
    target.mResultErv = Utils.findRequiredViewAsType(source, R.id.result_erv, "field 'mResultErv'", EvaluationResultView.class);
    target.mElevelTv = Utils.findRequiredViewAsType(source, R.id.elevel_tv, "field 'mElevelTv'", TextView.class);
    target.mElevelTxtTv = Utils.findRequiredViewAsType(source, R.id.elevel_txt_tv, "field 'mElevelTxtTv'", TextView.class);
    target.mLevelLlay = Utils.findRequiredViewAsType(source, R.id.level_llay, "field 'mLevelLlay'", LinearLayout.class);
    target.mTitleTs = Utils.findRequiredViewAsType(source, R.id.title_ts, "field 'mTitleTs'", PagerSlidingTabStrip.class);
    target.mTopParent = Utils.findRequiredViewAsType(source, R.id.top_parent, "field 'mTopParent'", LinearLayout.class);
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", NewViewPager.class);
    target.mAnalyseVp = Utils.findRequiredViewAsType(source, R.id.analyse_vp, "field 'mAnalyseVp'", ViewPager.class);
    target.mEvaluationOptsLlay = Utils.findRequiredViewAsType(source, R.id.evaluation_opts_llay, "field 'mEvaluationOptsLlay'", LinearLayout.class);
    target.mRectIv = Utils.findRequiredViewAsType(source, R.id.rect_iv, "field 'mRectIv'", ImageView.class);
    target.mGrowAnalyse = Utils.findRequiredViewAsType(source, R.id.grow_analyse, "field 'mGrowAnalyse'", TextView.class);
    target.mTeachOptsEt = Utils.findRequiredViewAsType(source, R.id.teach_opts_et, "field 'mTeachOptsEt'", TextView.class);
    target.mTeacherOptsLlay = Utils.findRequiredViewAsType(source, R.id.teacher_opts_llay, "field 'mTeacherOptsLlay'", LinearLayout.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'mAgeTv'", TextView.class);
    target.mPagerLineSliding = Utils.findRequiredViewAsType(source, R.id.pager_line_sliding, "field 'mPagerLineSliding'", LinePagerSliding.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    EvaluationReportDetailActivity target = this.target;
    // A second unbind call fails fast instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    // After this the activity holds no view references, and any later use of these fields throws
    // NullPointerException.
    target.mDateTv = null;
    target.mPointIv = null;
    target.mRadarDv = null;
    target.mEresultTitleTv = null;
    target.iv_head_right_one = null;
    target.mPoint2Iv = null;
    target.mEvaluationTv = null;
    target.mEresultLlay = null;
    target.mResultErv = null;
    target.mElevelTv = null;
    target.mElevelTxtTv = null;
    target.mLevelLlay = null;
    target.mTitleTs = null;
    target.mTopParent = null;
    target.mContentVp = null;
    target.mAnalyseVp = null;
    target.mEvaluationOptsLlay = null;
    target.mRectIv = null;
    target.mGrowAnalyse = null;
    target.mTeachOptsEt = null;
    target.mTeacherOptsLlay = null;
    target.mBackIv = null;
    target.mNameTv = null;
    target.mAgeTv = null;
    target.mPagerLineSliding = null;
    target.mTitleTv = null;
  }
}
