/*
 * Connects SearchChildActivity's three view fields to the views with matching IDs inside a source
 * view, and clears those fields again. The one-argument constructor uses the window's decor view
 * as the source. findRequiredViewAsType looks up each ID, casts the view to the given class, and
 * uses the quoted field description in its error when a view is missing.
 */
package com.jalmeza.android.teacherpublic.activity.supper;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class SearchChildActivity_ViewBinding implements Unbinder {
  private SearchChildActivity target;

  public SearchChildActivity_ViewBinding(SearchChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchChildActivity_ViewBinding(SearchChildActivity target, View source) {
    this.target = target;

    target.tv_search_key = Utils.findRequiredViewAsType(source, R.id.tv_search_key, "field 'tv_search_key'", EditText.class);
    target.tv_head_right_one = Utils.findRequiredViewAsType(source, R.id.tv_head_right_one, "field 'tv_head_right_one'", TextView.class);
    target.rv_search_child_list = Utils.findRequiredViewAsType(source, R.id.rv_search_child_list, "field 'rv_search_child_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchChildActivity target = this.target;
    // Clearing the target reference first makes unbind a one-shot call. A second call throws here
    // instead of writing to a stale activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_search_key = null;
    target.tv_head_right_one = null;
    target.rv_search_child_list = null;
  }
}
