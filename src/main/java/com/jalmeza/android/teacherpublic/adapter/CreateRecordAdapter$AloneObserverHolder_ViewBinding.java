package com.jalmeza.android.teacherpublic.adapter;

// Binds the views of CreateRecordAdapter.AloneObserverHolder as ButterKnife's generated binding would (none was committed).
public class CreateRecordAdapter$AloneObserverHolder_ViewBinding implements butterknife.Unbinder {
  private CreateRecordAdapter.AloneObserverHolder target;

  public CreateRecordAdapter$AloneObserverHolder_ViewBinding(final CreateRecordAdapter.AloneObserverHolder target, android.view.View source) {
    this.target = target;
    android.view.View view;
    target.mAvatarCiv = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.avatar_civ, "field 'mAvatarCiv'", com.jalmeza.android.teacherpublic.ui.widget.CircleImageView.class);
    target.mNicknameTv = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.nickname_tv, "field 'mNicknameTv'", android.widget.TextView.class);
    target.mObserverParent = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.observer_parent, "field 'mObserverParent'", android.widget.LinearLayout.class);
    target.mLine = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.line, "field 'mLine'", android.view.View.class);
    target.pratice_status_content_tv = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.pratice_status_content_tv, "field 'pratice_status_content_tv'", android.widget.TextView.class);
  }

  @Override
  public void unbind() {
    CreateRecordAdapter.AloneObserverHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mAvatarCiv = null;
    target.mNicknameTv = null;
    target.mObserverParent = null;
    target.mLine = null;
    target.pratice_status_content_tv = null;
  }
}
