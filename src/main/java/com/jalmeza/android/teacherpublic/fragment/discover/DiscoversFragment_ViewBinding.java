/*
 * Binds 25 view fields of DiscoversFragment to views found by id under the given root, then clears
 * the same 25 fields on unbind. These are the header bar texts and icons, the tab strip and view
 * pager, and the category, middle and tag filter rows. The constructor must run once the
 * fragment's view exists, and unbind may run only once. Each field keeps the view until unbind
 * sets it to null.
 */
package com.jalmeza.android.teacherpublic.fragment.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.PagerSlidingTabStrip;

public class DiscoversFragment_ViewBinding implements Unbinder {
  private DiscoversFragment target;

  /**
   * Each lookup throws if its id is missing from the layout or the view has a different type. A
   * bad layout fails here, at bind time, and not later at first use.
   */
  public DiscoversFragment_ViewBinding(DiscoversFragment target, View source) {
    this.target = target;

    // Several fields bear names unlike their ids: tabStrip is pager_tabstrip, header_bar is
    // discover_head and ivHeadMidArrow is iv_head_arrow. A renamed layout id must be changed here
    // too.
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tabstrip, "field 'tabStrip'", PagerSlidingTabStrip.class);
    target.contentPager = Utils.findRequiredViewAsType(source, R.id.content_pager, "field 'contentPager'", ViewPager.class);
    // findRequiredView only checks that the id exists and does no cast, so this field and
    // view_category_line are plain Views.
    target.rl_contains_discover = Utils.findRequiredView(source, R.id.rl_contains_discover, "field 'rl_contains_discover'");
    target.tvHeadMiddle = Utils.findRequiredViewAsType(source, R.id.tv_head_middle, "field 'tvHeadMiddle'", TextView.class);
    target.header_bar = Utils.findRequiredViewAsType(source, R.id.discover_head, "field 'header_bar'", RelativeLayout.class);
    target.tv_text1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'tv_text1'", TextView.class);
    target.tv_text2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'tv_text2'", TextView.class);
    target.iv_head_right_three = Utils.findRequiredViewAsType(source, R.id.iv_head_right_three, "field 'iv_head_right_three'", ImageView.class);
    target.ivHeadMidArrow = Utils.findRequiredViewAsType(source, R.id.iv_head_arrow, "field 'ivHeadMidArrow'", ImageView.class);
    target.iv_head_right_one = Utils.findRequiredViewAsType(source, R.id.iv_head_right_one, "field 'iv_head_right_one'", ImageView.class);
    target.ivHeadRightTwo = Utils.findRequiredViewAsType(source, R.id.iv_head_right_two, "field 'ivHeadRightTwo'", ImageView.class);
    target.view_category_line = Utils.findRequiredView(source, R.id.view_category_line, "field 'view_category_line'");
    target.rl_discover_category = Utils.findRequiredViewAsType(source, R.id.rl_discover_category, "field 'rl_discover_category'", RelativeLayout.class);
    target.tv_category_check = Utils.findRequiredViewAsType(source, R.id.tv_category_check, "field 'tv_category_check'", TextView.class);
    target.iv_category_arrow = Utils.findRequiredViewAsType(source, R.id.iv_category_arrow, "field 'iv_category_arrow'", ImageView.class);
    target.rl_discover_mid = Utils.findRequiredViewAsType(source, R.id.rl_discover_mid, "field 'rl_discover_mid'", RelativeLayout.class);
    target.tv_discover_mid = Utils.findRequiredViewAsType(source, R.id.tv_discover_mid, "field 'tv_discover_mid'", TextView.class);
    target.iv_discover_mid = Utils.findRequiredViewAsType(source, R.id.iv_discover_mid, "field 'iv_discover_mid'", ImageView.class);
    target.ll_discover_tag = Utils.findRequiredViewAsType(source, R.id.ll_discover_tag, "field 'll_discover_tag'", LinearLayout.class);
    target.rl_discover_tag = Utils.findRequiredViewAsType(source, R.id.rl_discover_tag, "field 'rl_discover_tag'", RelativeLayout.class);
    target.tv_discover_tag = Utils.findRequiredViewAsType(source, R.id.tv_discover_tag, "field 'tv_discover_tag'", TextView.class);
    target.iv_discover_tag = Utils.findRequiredViewAsType(source, R.id.iv_discover_tag, "field 'iv_discover_tag'", ImageView.class);
    target.tv_text3 = Utils.findRequiredViewAsType(source, R.id.tv_text3, "field 'tv_text3'", TextView.class);
    target.tv_bg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tv_bg'", TextView.class);
    target.ll_class_or_age = Utils.findRequiredViewAsType(source, R.id.ll_class_or_age, "field 'll_class_or_age'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clears target before the fields, so a second call finds null and throws
    // IllegalStateException.
    DiscoversFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment no longer holds views from a destroyed layout.
    // Touching these fields after unbind gives null.
    target.tabStrip = null;
    target.contentPager = null;
    target.rl_contains_discover = null;
    target.tvHeadMiddle = null;
    target.header_bar = null;
    target.tv_text1 = null;
    target.tv_text2 = null;
    target.iv_head_right_three = null;
    target.ivHeadMidArrow = null;
    target.iv_head_right_one = null;
    target.ivHeadRightTwo = null;
    target.view_category_line = null;
    target.rl_discover_category = null;
    target.tv_category_check = null;
    target.iv_category_arrow = null;
    target.rl_discover_mid = null;
    target.tv_discover_mid = null;
    target.iv_discover_mid = null;
    target.ll_discover_tag = null;
    target.rl_discover_tag = null;
    target.tv_discover_tag = null;
    target.iv_discover_tag = null;
    target.tv_text3 = null;
    target.tv_bg = null;
    target.ll_class_or_age = null;
  }
}
