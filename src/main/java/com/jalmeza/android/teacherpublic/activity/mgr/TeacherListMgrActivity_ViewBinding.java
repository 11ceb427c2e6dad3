/*
 * Binds TeacherListMgrActivity's two tab text views and its XRecyclerView to the activity's fields
 * and nulls them on unbind; unbind may run only once.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TeacherListMgrActivity_ViewBinding implements Unbinder {
  private TeacherListMgrActivity target;

  public TeacherListMgrActivity_ViewBinding(TeacherListMgrActivity target) {
    // Searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherListMgrActivity_ViewBinding(TeacherListMgrActivity target, View source) {
    this.target = target;

    target.teacher_list_tab_tv = Utils.findRequiredViewAsType(source, R.id.teacher_list_tab_tv, "field 'teacher_list_tab_tv'", TextView.class);
    // The list view is required: binding throws if the layout has no content_rv or it is not an
    // XRecyclerView.
    target.content_rv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'content_rv'", XRecyclerView.class);
    target.quest_list_tab_tv = Utils.findRequiredViewAsType(source, R.id.quest_list_tab_tv, "field 'quest_list_tab_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherListMgrActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacher_list_tab_tv = null;
    target.content_rv = null;
    target.quest_list_tab_tv = null;
  }
}
