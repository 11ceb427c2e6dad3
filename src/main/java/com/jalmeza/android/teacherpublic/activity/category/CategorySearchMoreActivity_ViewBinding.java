/*
 * Butterknife binder that fills the activity's tv_search_num and search_content_xrv fields from
 * its view tree, and sets them back to null on unbind.
 */
package com.jalmeza.android.teacherpublic.activity.category;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CategorySearchMoreActivity_ViewBinding implements Unbinder {
  private CategorySearchMoreActivity target;

  public CategorySearchMoreActivity_ViewBinding(CategorySearchMoreActivity target) {
    // Searches the activity's whole window, starting from the decor view, for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public CategorySearchMoreActivity_ViewBinding(CategorySearchMoreActivity target, View source) {
    this.target = target;

    // The "required" lookup fails with the quoted field name if the view is missing or has the
    // wrong type.
    target.tv_search_num = Utils.findRequiredViewAsType(source, R.id.tv_search_num, "field 'tv_search_num'", TextView.class);
    target.search_content_xrv = Utils.findRequiredViewAsType(source, R.id.search_content_xrv, "field 'search_content_xrv'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    CategorySearchMoreActivity target = this.target;
    // Clearing the target first makes a second unbind call throw instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_search_num = null;
    target.search_content_xrv = null;
  }
}
