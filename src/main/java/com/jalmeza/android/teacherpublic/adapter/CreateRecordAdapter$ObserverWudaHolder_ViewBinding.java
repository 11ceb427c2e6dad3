/*
 * Binds four views of an ObserverWudaHolder row: the parent, text and divider ids that the
 * ObserverHolder binding also uses, plus record_num_tv. unbind nulls all four and may be called
 * only once per instance.
 */
package com.jalmeza.android.teacherpublic.adapter;

// Binds the views of CreateRecordAdapter.ObserverWudaHolder as ButterKnife's generated binding would (none was committed).
public class CreateRecordAdapter$ObserverWudaHolder_ViewBinding implements butterknife.Unbinder {
  private CreateRecordAdapter.ObserverWudaHolder target;

  public CreateRecordAdapter$ObserverWudaHolder_ViewBinding(final CreateRecordAdapter.ObserverWudaHolder target, android.view.View source) {
    this.target = target;
    android.view.View view;
    target.mObserverParent = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.observer_parent, "field 'mObserverParent'", android.widget.LinearLayout.class);
    target.mObserverTv = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.observer_tv, "field 'mObserverTv'", android.widget.TextView.class);
    // record_num_tv is the only id this binding needs beyond the ObserverHolder set. Any layout
    // inflated for this holder must contain it as a TextView, or construction throws here.
    target.mRecordNumTv = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.record_num_tv, "field 'mRecordNumTv'", android.widget.TextView.class);
    target.line = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.line, "field 'line'", android.view.View.class);
  }

  @Override
  public void unbind() {
    CreateRecordAdapter.ObserverWudaHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first means a later unbind hits the IllegalStateException above instead
    // of clearing the fields a second time.
    this.target = null;
    target.mObserverParent = null;
    target.mObserverTv = null;
    target.mRecordNumTv = null;
    target.line = null;
  }
}
