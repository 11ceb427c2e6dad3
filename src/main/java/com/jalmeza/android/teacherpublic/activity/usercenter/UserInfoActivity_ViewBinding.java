/*
 * Binds UserInfoActivity's views for ButterKnife. Six fields on the activity are filled from the
 * layout by id. The avatar, gender, real-name and avatar-edit views each get a debouncing click
 * listener that forwards to onViewClicked. Those four views are also kept here, so unbind can
 * detach their listeners after it clears the activity's fields.
 */
package com.jalmeza.android.teacherpublic.activity.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View avatarCivClickView;

  private View genderTvClickView;

  private View realNameTvClickView;

  private View avatarEditIvClickView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the activity's decor view as the lookup root, so every view in its window can be bound.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The message names both the
    // field and the method that need the view.
    view = Utils.findRequiredView(source, R.id.avatar_civ, "field 'avatar_civ' and method 'onViewClicked'");
    target.avatar_civ = Utils.castView(view, R.id.avatar_civ, "field 'avatar_civ'", CircleImageView.class);
    avatarCivClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_tv, "field 'mGenderTv' and method 'onViewClicked'");
    target.mGenderTv = Utils.castView(view, R.id.gender_tv, "field 'mGenderTv'", TextView.class);
    genderTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.real_name_tv, "field 'mRealNameTv' and method 'onViewClicked'");
    target.mRealNameTv = Utils.castView(view, R.id.real_name_tv, "field 'mRealNameTv'", TextView.class);
    realNameTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are bound as fields only and get no click listener.
    target.mJobNameTv = Utils.findRequiredViewAsType(source, R.id.job_name_tv, "field 'mJobNameTv'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    // The edit icon has a listener but no field on the activity. After binding, it is reachable
    // only through avatarEditIvClickView.
    view = Utils.findRequiredView(source, R.id.avatar_edit_iv, "method 'onViewClicked'");
    avatarEditIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar_civ = null;
    target.mGenderTv = null;
    target.mRealNameTv = null;
    target.mJobNameTv = null;
    target.tv_phone = null;
    target.tv_class = null;

    // Listeners are removed through the saved views, which are still held here even after the
    // activity's fields above are set to null.
    avatarCivClickView.setOnClickListener(null);
    avatarCivClickView = null;
    genderTvClickView.setOnClickListener(null);
    genderTvClickView = null;
    realNameTvClickView.setOnClickListener(null);
    realNameTvClickView = null;
    avatarEditIvClickView.setOnClickListener(null);
    avatarEditIvClickView = null;
  }
}
