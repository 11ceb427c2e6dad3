/*
 * Connects the theme list activity's fields to views found by id: the constructor looks up each of
 * the eleven ids in the source view and writes it into the matching field, and unbind sets every
 * field to null and drops the activity reference. The one-argument constructor uses the window's
 * decor view as the source. Binding has to happen before the activity touches these views in
 * initTab, initChooseTab or initView, and unbind works once and throws IllegalStateException if
 * called again.
 */
package com.jalmeza.android.teacherpublic.activity.themecourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ThemeCourseListActivity_ViewBinding implements Unbinder {
  private ThemeCourseListActivity target;

  public ThemeCourseListActivity_ViewBinding(ThemeCourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThemeCourseListActivity_ViewBinding(ThemeCourseListActivity target, View source) {
    this.target = target;

    target.course_list_rv = Utils.findRequiredViewAsType(source, R.id.course_list_rv, "field 'course_list_rv'", XRecyclerView.class);
    target.ll_search_no = Utils.findRequiredViewAsType(source, R.id.ll_search_no, "field 'll_search_no'", LinearLayout.class);
    target.create_tv = Utils.findRequiredViewAsType(source, R.id.create_tv, "field 'create_tv'", TextView.class);
    target.my_theme_llay = Utils.findRequiredViewAsType(source, R.id.my_theme_llay, "field 'my_theme_llay'", LinearLayout.class);
    target.my_theme_tv = Utils.findRequiredViewAsType(source, R.id.my_theme_tv, "field 'my_theme_tv'", TextView.class);
    // below_v and below2_v are declared as plain View, so findRequiredView is used without a type
    // check; the other fields are checked against their declared types.
    target.below_v = Utils.findRequiredView(source, R.id.below_v, "field 'below_v'");
    target.find_theme_llay = Utils.findRequiredViewAsType(source, R.id.find_theme_llay, "field 'find_theme_llay'", LinearLayout.class);
    target.find_theme_tv = Utils.findRequiredViewAsType(source, R.id.find_theme_tv, "field 'find_theme_tv'", TextView.class);
    target.below2_v = Utils.findRequiredView(source, R.id.below2_v, "field 'below2_v'");
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.tv_head_right_one = Utils.findRequiredViewAsType(source, R.id.tv_head_right_one, "field 'tv_head_right_one'", TextView.class);
  }

  @Override
  public void unbind() {
    ThemeCourseListActivity target = this.target;
    // A null target means unbind already ran, so the fields are not cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.course_list_rv = null;
    target.ll_search_no = null;
    target.create_tv = null;
    target.my_theme_llay = null;
    target.my_theme_tv = null;
    target.below_v = null;
    target.find_theme_llay = null;
    target.find_theme_tv = null;
    target.below2_v = null;
    target.back_iv = null;
    target.tv_head_right_one = null;
  }
}
