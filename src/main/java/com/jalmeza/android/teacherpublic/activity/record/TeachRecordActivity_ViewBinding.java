/*
 * Binds TeachRecordActivity's back image, tab layout and pager fields to views by id, found either
 * under the window's decor view or under a given root. unbind() later clears them.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.NewViewPager;

public class TeachRecordActivity_ViewBinding implements Unbinder {
  private TeachRecordActivity target;

  public TeachRecordActivity_ViewBinding(TeachRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeachRecordActivity_ViewBinding(TeachRecordActivity target, View source) {
    this.target = target;

    // Throws if a view with that id is missing or has another type, and the message names the
    // field.
    target.teach_record_back_iv = Utils.findRequiredViewAsType(source, R.id.teach_record_back_iv, "field 'teach_record_back_iv'", ImageView.class);
    target.mTitleTab = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'mTitleTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NewViewPager.class);
  }

  @Override
  public void unbind() {
    TeachRecordActivity target = this.target;
    // Unbinding works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teach_record_back_iv = null;
    target.mTitleTab = null;
    target.mViewPager = null;
  }
}
