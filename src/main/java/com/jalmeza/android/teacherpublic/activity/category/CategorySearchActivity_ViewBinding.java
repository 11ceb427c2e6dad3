/*
 * Binds the search activity's view fields to views found by id under a root view, and sets them
 * back to null on unbind. Each lookup passes a description naming the field it fills. The
 * single-argument constructor uses the window decor view as that root.
 */
package com.jalmeza.android.teacherpublic.activity.category;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CategorySearchActivity_ViewBinding implements Unbinder {
  private CategorySearchActivity target;

  public CategorySearchActivity_ViewBinding(CategorySearchActivity target) {
    // Using the decor view as root lets every id resolve anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public CategorySearchActivity_ViewBinding(CategorySearchActivity target, View source) {
    this.target = target;

    target.iv_head_left = Utils.findRequiredViewAsType(source, R.id.iv_head_left, "field 'iv_head_left'", ImageView.class);
    target.tv_search_key = Utils.findRequiredViewAsType(source, R.id.tv_search_key, "field 'tv_search_key'", EditText.class);
    target.iv_search_del = Utils.findRequiredViewAsType(source, R.id.iv_search_del, "field 'iv_search_del'", ImageView.class);
    target.tv_head_right_one = Utils.findRequiredViewAsType(source, R.id.tv_head_right_one, "field 'tv_head_right_one'", TextView.class);
    target.tv_no_history = Utils.findRequiredViewAsType(source, R.id.tv_no_history, "field 'tv_no_history'", TextView.class);
    target.tv_search_num = Utils.findRequiredViewAsType(source, R.id.tv_search_num, "field 'tv_search_num'", TextView.class);
    target.search_content_xrv = Utils.findRequiredViewAsType(source, R.id.search_content_xrv, "field 'search_content_xrv'", XRecyclerView.class);
    target.lv_search_history = Utils.findRequiredViewAsType(source, R.id.lv_search_history, "field 'lv_search_history'", ListView.class);
    target.ll_search_history = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'll_search_history'", LinearLayout.class);
    target.ll_search_result = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'll_search_result'", LinearLayout.class);
    // ll_search_no is declared as a plain View, so it is looked up without a type cast.
    target.ll_search_no = Utils.findRequiredView(source, R.id.ll_search_no, "field 'll_search_no'");
  }

  @Override
  public void unbind() {
    CategorySearchActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head_left = null;
    target.tv_search_key = null;
    target.iv_search_del = null;
    target.tv_head_right_one = null;
    target.tv_no_history = null;
    target.tv_search_num = null;
    target.search_content_xrv = null;
    target.lv_search_history = null;
    target.ll_search_history = null;
    target.ll_search_result = null;
    target.ll_search_no = null;
  }
}
