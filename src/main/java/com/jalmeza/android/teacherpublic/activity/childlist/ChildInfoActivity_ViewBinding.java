/*
 * Connects ChildInfoActivity's annotated fields and click handler to a view tree, and releases
 * them again. The constructor finds each view by id, assigns it to the matching field on the
 * target, and registers a click listener on five rows that forwards to onViewClicked. Those five
 * rows are also kept here so that unbind can detach their listeners. unbind works only once: it
 * clears the target reference first, then nulls every bound field and removes the listeners.
 */
package com.jalmeza.android.teacherpublic.activity.childlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.ui.widget.EvaluationResultView;
import com.jalmeza.android.teacherpublic.ui.widget.charts.RadarView;

public class ChildInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and it also serves as the flag that detects a
   * repeated unbind.
   */
  private ChildInfoActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View childDynamicParentView;

  private View yunPhotoParentView;

  private View reportParentView;

  private View leftBackIvView;

  private View childParentView;

  public ChildInfoActivity_ViewBinding(ChildInfoActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole view tree.
    // The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ChildInfoActivity_ViewBinding(final ChildInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup raises an error naming the quoted field when the id is missing or the view
    // has another type, instead of leaving the field null.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mChildNameTv = Utils.findRequiredViewAsType(source, R.id.child_name_tv, "field 'mChildNameTv'", TextView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'mAgeTv'", TextView.class);
    target.mChildAvatarIv = Utils.findRequiredViewAsType(source, R.id.child_avatar_iv, "field 'mChildAvatarIv'", CircleImageView.class);
    target.mRectIv = Utils.findRequiredViewAsType(source, R.id.rect_iv, "field 'mRectIv'", ImageView.class);
    target.mGrowAnalyse = Utils.findRequiredViewAsType(source, R.id.grow_analyse, "field 'mGrowAnalyse'", TextView.class);
    target.mTitleTab = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'mTitleTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mResultErv = Utils.findRequiredViewAsType(source, R.id.result_erv, "field 'mResultErv'", EvaluationResultView.class);
    target.mProposalContentTv = Utils.findRequiredViewAsType(source, R.id.proposal_content_tv, "field 'mProposalContentTv'", TextView.class);
    target.mTitleAgeTv = Utils.findRequiredViewAsType(source, R.id.title_age_tv, "field 'mTitleAgeTv'", TextView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.radar_dv = Utils.findRequiredViewAsType(source, R.id.radar_dv, "field 'radar_dv'", RadarView.class);
    target.mGenderIv = Utils.findRequiredViewAsType(source, R.id.gender_iv, "field 'mGenderIv'", ImageView.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'mResultTv'", TextView.class);
    // These three are bound as plain View, so no type check is made.
    target.topParent = Utils.findRequiredView(source, R.id.top_parent, "field 'topParent'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.mPoint3Iv = Utils.findRequiredView(source, R.id.point3_iv, "field 'mPoint3Iv'");
    target.mProposalTv = Utils.findRequiredViewAsType(source, R.id.proposal_tv, "field 'mProposalTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.child_dynamic_parent, "method 'onViewClicked'");
    childDynamicParentView = view;
    // The debouncing listener drops a rapid repeat click, so one quick double tap does not, for
    // example, open the report screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yun_photo_parent, "method 'onViewClicked'");
    yunPhotoParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_parent, "method 'onViewClicked'");
    reportParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_back_iv, "method 'onViewClicked'");
    leftBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.child_parent, "method 'onViewClicked'");
    childParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChildInfoActivity target = this.target;
    // Clearing target before anything else means a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.mTitleTv = null;
    target.mChildNameTv = null;
    target.mAgeTv = null;
    target.mChildAvatarIv = null;
    target.mRectIv = null;
    target.mGrowAnalyse = null;
    target.mTitleTab = null;
    target.mViewPager = null;
    target.mResultErv = null;
    target.mProposalContentTv = null;
    target.mTitleAgeTv = null;
    target.mAppBar = null;
    target.radar_dv = null;
    target.mGenderIv = null;
    target.mResultTv = null;
    target.topParent = null;
    target.line = null;
    target.mPoint3Iv = null;
    target.mProposalTv = null;

    // Each listener captures the target, so detaching them keeps the views from holding the
    // activity reachable.
    childDynamicParentView.setOnClickListener(null);
    childDynamicParentView = null;
    yunPhotoParentView.setOnClickListener(null);
    yunPhotoParentView = null;
    reportParentView.setOnClickListener(null);
    reportParentView = null;
    leftBackIvView.setOnClickListener(null);
    leftBackIvView = null;
    childParentView.setOnClickListener(null);
    childParentView = null;
  }
}
