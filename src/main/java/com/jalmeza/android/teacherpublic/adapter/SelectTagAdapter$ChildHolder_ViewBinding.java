/*
 * Looks up the title text and the FlexboxLayout tag container of a SelectTagAdapter.ChildHolder by
 * id when the holder binds itself, and nulls both on unbind.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.jalmeza.android.teacherpublic.R;

public class SelectTagAdapter$ChildHolder_ViewBinding implements Unbinder {
  private SelectTagAdapter.ChildHolder target;

  public SelectTagAdapter$ChildHolder_ViewBinding(SelectTagAdapter.ChildHolder target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.lesson_tag = Utils.findRequiredViewAsType(source, R.id.lesson_tag, "field 'lesson_tag'", FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    SelectTagAdapter.ChildHolder target = this.target;
    // Calling unbind twice throws, since the first call set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.lesson_tag = null;
  }
}
