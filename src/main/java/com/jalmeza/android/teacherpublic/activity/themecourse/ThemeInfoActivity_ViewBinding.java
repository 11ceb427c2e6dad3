/*
 * Assigns the four ButterKnife-bound view fields of ThemeInfoActivity from views found by id, and
 * sets them back to null on unbind.
 */
package com.jalmeza.android.teacherpublic.activity.themecourse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ThemeInfoActivity_ViewBinding implements Unbinder {
  private ThemeInfoActivity target;

  public ThemeInfoActivity_ViewBinding(ThemeInfoActivity target) {
    // Without an explicit root view, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ThemeInfoActivity_ViewBinding(ThemeInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view id is missing from the layout or has a different
    // type.
    target.course_list_rv = Utils.findRequiredViewAsType(source, R.id.course_list_rv, "field 'course_list_rv'", RecyclerView.class);
    target.bottom_llay = Utils.findRequiredViewAsType(source, R.id.bottom_llay, "field 'bottom_llay'", LinearLayout.class);
    target.perview_llay = Utils.findRequiredViewAsType(source, R.id.perview_llay, "field 'perview_llay'", LinearLayout.class);
    target.publish_tv = Utils.findRequiredViewAsType(source, R.id.publish_tv, "field 'publish_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ThemeInfoActivity target = this.target;
    // Unbinding works only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.course_list_rv = null;
    target.bottom_llay = null;
    target.perview_llay = null;
    target.publish_tv = null;
  }
}
