/*
 * Looks up the icon, title and content views of a CategoryQuestionAdapter row by id through
 * ButterKnife, assigns them into the holder, and sets them to null on unbind.
 */
package com.jalmeza.android.teacherpublic.adapter.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class CategoryQuestionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryQuestionAdapter.ViewHolder target;

  public CategoryQuestionAdapter$ViewHolder_ViewBinding(CategoryQuestionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view is of another class. The error
    // names the field.
    target.iv_detail_icon = Utils.findRequiredViewAsType(source, R.id.iv_detail_icon, "field 'iv_detail_icon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_detail_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryQuestionAdapter.ViewHolder target = this.target;
    // A repeated unbind is rejected, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_detail_icon = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
