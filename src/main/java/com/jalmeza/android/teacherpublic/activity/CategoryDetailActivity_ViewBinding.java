/*
 * Looks up each required view of a CategoryDetailActivity by resource id and stores it in the
 * matching field of the activity, then clears those fields again on unbind. One constructor
 * searches the window's decor view; the other searches any root view it is given.
 * Utils.findRequiredViewAsType throws when an id is missing or the view has another type, and the
 * message names the field string passed with it. unbind works once per binding, and a second call
 * throws.
 */
package com.jalmeza.android.teacherpublic.activity;

import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.FilterFlowLayout;
import com.jalmeza.android.teacherpublic.ui.widget.NewListView;

/**
 * 类说明：CategoryDetailActivity_ViewBinding
 * ButterKnife自动生成的类
 */
public class CategoryDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Kept so unbind can reach the activity's fields; set to null by unbind, which marks the
	 * bindings as cleared.
	 */
	private CategoryDetailActivity target;

	/**
	 * Searches the whole window hierarchy, so the activity's content view must already be set when
	 * this runs.
	 */
	public CategoryDetailActivity_ViewBinding(CategoryDetailActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Each lookup casts to the field's declared type, so a layout that lacks one of these ids, or
	 * holds a different view type under it, fails here rather than later.
	 */
	public CategoryDetailActivity_ViewBinding(CategoryDetailActivity target, View source) {
		this.target = target;

		target.image_tv = Utils.findRequiredViewAsType(source, R.id.image_tv, "field 'image_tv'", TextView.class);
		target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
		target.media_conatiner_rlay = Utils.findRequiredViewAsType(source, R.id.media_conatiner_rlay, "field 'media_conatiner_rlay'", RelativeLayout.class);
		target.rl_text1 = Utils.findRequiredViewAsType(source, R.id.rl_text1, "field 'rl_text1'", RelativeLayout.class);
		target.pic_view_pager = Utils.findRequiredViewAsType(source, R.id.pic_view_pager, "field 'pic_view_pager'", ViewPager.class);
		target.bottom_img_indicator_tv = Utils.findRequiredViewAsType(source, R.id.bottom_img_indicator_tv, "field 'bottom_img_indicator_tv'", TextView.class);
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
		target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
		target.iv_left1 = Utils.findRequiredViewAsType(source, R.id.iv_left1, "field 'iv_left1'", ImageView.class);
		target.tag_discover_group_ffllay = Utils.findRequiredViewAsType(source, R.id.tag_discover_group_ffllay, "field 'tag_discover_group_ffllay'", FilterFlowLayout.class);
		target.bottom_content_llay = Utils.findRequiredViewAsType(source, R.id.bottom_content_llay, "field 'bottom_content_llay'", LinearLayout.class);
		target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'll_banner'", LinearLayout.class);
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
		target.rl_detail_observer = Utils.findRequiredViewAsType(source, R.id.rl_detail_observer, "field 'rl_detail_observer'", RelativeLayout.class);
		target.lv_category_observer = Utils.findRequiredViewAsType(source, R.id.lv_category_observer, "field 'lv_category_observer'", NewListView.class);
		target.rv_text1 = Utils.findRequiredViewAsType(source, R.id.rv_text1, "field 'rv_text1'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		// Copied to a local first so the fields below can still be cleared after the member is
		// nulled, and a repeat call finds null and throws.
		CategoryDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Dropping every view reference lets the activity stop holding views from the old
		// hierarchy.
		target.image_tv = null;
		target.tvCategoryName = null;
		target.media_conatiner_rlay = null;
		target.rl_text1 = null;
		target.pic_view_pager = null;
		target.bottom_img_indicator_tv = null;
		target.tv_title = null;
		target.iv_left = null;
		target.tv_title1 = null;
		target.iv_left1 = null;
		target.tag_discover_group_ffllay = null;
		target.bottom_content_llay = null;
		target.ll_banner = null;
		target.scrollView = null;
		target.rl_detail_observer = null;
		target.lv_category_observer = null;
		target.rv_text1 = null;
	}
}
