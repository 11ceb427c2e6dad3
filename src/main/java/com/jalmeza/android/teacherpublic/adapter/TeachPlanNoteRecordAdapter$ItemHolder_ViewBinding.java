/*
 * Binds a TeachPlanNoteRecordAdapter ItemHolder's row layout and time text to its fields, and
 * unbind clears them again. Each lookup is by id with a cast, so the inflated view must contain
 * both ids with matching widget types.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class TeachPlanNoteRecordAdapter$ItemHolder_ViewBinding implements Unbinder {
  private TeachPlanNoteRecordAdapter.ItemHolder target;

  public TeachPlanNoteRecordAdapter$ItemHolder_ViewBinding(TeachPlanNoteRecordAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.note_record_llay = Utils.findRequiredViewAsType(source, R.id.note_record_llay, "field 'note_record_llay'", LinearLayout.class);
    target.note_record_time_tv = Utils.findRequiredViewAsType(source, R.id.note_record_time_tv, "field 'note_record_time_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    TeachPlanNoteRecordAdapter.ItemHolder target = this.target;
    // The first unbind nulls the stored target, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.note_record_llay = null;
    target.note_record_time_tv = null;
  }
}
