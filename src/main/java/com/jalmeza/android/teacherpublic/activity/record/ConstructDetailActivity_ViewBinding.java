/*
 * Binds ConstructDetailActivity's views and clicks. The constructor finds each required view by
 * ID, casts it and stores it in the activity's field. It routes clicks on add_tv, record_tv and
 * expand_parent to onViewClicked through debouncing listeners. unbind reverses all of this,
 * nulling the fields and detaching the listeners, and works only once.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.AudioView;

public class ConstructDetailActivity_ViewBinding implements Unbinder {
  private ConstructDetailActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View viewAddTv;

  private View viewRecordTv;

  private View viewExpandParent;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set.
   */
  public ConstructDetailActivity_ViewBinding(ConstructDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with the quoted description if the view is missing or has another type. This
   * makes a layout mismatch surface at binding time.
   */
  public ConstructDetailActivity_ViewBinding(final ConstructDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mOverNumTv = Utils.findRequiredViewAsType(source, R.id.over_num_tv, "field 'mOverNumTv'", TextView.class);
    target.mChildrenRv = Utils.findRequiredViewAsType(source, R.id.children_rv, "field 'mChildrenRv'", RecyclerView.class);
    target.mTopParent = Utils.findRequiredViewAsType(source, R.id.top_parent, "field 'mTopParent'", LinearLayout.class);
    target.mVideoVv = Utils.findRequiredViewAsType(source, R.id.video_vv, "field 'mVideoVv'", JzvdStd.class);
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'mCoverIv'", ImageView.class);
    target.mVideoParent = Utils.findRequiredViewAsType(source, R.id.video_parent, "field 'mVideoParent'", FrameLayout.class);
    target.mImageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'mImageIv'", ImageView.class);
    target.mAudioAv = Utils.findRequiredViewAsType(source, R.id.audio_av, "field 'mAudioAv'", AudioView.class);
    target.mDescParent = Utils.findRequiredViewAsType(source, R.id.desc_parent, "field 'mDescParent'", LinearLayout.class);
    target.mExpandTv = Utils.findRequiredViewAsType(source, R.id.expand_tv, "field 'mExpandTv'", TextView.class);
    target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'mArrowIv'", ImageView.class);
    target.mTextTv = Utils.findRequiredViewAsType(source, R.id.text_tv, "field 'mTextTv'", TextView.class);
    // The same view both fills the field and receives the click listener. The description names
    // both so that a lookup failure points to each use.
    view = Utils.findRequiredView(source, R.id.add_tv, "field 'mAddTv' and method 'onViewClicked'");
    target.mAddTv = Utils.castView(view, R.id.add_tv, "field 'mAddTv'", TextView.class);
    viewAddTv = view;
    // ButterKnife's debouncing listener ignores a click that follows another too closely, so
    // double taps do not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_tv, "field 'mRecordTv' and method 'onViewClicked'");
    target.mRecordTv = Utils.castView(view, R.id.record_tv, "field 'mRecordTv'", TextView.class);
    viewRecordTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // expand_parent has no field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.expand_parent, "method 'onViewClicked'");
    viewExpandParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConstructDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOverNumTv = null;
    target.mChildrenRv = null;
    target.mTopParent = null;
    target.mVideoVv = null;
    target.mCoverIv = null;
    target.mVideoParent = null;
    target.mImageIv = null;
    target.mAudioAv = null;
    target.mDescParent = null;
    target.mExpandTv = null;
    target.mArrowIv = null;
    target.mTextTv = null;
    target.mAddTv = null;
    target.mRecordTv = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    viewAddTv.setOnClickListener(null);
    viewAddTv = null;
    viewRecordTv.setOnClickListener(null);
    viewRecordTv = null;
    viewExpandParent.setOnClickListener(null);
    viewExpandParent = null;
  }
}
