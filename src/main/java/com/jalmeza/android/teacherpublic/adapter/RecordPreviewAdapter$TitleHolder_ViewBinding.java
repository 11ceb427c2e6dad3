/*
 * Binds the title row holder to its layout by finding three text views: observation title, course
 * title and observed children. The constructor assigns them into the holder, and unbind releases
 * all of them.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class RecordPreviewAdapter$TitleHolder_ViewBinding implements Unbinder {
  private RecordPreviewAdapter.TitleHolder target;

  @UiThread
  public RecordPreviewAdapter$TitleHolder_ViewBinding(RecordPreviewAdapter.TitleHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if its id is missing or is not a TextView, rather than
    // leaving the field null.
    target.observer_title_tv = Utils.findRequiredViewAsType(source, R.id.observer_title_tv, "field 'observer_title_tv'", TextView.class);
    target.mCourseTitleTv = Utils.findRequiredViewAsType(source, R.id.course_title_tv, "field 'mCourseTitleTv'", TextView.class);
    target.mObserverChildrenTv = Utils.findRequiredViewAsType(source, R.id.observer_children_tv, "field 'mObserverChildrenTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordPreviewAdapter.TitleHolder target = this.target;
    // Clearing the target first makes unbind single-use; a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.observer_title_tv = null;
    target.mCourseTitleTv = null;
    target.mObserverChildrenTv = null;
  }
}
