/*
 * Binds AppIntroActivity's intro pager and skip text fields to views by id, found under the
 * window's decor view or a given root. unbind() clears them again.
 */
package com.jalmeza.android.teacherpublic.activity.splash;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class AppIntroActivity_ViewBinding implements Unbinder {
  private AppIntroActivity target;

  public AppIntroActivity_ViewBinding(AppIntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppIntroActivity_ViewBinding(AppIntroActivity target, View source) {
    this.target = target;

    // Throws when a view with that id is missing or has the wrong type, and the message names the
    // field.
    target.intro_vpager = Utils.findRequiredViewAsType(source, R.id.intro_vpager, "field 'intro_vpager'", ViewPager.class);
    target.skip_step_tv = Utils.findRequiredViewAsType(source, R.id.skip_step_tv, "field 'skip_step_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AppIntroActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.intro_vpager = null;
    target.skip_step_tv = null;
  }
}
