package com.jalmeza.android.teacherpublic.activity.record;

// Binds the views of NoteTalkingActivity as ButterKnife's generated binding would (none was committed).
public class NoteTalkingActivity_ViewBinding implements butterknife.Unbinder {
  private NoteTalkingActivity target;
  private android.view.View view_video_parent;
  private android.view.View view_audio_parent;
  private android.view.View view_image_parent;
  private android.view.View view_key_parent;

  public NoteTalkingActivity_ViewBinding(NoteTalkingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoteTalkingActivity_ViewBinding(final NoteTalkingActivity target, android.view.View source) {
    this.target = target;
    android.view.View view;
    target.mContentRv = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.content_rv, "field 'mContentRv'", com.jcodecraeer.xrecyclerview.XRecyclerView.class);
    target.mBottomParent = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.bottom_parent, "field 'mBottomParent'", android.widget.LinearLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, com.jalmeza.android.teacherpublic.R.id.image_parent, "field 'mImageParent'");
    target.mImageParent = butterknife.internal.Utils.castView(view, com.jalmeza.android.teacherpublic.R.id.image_parent, "field 'mImageParent'", android.widget.LinearLayout.class);
    view_image_parent = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { @Override public void doClick(android.view.View p0) { target.onViewClicked(p0); } });
    view = butterknife.internal.Utils.findRequiredView(source, com.jalmeza.android.teacherpublic.R.id.video_parent, "field 'mVideoParent'");
    target.mVideoParent = butterknife.internal.Utils.castView(view, com.jalmeza.android.teacherpublic.R.id.video_parent, "field 'mVideoParent'", android.widget.LinearLayout.class);
    view_video_parent = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { @Override public void doClick(android.view.View p0) { target.onViewClicked(p0); } });
    target.mImageIv = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.image_iv, "field 'mImageIv'", android.widget.ImageView.class);
    target.mAudioIv = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.audio_iv, "field 'mAudioIv'", android.widget.ImageView.class);
    target.mVideoIv = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.video_iv, "field 'mVideoIv'", android.widget.ImageView.class);
    target.mVideoTv = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.video_tv, "field 'mVideoTv'", android.widget.TextView.class);
    target.mAudioTv = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.audio_tv, "field 'mAudioTv'", android.widget.TextView.class);
    target.mImageTv = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.image_tv, "field 'mImageTv'", android.widget.TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, com.jalmeza.android.teacherpublic.R.id.audio_parent, "method 'onViewClicked'");
    view_audio_parent = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { @Override public void doClick(android.view.View p0) { target.onViewClicked(p0); } });
    view = butterknife.internal.Utils.findRequiredView(source, com.jalmeza.android.teacherpublic.R.id.key_parent, "method 'onViewClicked'");
    view_key_parent = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { @Override public void doClick(android.view.View p0) { target.onViewClicked(p0); } });
  }

  @Override
  public void unbind() {
    NoteTalkingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mContentRv = null;
    target.mBottomParent = null;
    target.mImageParent = null;
    target.mVideoParent = null;
    target.mImageIv = null;
    target.mAudioIv = null;
    target.mVideoIv = null;
    target.mVideoTv = null;
    target.mAudioTv = null;
    target.mImageTv = null;
    view_video_parent.setOnClickListener(null);
    view_video_parent = null;
    view_audio_parent.setOnClickListener(null);
    view_audio_parent = null;
    view_image_parent.setOnClickListener(null);
    view_image_parent = null;
    view_key_parent.setOnClickListener(null);
    view_key_parent = null;
  }
}
