/*
 * Binds the image, title and content views of a LessonTeachToolsAdapter.ViewHolder from one row
 * view with required, type-checked lookups. unbind clears them and may run only once per binding.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class LessonTeachToolsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LessonTeachToolsAdapter.ViewHolder target;

  public LessonTeachToolsAdapter$ViewHolder_ViewBinding(LessonTeachToolsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.teach_list_item_iv = Utils.findRequiredViewAsType(source, R.id.teach_list_item_iv, "field 'teach_list_item_iv'", ImageView.class);
    target.teach_title_tv = Utils.findRequiredViewAsType(source, R.id.teach_title_tv, "field 'teach_title_tv'", TextView.class);
    target.teach_content_tv = Utils.findRequiredViewAsType(source, R.id.teach_content_tv, "field 'teach_content_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    LessonTeachToolsAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teach_list_item_iv = null;
    target.teach_title_tv = null;
    target.teach_content_tv = null;
  }
}
