/*
 * Fills an ObserverHolder's three view fields from its row layout when the binding is constructed,
 * and nulls them again in unbind. unbind can run only once per instance.
 */
package com.jalmeza.android.teacherpublic.adapter;

// Binds the views of CreateRecordAdapter.ObserverHolder as ButterKnife's generated binding would (none was committed).
public class CreateRecordAdapter$ObserverHolder_ViewBinding implements butterknife.Unbinder {
  private CreateRecordAdapter.ObserverHolder target;

  public CreateRecordAdapter$ObserverHolder_ViewBinding(final CreateRecordAdapter.ObserverHolder target, android.view.View source) {
    this.target = target;
    android.view.View view;
    // Each lookup throws if the layout lacks the id or the view has another type. A broken row
    // layout therefore fails when the holder is created, not later when a field is used.
    target.mObserverParent = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.observer_parent, "field 'mObserverParent'", android.widget.LinearLayout.class);
    target.mObserverTv = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.observer_tv, "field 'mObserverTv'", android.widget.TextView.class);
    target.line = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.line, "field 'line'", android.view.View.class);
  }

  @Override
  public void unbind() {
    CreateRecordAdapter.ObserverHolder target = this.target;
    // target doubles as the "still bound" flag. Because it is cleared before the fields, a second
    // unbind reaches this check and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mObserverParent = null;
    target.mObserverTv = null;
    target.line = null;
  }
}
