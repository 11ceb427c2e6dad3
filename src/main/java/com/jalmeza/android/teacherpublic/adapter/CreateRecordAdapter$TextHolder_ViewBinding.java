/*
 * Binds the text row's EditText and its divider View into a TextHolder, and nulls both in unbind,
 * which may run only once.
 */
package com.jalmeza.android.teacherpublic.adapter;

// Binds the views of CreateRecordAdapter.TextHolder as ButterKnife's generated binding would (none was committed).
public class CreateRecordAdapter$TextHolder_ViewBinding implements butterknife.Unbinder {
  private CreateRecordAdapter.TextHolder target;

  public CreateRecordAdapter$TextHolder_ViewBinding(final CreateRecordAdapter.TextHolder target, android.view.View source) {
    this.target = target;
    android.view.View view;
    // A missing or mistyped detail_record_et stops construction at this lookup, so line is never
    // assigned in that case.
    target.mDetailRecordEt = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.detail_record_et, "field 'mDetailRecordEt'", android.widget.EditText.class);
    target.line = butterknife.internal.Utils.findRequiredViewAsType(source, com.jalmeza.android.teacherpublic.R.id.line, "field 'line'", android.view.View.class);
  }

  @Override
  public void unbind() {
    CreateRecordAdapter.TextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mDetailRecordEt = null;
    target.line = null;
  }
}
