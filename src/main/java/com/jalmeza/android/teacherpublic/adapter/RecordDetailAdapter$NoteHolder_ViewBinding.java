/*
 * Resolves the lesson row, lesson name, title row and title text of a NoteHolder from its item
 * view, and nulls them on unbind. The adapter toggles the visibility of the two row views, and the
 * two text views receive the note's strings.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class RecordDetailAdapter$NoteHolder_ViewBinding implements Unbinder {
  private RecordDetailAdapter.NoteHolder target;

  public RecordDetailAdapter$NoteHolder_ViewBinding(RecordDetailAdapter.NoteHolder target,
      View source) {
    this.target = target;

    target.mLessonNameTv = Utils.findRequiredViewAsType(source, R.id.lesson_name_tv, "field 'mLessonNameTv'", TextView.class);
    target.mLessonParent = Utils.findRequiredViewAsType(source, R.id.lesson_parent, "field 'mLessonParent'", LinearLayout.class);
    // observer_title_llay is looked up as a plain View because the adapter only changes its
    // visibility.
    target.observer_title_llay = Utils.findRequiredView(source, R.id.observer_title_llay, "field 'observer_title_llay'");
    target.observer_title_tv = Utils.findRequiredViewAsType(source, R.id.observer_title_tv, "field 'observer_title_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordDetailAdapter.NoteHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLessonNameTv = null;
    target.mLessonParent = null;
    target.observer_title_llay = null;
    target.observer_title_tv = null;
  }
}
