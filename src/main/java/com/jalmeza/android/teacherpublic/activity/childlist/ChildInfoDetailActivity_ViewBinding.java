/*
 * Connects ChildInfoDetailActivity's annotated fields to views. A constructor looks up each id
 * under a root view and assigns it to the matching field. unbind later clears those fields and the
 * stored target. Binding and unbinding work as a pair for one activity instance, and unbind may
 * run only once.
 */
package com.jalmeza.android.teacherpublic.activity.childlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;

public class ChildInfoDetailActivity_ViewBinding implements Unbinder {
  private ChildInfoDetailActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups search the activity's whole view
   * tree.
   */
  @UiThread
  public ChildInfoDetailActivity_ViewBinding(ChildInfoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildInfoDetailActivity_ViewBinding(ChildInfoDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and the quoted field
    // name goes into that error message.
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", CircleImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.nick_name_tv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nick_name_tv'", TextView.class);
    target.kic_en_name_tv = Utils.findRequiredViewAsType(source, R.id.kic_en_name_tv, "field 'kic_en_name_tv'", TextView.class);
    target.gender_tv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'gender_tv'", TextView.class);
    target.birth_tv = Utils.findRequiredViewAsType(source, R.id.birth_tv, "field 'birth_tv'", TextView.class);
    target.enter_tv = Utils.findRequiredViewAsType(source, R.id.enter_tv, "field 'enter_tv'", TextView.class);
    target.own_class_name_tv = Utils.findRequiredViewAsType(source, R.id.own_class_name_tv, "field 'own_class_name_tv'", TextView.class);
    target.child_gallery_llay = Utils.findRequiredViewAsType(source, R.id.child_gallery_llay, "field 'child_gallery_llay'", LinearLayout.class);
    target.child_report_llay = Utils.findRequiredViewAsType(source, R.id.child_report_llay, "field 'child_report_llay'", LinearLayout.class);
    target.child_activities_llay = Utils.findRequiredViewAsType(source, R.id.child_activities_llay, "field 'child_activities_llay'", LinearLayout.class);
    target.parent_rv = Utils.findRequiredViewAsType(source, R.id.parent_rv, "field 'parent_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second call hit the null check and throw instead of running
    // again.
    ChildInfoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the activity's references to its views once unbinding is
    // done.
    target.head_iv = null;
    target.name_tv = null;
    target.nick_name_tv = null;
    target.kic_en_name_tv = null;
    target.gender_tv = null;
    target.birth_tv = null;
    target.enter_tv = null;
    target.own_class_name_tv = null;
    target.child_gallery_llay = null;
    target.child_report_llay = null;
    target.child_activities_llay = null;
    target.parent_rv = null;
  }
}
