/*
 * Looks up the image list in an ImageHolder's row and stores it in the holder's field. unbind
 * clears that field again, so the holder no longer points at the view.
 */
package com.jalmeza.android.teacherpublic.adapter;

// Binds the views of CreateRecordAdapter.ImageHolder as ButterKnife's generated binding would (none was committed).
public class CreateRecordAdapter$ImageHolder_ViewBinding implements butterknife.Unbinder {
  private CreateRecordAdapter.ImageHolder target;

  public CreateRecordAdapter$ImageHolder_ViewBinding(final CreateRecordAdapter.ImageHolder target, android.view.View source) {
    this.target = target;
    android.view.View view;
    // findRequiredViewAsType throws if the row has no image_rv view, or if that view is not a
    // RecyclerView. The error message names field 'mImageRv'.
    target.mImageRv = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.image_rv, "field 'mImageRv'", androidx.recyclerview.widget.RecyclerView.class);
  }

  @Override
  public void unbind() {
    CreateRecordAdapter.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mImageRv = null;
  }
}
