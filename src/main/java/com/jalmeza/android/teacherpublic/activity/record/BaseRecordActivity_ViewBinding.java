/*
 * Connects BaseRecordActivity's layout views to its fields and sends taps on the video, image,
 * audio and key views to the one onViewClicked method. unbind clears the fields and detaches all
 * four listeners.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BaseRecordActivity_ViewBinding implements Unbinder {
  private BaseRecordActivity target;

  /**
   * The four view fields keep the clickable views so unbind can remove their listeners. The key
   * view is held only here and has no field in the activity.
   */
  private View view7f0907a8;

  private View view7f090328;

  private View view7f0900d7;

  private View view7f09039b;

  public BaseRecordActivity_ViewBinding(BaseRecordActivity target) {
    // Looks the views up from the window's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public BaseRecordActivity_ViewBinding(final BaseRecordActivity target, View source) {
    this.target = target;

    View view;
    // content_rv must be an XRecyclerView. Each lookup throws with the field name if the id is
    // missing or the view has another type.
    target.content_rv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'content_rv'", XRecyclerView.class);
    target.mImageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'mImageIv'", ImageView.class);
    target.mVideoIv = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'mVideoIv'", ImageView.class);
    target.mBottomParent = Utils.findRequiredViewAsType(source, R.id.bottom_parent, "field 'mBottomParent'", LinearLayout.class);
    // The video, image and audio parents are stored as plain View fields and also get a listener.
    view = Utils.findRequiredView(source, R.id.video_parent, "field 'mVideoParent' and method 'onViewClicked'");
    target.mVideoParent = view;
    view7f0907a8 = view;
    // Debouncing keeps one fast double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_parent, "field 'mImageParent' and method 'onViewClicked'");
    target.mImageParent = view;
    view7f090328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImageTv = Utils.findRequiredViewAsType(source, R.id.image_tv, "field 'mImageTv'", TextView.class);
    target.mVideoTv = Utils.findRequiredViewAsType(source, R.id.video_tv, "field 'mVideoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audio_parent, "field 'mAudioParent' and method 'onViewClicked'");
    target.mAudioParent = view;
    view7f0900d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAudioIv = Utils.findRequiredViewAsType(source, R.id.audio_iv, "field 'mAudioIv'", ImageView.class);
    target.mAudioTv = Utils.findRequiredViewAsType(source, R.id.audio_tv, "field 'mAudioTv'", TextView.class);
    // The key view has only a click binding, so nothing is assigned to the activity.
    view = Utils.findRequiredView(source, R.id.key_parent, "method 'onViewClicked'");
    view7f09039b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseRecordActivity target = this.target;
    // A second unbind throws. The fields are nulled so the activity stops holding the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_rv = null;
    target.mImageIv = null;
    target.mVideoIv = null;
    target.mBottomParent = null;
    target.mVideoParent = null;
    target.mImageParent = null;
    target.mImageTv = null;
    target.mVideoTv = null;
    target.mAudioParent = null;
    target.mAudioIv = null;
    target.mAudioTv = null;

    // Listeners are removed so the views no longer call back into the released activity.
    view7f0907a8.setOnClickListener(null);
    view7f0907a8 = null;
    view7f090328.setOnClickListener(null);
    view7f090328 = null;
    view7f0900d7.setOnClickListener(null);
    view7f0900d7 = null;
    view7f09039b.setOnClickListener(null);
    view7f09039b = null;
  }
}
