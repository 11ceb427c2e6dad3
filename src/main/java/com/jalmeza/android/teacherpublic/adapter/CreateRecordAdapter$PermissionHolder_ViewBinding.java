/*
 * Binds the permission row's two TextViews and its arrow ImageView into a PermissionHolder on
 * construction. unbind releases all three and throws if it is called a second time.
 */
package com.jalmeza.android.teacherpublic.adapter;

// Binds the views of CreateRecordAdapter.PermissionHolder as ButterKnife's generated binding would (none was committed).
public class CreateRecordAdapter$PermissionHolder_ViewBinding implements butterknife.Unbinder {
  private CreateRecordAdapter.PermissionHolder target;

  public CreateRecordAdapter$PermissionHolder_ViewBinding(final CreateRecordAdapter.PermissionHolder target, android.view.View source) {
    this.target = target;
    android.view.View view;
    target.mSeePermissionTv = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.see_permission_tv, "field 'mSeePermissionTv'", android.widget.TextView.class);
    target.mCanSeeTv = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.can_see_tv, "field 'mCanSeeTv'", android.widget.TextView.class);
    // arrow_iv must be an ImageView in the row layout. A missing id or a different view type makes
    // the constructor throw before the holder can be used.
    target.mArrowIv = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.arrow_iv, "field 'mArrowIv'", android.widget.ImageView.class);
  }

  @Override
  public void unbind() {
    CreateRecordAdapter.PermissionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks the binding as released. The assignments below then drop every view
    // reference the holder had.
    this.target = null;
    target.mSeePermissionTv = null;
    target.mCanSeeTv = null;
    target.mArrowIv = null;
  }
}
