/*
 * Connects PeopleActivity's RecyclerView field to the view with ID people_rv and releases it on
 * unbind; the one-argument constructor searches the activity's decor view.
 */
package com.jalmeza.android.teacherpublic.activity.childlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class PeopleActivity_ViewBinding implements Unbinder {
  private PeopleActivity target;

  public PeopleActivity_ViewBinding(PeopleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PeopleActivity_ViewBinding(PeopleActivity target, View source) {
    this.target = target;

    target.mPeopleRv = Utils.findRequiredViewAsType(source, R.id.people_rv, "field 'mPeopleRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PeopleActivity target = this.target;
    // Unbinding twice throws because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPeopleRv = null;
  }
}
