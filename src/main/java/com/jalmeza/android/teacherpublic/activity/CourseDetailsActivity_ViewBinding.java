/*
 * Looks up each view of a CourseDetailsActivity by id, stores it in the activity's fields, and
 * sends clicks on tv_record to the activity's onClick. The constructor does every lookup at once,
 * so each listed id must exist in the source hierarchy. unbind reverses that work: it nulls the
 * same fields and detaches the listener. The binding keeps the activity and the one clickable view
 * so that unbind can reach them, and it can be unbound only once.
 */
package com.jalmeza.android.teacherpublic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.FilterFlowLayout;
import com.jalmeza.android.teacherpublic.ui.widget.NewListView;

/**
 * Implements Unbinder so the owner can release every view reference with a single unbind call.
 */
public class CourseDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private CourseDetailsActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the tv_record view.
   */
  private View view7f09074f;

  /**
   * Uses the window's decor view as the search root, so this form works only after the activity's
   * content view has been set.
   */
  public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseDetailsActivity_ViewBinding(final CourseDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent or
    // the view has another type. A layout change therefore fails here instead of leaving a null
    // field.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.right_arrow_iv = Utils.findRequiredViewAsType(source, R.id.right_arrow_iv, "field 'right_arrow_iv'", ImageView.class);
    target.tags_llay = Utils.findRequiredViewAsType(source, R.id.tags_llay, "field 'tags_llay'", FilterFlowLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.ll_is_show = Utils.findRequiredViewAsType(source, R.id.ll_is_show, "field 'll_is_show'", LinearLayout.class);
    target.iv_show = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'iv_show'", ImageView.class);
    target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
    // Looked up as a plain View first because the same view is needed both for the typed field and
    // for attaching the listener.
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tv_record' and method 'onClick'");
    target.tv_record = Utils.castView(view, R.id.tv_record, "field 'tv_record'", TextView.class);
    view7f09074f = view;
    // The debouncing listener ignores further clicks until it re-enables itself after the current
    // one, so a fast double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
    target.rl_detail_observer = Utils.findRequiredViewAsType(source, R.id.rl_detail_observer, "field 'rl_detail_observer'", RelativeLayout.class);
    target.rl_text1 = Utils.findRequiredViewAsType(source, R.id.rl_text1, "field 'rl_text1'", RelativeLayout.class);
    target.rl_text = Utils.findRequiredViewAsType(source, R.id.rl_text, "field 'rl_text'", RelativeLayout.class);
    target.lv_category_observer = Utils.findRequiredViewAsType(source, R.id.lv_category_observer, "field 'lv_category_observer'", NewListView.class);
    target.rv_text1 = Utils.findRequiredViewAsType(source, R.id.rv_text1, "field 'rv_text1'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tv_title11 = Utils.findRequiredViewAsType(source, R.id.tv_title11, "field 'tv_title11'", TextView.class);
    target.tv_title12 = Utils.findRequiredViewAsType(source, R.id.tv_title12, "field 'tv_title12'", TextView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
    target.iv_left1 = Utils.findRequiredViewAsType(source, R.id.iv_left1, "field 'iv_left1'", ImageView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CourseDetailsActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails at once rather than
    // touching an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.title_tv = null;
    target.right_arrow_iv = null;
    target.tags_llay = null;
    target.tv_num = null;
    target.ll_is_show = null;
    target.iv_show = null;
    target.tv_show = null;
    target.tv_record = null;
    target.tv_time = null;
    target.tv_people = null;
    target.rl_detail_observer = null;
    target.rl_text1 = null;
    target.rl_text = null;
    target.lv_category_observer = null;
    target.rv_text1 = null;
    target.scrollView = null;
    target.tv_title11 = null;
    target.tv_title12 = null;
    target.iv_left = null;
    target.tv_title1 = null;
    target.tv_title2 = null;
    target.iv_left1 = null;
    target.ll_bottom = null;

    // The anonymous listener captures the activity, so it is removed to drop that reference along
    // with the fields.
    view7f09074f.setOnClickListener(null);
    view7f09074f = null;
  }
}
