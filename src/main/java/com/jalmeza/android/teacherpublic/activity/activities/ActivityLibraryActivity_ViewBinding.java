/*
 * ButterKnife view binding for the library list screen. It looks up the filter headers, the list,
 * the publish button, the footer and the empty-state view in ActivityLibraryActivity and stores
 * each in its field. Eight of these views also get a debouncing click listener that forwards to
 * the activity's single onViewClicked, so that method must tell the clicks apart by the view
 * passed in. The same eight views are kept here so that unbind can remove their listeners after
 * clearing the activity's fields.
 */
package com.jalmeza.android.teacherpublic.activity.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.pullrecycleview.PullLoadMoreRecyclerView;

public class ActivityLibraryActivity_ViewBinding implements Unbinder {
  private ActivityLibraryActivity target;

  /**
   * Held only so unbind can detach the listeners; each one pairs with one clickable field bound
   * below.
   */
  private View backIvView;
  private View searchParentView;
  private View activityLibraryTypeView;
  private View applyAgeView;
  private View activityCategoryView;
  private View contentPrvView;
  private View groupCategoryView;
  private View publishActivityTvView;

  /**
   * Delegates with the window's decor view as the lookup root, so the layout must be inflated
   * first.
   */
  public ActivityLibraryActivity_ViewBinding(ActivityLibraryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityLibraryActivity_ViewBinding(final ActivityLibraryActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView fetches it, castView checks its type for
    // the field, and then the listener is attached.
    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener drops extra clicks that arrive before it re-arms, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_parent, "field 'mSearchParent' and method 'onViewClicked'");
    target.mSearchParent = Utils.castView(view, R.id.search_parent, "field 'mSearchParent'", RelativeLayout.class);
    searchParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Labels and arrows are bound as plain typed fields with no listener.
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTv'", TextView.class);
    target.mTypeArrowIv = Utils.findRequiredViewAsType(source, R.id.type_arrow_iv, "field 'mTypeArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_library_type, "field 'mActivityLibraryType' and method 'onViewClicked'");
    target.mActivityLibraryType = Utils.castView(view, R.id.activity_library_type, "field 'mActivityLibraryType'", RelativeLayout.class);
    activityLibraryTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mApplyAgeTv = Utils.findRequiredViewAsType(source, R.id.apply_age_tv, "field 'mApplyAgeTv'", TextView.class);
    target.mApplyAgeArrowIv = Utils.findRequiredViewAsType(source, R.id.apply_age_arrow_iv, "field 'mApplyAgeArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.apply_age, "field 'mApplyAge' and method 'onViewClicked'");
    target.mApplyAge = Utils.castView(view, R.id.apply_age, "field 'mApplyAge'", RelativeLayout.class);
    applyAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCategoryTv = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'mCategoryTv'", TextView.class);
    target.mCategoryArrowIv = Utils.findRequiredViewAsType(source, R.id.category_arrow_iv, "field 'mCategoryArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_category, "field 'mActivityCategory' and method 'onViewClicked'");
    target.mActivityCategory = Utils.castView(view, R.id.activity_category, "field 'mActivityCategory'", RelativeLayout.class);
    activityCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mOptionLl = Utils.findRequiredViewAsType(source, R.id.option_ll, "field 'mOptionLl'", LinearLayout.class);
    // The pull-to-load list also forwards its own clicks to onViewClicked, passing the content_prv
    // view.
    view = Utils.findRequiredView(source, R.id.content_prv, "field 'mContentPrv' and method 'onViewClicked'");
    target.mContentPrv = Utils.castView(view, R.id.content_prv, "field 'mContentPrv'", PullLoadMoreRecyclerView.class);
    contentPrvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGroupCategoryTv = Utils.findRequiredViewAsType(source, R.id.group_category_tv, "field 'mGroupCategoryTv'", TextView.class);
    target.mGroupCategoryArrowIv = Utils.findRequiredViewAsType(source, R.id.group_category_arrow_iv, "field 'mGroupCategoryArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.group_category, "field 'mGroupCategory' and method 'onViewClicked'");
    target.mGroupCategory = Utils.castView(view, R.id.group_category, "field 'mGroupCategory'", RelativeLayout.class);
    groupCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_activity_tv, "field 'mPublishActivityTv' and method 'onViewClicked'");
    target.mPublishActivityTv = Utils.castView(view, R.id.publish_activity_tv, "field 'mPublishActivityTv'", TextView.class);
    publishActivityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBottomFl = Utils.findRequiredViewAsType(source, R.id.bottom_fl, "field 'mBottomFl'", FrameLayout.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'mTipsTv'", TextView.class);
    // Bound with findRequiredView alone and no cast, so any view class at that id is accepted.
    target.mLoadEmpty = Utils.findRequiredView(source, R.id.loading_empty_llay, "field 'mLoadEmpty'");
  }

  /**
   * Single-use like the other binding: a second call throws. The fields are cleared first, then
   * each kept view's listener is removed and its reference dropped, so those views no longer call
   * back into the activity.
   */
  @Override
  public void unbind() {
    ActivityLibraryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mSearchParent = null;
    target.mTypeTv = null;
    target.mTypeArrowIv = null;
    target.mActivityLibraryType = null;
    target.mApplyAgeTv = null;
    target.mApplyAgeArrowIv = null;
    target.mApplyAge = null;
    target.mCategoryTv = null;
    target.mCategoryArrowIv = null;
    target.mActivityCategory = null;
    target.mOptionLl = null;
    target.mContentPrv = null;
    target.mGroupCategoryTv = null;
    target.mGroupCategoryArrowIv = null;
    target.mGroupCategory = null;
    target.mPublishActivityTv = null;
    target.mBottomFl = null;
    target.mTipsTv = null;
    target.mLoadEmpty = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    searchParentView.setOnClickListener(null);
    searchParentView = null;
    activityLibraryTypeView.setOnClickListener(null);
    activityLibraryTypeView = null;
    applyAgeView.setOnClickListener(null);
    applyAgeView = null;
    activityCategoryView.setOnClickListener(null);
    activityCategoryView = null;
    contentPrvView.setOnClickListener(null);
    contentPrvView = null;
    groupCategoryView.setOnClickListener(null);
    groupCategoryView = null;
    publishActivityTvView.setOnClickListener(null);
    publishActivityTvView = null;
  }
}
