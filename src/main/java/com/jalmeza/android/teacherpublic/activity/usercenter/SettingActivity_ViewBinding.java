/*
 * Binds SettingActivity's views for ButterKnife. The constructor looks up the cellphone and
 * password-state TextViews by id and stores them in the activity's fields. It attaches a
 * debouncing click listener to three views: password state, the real-name edit icon and exit. All
 * three forward to the single onViewClicked, which must tell them apart by view id. Each clickable
 * view is also kept here so unbind can later detach its listener.
 */
package com.jalmeza.android.teacherpublic.activity.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View passwordStateTvClickView;

  private View realNameEditIvClickView;

  private View exitTvClickView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is the root of the lookup, so any view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mCellphoneTv = Utils.findRequiredViewAsType(source, R.id.cellphone_tv, "field 'mCellphoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.password_state_tv, "field 'mPasswordStateTv' and method 'onViewClicked'");
    target.mPasswordStateTv = Utils.castView(view, R.id.password_state_tv, "field 'mPasswordStateTv'", TextView.class);
    // Held only so unbind can remove this listener; the matching field on the activity is cleared
    // separately.
    passwordStateTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.real_name_edit_iv, "method 'onViewClicked'");
    realNameEditIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_tv, "method 'onViewClicked'");
    exitTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of failing on the click views
    // that the first call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCellphoneTv = null;
    target.mPasswordStateTv = null;

    passwordStateTvClickView.setOnClickListener(null);
    passwordStateTvClickView = null;
    realNameEditIvClickView.setOnClickListener(null);
    realNameEditIvClickView = null;
    exitTvClickView.setOnClickListener(null);
    exitTvClickView = null;
  }
}
