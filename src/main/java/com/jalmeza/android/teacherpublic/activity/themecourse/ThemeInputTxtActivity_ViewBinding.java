/*
 * Connects ThemeInputTxtActivity's text field and counter label to the views with matching ids,
 * and clears them again on unbind.
 */
package com.jalmeza.android.teacherpublic.activity.themecourse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ThemeInputTxtActivity_ViewBinding implements Unbinder {
  private ThemeInputTxtActivity target;

  public ThemeInputTxtActivity_ViewBinding(ThemeInputTxtActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ThemeInputTxtActivity_ViewBinding(ThemeInputTxtActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type, so the
    // layout must contain both views.
    target.content_txt_edt = Utils.findRequiredViewAsType(source, R.id.content_txt_edt, "field 'content_txt_edt'", EditText.class);
    target.num_count_tv = Utils.findRequiredViewAsType(source, R.id.num_count_tv, "field 'num_count_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ThemeInputTxtActivity target = this.target;
    // A second unbind throws, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_txt_edt = null;
    target.num_count_tv = null;
  }
}
