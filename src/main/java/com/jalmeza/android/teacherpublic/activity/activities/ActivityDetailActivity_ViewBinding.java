/*
 * ButterKnife view binding for the detail screen. The constructor looks up each layout view by id
 * and stores it in the matching package-private field of ActivityDetailActivity, and unbind clears
 * them all. When only the activity is given, lookups run against the window's decor view, so the
 * content view must already be set.
 */
package com.jalmeza.android.teacherpublic.activity.activities;

import com.google.android.material.internal.FlowLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.AudioView;

public class ActivityDetailActivity_ViewBinding implements Unbinder {
  private ActivityDetailActivity target;

  /**
   * Delegates with the window's decor view as the root for every lookup.
   */
  public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another type throws at bind time, naming
   * the field in the message, instead of leaving a null field for prepareData to hit later.
   */
  public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTagFl = Utils.findRequiredViewAsType(source, R.id.tag_fl, "field 'mTagFl'", FlowLayout.class);
    target.mTargetTitleTv = Utils.findRequiredViewAsType(source, R.id.target_title_tv, "field 'mTargetTitleTv'", TextView.class);
    target.mTargetDescTv = Utils.findRequiredViewAsType(source, R.id.target_desc_tv, "field 'mTargetDescTv'", TextView.class);
    target.mRealiaDescTv = Utils.findRequiredViewAsType(source, R.id.realia_desc_tv, "field 'mRealiaDescTv'", TextView.class);
    target.mVideoVv = Utils.findRequiredViewAsType(source, R.id.video_vv, "field 'mVideoVv'", JzvdStd.class);
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'mCoverIv'", ImageView.class);
    target.mVideoParent = Utils.findRequiredViewAsType(source, R.id.video_parent, "field 'mVideoParent'", FrameLayout.class);
    target.mImageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'mImageIv'", ImageView.class);
    target.mAudioParent = Utils.findRequiredViewAsType(source, R.id.audio_parent, "field 'mAudioParent'", AudioView.class);
    target.mPrepareDescTv = Utils.findRequiredViewAsType(source, R.id.prepare_desc_tv, "field 'mPrepareDescTv'", TextView.class);
    target.mProcessDescTv = Utils.findRequiredViewAsType(source, R.id.process_desc_tv, "field 'mProcessDescTv'", TextView.class);
    target.mAdviseDescTv = Utils.findRequiredViewAsType(source, R.id.advise_desc_tv, "field 'mAdviseDescTv'", TextView.class);
    target.mObserverDescTv = Utils.findRequiredViewAsType(source, R.id.observer_desc_tv, "field 'mObserverDescTv'", TextView.class);
    target.mTargetParent = Utils.findRequiredViewAsType(source, R.id.target_parent, "field 'mTargetParent'", LinearLayout.class);
    target.mRealiaParent = Utils.findRequiredViewAsType(source, R.id.realia_parent, "field 'mRealiaParent'", LinearLayout.class);
    target.mPrepareParent = Utils.findRequiredViewAsType(source, R.id.prepare_parent, "field 'mPrepareParent'", LinearLayout.class);
    target.mProcessParent = Utils.findRequiredViewAsType(source, R.id.process_parent, "field 'mProcessParent'", LinearLayout.class);
    target.mAdviseParent = Utils.findRequiredViewAsType(source, R.id.advise_parent, "field 'mAdviseParent'", LinearLayout.class);
    target.mObserverParent = Utils.findRequiredViewAsType(source, R.id.observer_parent, "field 'mObserverParent'", LinearLayout.class);
    target.mControllerIv = Utils.findRequiredViewAsType(source, R.id.controller_iv, "field 'mControllerIv'", ImageView.class);
  }

  /**
   * Single-use: the first call drops the target and nulls every field, and a second call throws
   * IllegalStateException. After unbinding, the activity's view fields are null, so no later code
   * may touch them.
   */
  @Override
  public void unbind() {
    ActivityDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTagFl = null;
    target.mTargetTitleTv = null;
    target.mTargetDescTv = null;
    target.mRealiaDescTv = null;
    target.mVideoVv = null;
    target.mCoverIv = null;
    target.mVideoParent = null;
    target.mImageIv = null;
    target.mAudioParent = null;
    target.mPrepareDescTv = null;
    target.mProcessDescTv = null;
    target.mAdviseDescTv = null;
    target.mObserverDescTv = null;
    target.mTargetParent = null;
    target.mRealiaParent = null;
    target.mPrepareParent = null;
    target.mProcessParent = null;
    target.mAdviseParent = null;
    target.mObserverParent = null;
    target.mControllerIv = null;
  }
}
