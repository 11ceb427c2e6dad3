/*
 * Looks up the detail fragment's content RecyclerView and background NewListView in its root view
 * and assigns them to the fragment; unbind clears both fields.
 */
package com.jalmeza.android.teacherpublic.fragment.course;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.NewListView;

public class CourseDetailFragment_ViewBinding implements Unbinder {
  private CourseDetailFragment target;

  public CourseDetailFragment_ViewBinding(CourseDetailFragment target, View source) {
    this.target = target;

    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.bg_nlv = Utils.findRequiredViewAsType(source, R.id.bg_nlv, "field 'bg_nlv'", NewListView.class);
  }

  @Override
  public void unbind() {
    CourseDetailFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRv = null;
    target.bg_nlv = null;
  }
}
