/*
 * Connects a ConstructDetailActivity1 to the views in its layout: the two-argument constructor
 * looks up twelve views by id under a source view, stores them in the activity's fields, and sends
 * clicks on five of them to the activity's onViewClicked. Those five views are also kept in this
 * object so that unbind can detach their listeners later. unbind clears every bound field and may
 * run only once per instance.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ConstructDetailActivity1_ViewBinding implements Unbinder {

  /**
   * Set to null when unbind runs; unbind checks it to detect a second call.
   */
  private ConstructDetailActivity1 target;

  /**
   * Views that were given click listeners, kept so unbind can remove those listeners; the other
   * bound views need no reference here.
   */
  private View tvSwitchView;
  private View llAddCView;
  private View recordTvView;
  private View ivBackView;
  private View ivHeadLeftView;

  public ConstructDetailActivity1_ViewBinding(ConstructDetailActivity1 target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ConstructDetailActivity1_ViewBinding(final ConstructDetailActivity1 target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing under source or the view has another type;
    // the quoted text names the field in that error message.
    target.mMsv_text = Utils
        .findRequiredViewAsType(source, R.id.msv_text, "field 'mMsv_text'", NestedScrollView.class);
    target.mViewpager =
        Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mContent_parent =
        Utils.findRequiredViewAsType(source, R.id.content_parent, "field 'mContent_parent'",
            LinearLayout.class);
    target.mTv_intro =
        Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTv_intro'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // Looked up as a plain View first, so the same reference serves both the cast field and the
    // listener below.
    tvSwitchView = Utils
        .findRequiredView(source, R.id.tv_switch, "field 'mTv_switch' and method 'onViewClicked'");
    target.mTv_switch = Utils.castView(tvSwitchView, R.id.tv_switch, "field 'mTv_switch'", TextView.class);
    // The debouncing listener turns clicks that arrive in quick succession into a single doClick;
    // all five views share onViewClicked, which must tell them apart by the view passed in.
    tvSwitchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llAddCView = Utils
        .findRequiredView(source, R.id.ll_add_c, "field 'mLl_add_c' and method 'onViewClicked'");
    target.mLl_add_c = Utils.castView(llAddCView, R.id.ll_add_c, "field 'mLl_add_c'", LinearLayout.class);
    llAddCView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRv_text1 =
        Utils.findRequiredViewAsType(source, R.id.rv_text1, "field 'mRv_text1'", RecyclerView.class);
    recordTvView = Utils
        .findRequiredView(source, R.id.record_tv, "field 'mRecord_tv' and method 'onViewClicked'");
    target.mRecord_tv = Utils.castView(recordTvView, R.id.record_tv, "field 'mRecord_tv'", Button.class);
    recordTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    ivBackView = Utils
        .findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(ivBackView, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    ivHeadLeftView = Utils
        .findRequiredView(source, R.id.iv_head_left, "field 'iv_head_left' and method 'onViewClicked'");
    target.iv_head_left = Utils.castView(ivHeadLeftView, R.id.iv_head_left, "field 'iv_head_left'",
        ImageView.class);
    ivHeadLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.header_bar =
        Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'header_bar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ConstructDetailActivity1 target = this.target;
    if (target == null) {
      // A second call fails here, because the first call already dropped the target reference.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mMsv_text = null;
    target.mViewpager = null;
    target.mContent_parent = null;
    target.mTv_intro = null;
    target.tv_num = null;
    target.mTv_switch = null;
    target.mLl_add_c = null;
    target.mRv_text1 = null;
    target.mRecord_tv = null;
    target.iv_back = null;
    target.iv_head_left = null;
    target.header_bar = null;

    // Listeners are removed before the references are dropped, so these views no longer hold
    // listeners that reach the activity.
    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;
    llAddCView.setOnClickListener(null);
    llAddCView = null;
    recordTvView.setOnClickListener(null);
    recordTvView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivHeadLeftView.setOnClickListener(null);
    ivHeadLeftView = null;
  }
}
