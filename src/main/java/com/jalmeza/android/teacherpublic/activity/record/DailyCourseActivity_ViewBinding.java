/*
 * Connects DailyCourseActivity's two bound view fields to the content RecyclerView and the submit
 * button found in a view tree, and clears them again on unbind.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class DailyCourseActivity_ViewBinding implements Unbinder {
  private DailyCourseActivity target;

  /**
   * Searches the activity's whole window decor view.
   */
  public DailyCourseActivity_ViewBinding(DailyCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DailyCourseActivity_ViewBinding(DailyCourseActivity target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is missing or the view has a different type.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmitBtn'", Button.class);
  }

  @Override
  public void unbind() {
    DailyCourseActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRv = null;
    target.mSubmitBtn = null;
  }
}
