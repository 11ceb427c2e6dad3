/*
 * Looks up the two TextViews of WelcomeActivity by id, writes them into its fields, and clears
 * them again on unbind. The one-argument constructor searches from the window's decor view, while
 * the other constructor takes any root view.
 */
package com.jalmeza.android.teacherpublic.activity.splash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // Butter Knife throws if the id is missing or has a different view type, and it names the
    // field in the message.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.choose_class_tv = Utils.findRequiredViewAsType(source, R.id.choose_class_tv, "field 'choose_class_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.choose_class_tv = null;
  }
}
