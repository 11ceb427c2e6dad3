/*
 * Binds the activity's list, empty view and swipe layout to the views with ids content_rv,
 * empty_ll and refresh_srl, searching the window's decor view when no root is passed. Each lookup
 * fails if its view is missing, and the typed lookups also fail on a wrong type. unbind nulls all
 * three fields and the target, so calling it twice throws IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.course;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TeachPlanNoteRecordListActivity_ViewBinding implements Unbinder {
  private TeachPlanNoteRecordListActivity target;

  public TeachPlanNoteRecordListActivity_ViewBinding(TeachPlanNoteRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeachPlanNoteRecordListActivity_ViewBinding(TeachPlanNoteRecordListActivity target,
      View source) {
    this.target = target;

    target.content_rv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'content_rv'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyView'");
    target.refresh_srl = Utils.findRequiredViewAsType(source, R.id.refresh_srl, "field 'refresh_srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TeachPlanNoteRecordListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_rv = null;
    target.emptyView = null;
    target.refresh_srl = null;
  }
}
