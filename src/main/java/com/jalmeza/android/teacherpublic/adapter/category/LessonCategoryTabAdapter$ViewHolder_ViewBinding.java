/*
 * Binds a LessonCategoryTabAdapter tab's button and underline image into its holder through
 * ButterKnife, and nulls both on unbind.
 */
package com.jalmeza.android.teacherpublic.adapter.category;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class LessonCategoryTabAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LessonCategoryTabAdapter.ViewHolder target;

  public LessonCategoryTabAdapter$ViewHolder_ViewBinding(LessonCategoryTabAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes these lookups throw, naming the field in the
    // message.
    target.tab_btn = Utils.findRequiredViewAsType(source, R.id.tab_btn, "field 'tab_btn'", Button.class);
    target.tab_line_iv = Utils.findRequiredViewAsType(source, R.id.tab_line_iv, "field 'tab_line_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    LessonCategoryTabAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target makes a second unbind throw instead of silently doing nothing.
    this.target = null;

    target.tab_btn = null;
    target.tab_line_iv = null;
  }
}
