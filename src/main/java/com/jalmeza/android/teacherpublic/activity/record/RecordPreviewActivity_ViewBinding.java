package com.jalmeza.android.teacherpublic.activity.record;

// Binds the views of RecordPreviewActivity as ButterKnife's generated binding would (none was committed).
public class RecordPreviewActivity_ViewBinding implements butterknife.Unbinder {
  private RecordPreviewActivity target;
  private android.view.View view_publish_activity_tv;

  public RecordPreviewActivity_ViewBinding(RecordPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordPreviewActivity_ViewBinding(final RecordPreviewActivity target, android.view.View source) {
    this.target = target;
    android.view.View view;
    target.mContentRv = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.content_rv, "field 'mContentRv'", com.jcodecraeer.xrecyclerview.XRecyclerView.class);
    view = butterknife.internal.Utils.findRequiredView(source, com.jalmeza.android.teacherpublic.R.id.publish_activity_tv, "method 'onClick'");
    view_publish_activity_tv = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { @Override public void doClick(android.view.View p0) { target.onClick(p0); } });
  }

  @Override
  public void unbind() {
    RecordPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mContentRv = null;
    view_publish_activity_tv.setOnClickListener(null);
    view_publish_activity_tv = null;
  }
}
