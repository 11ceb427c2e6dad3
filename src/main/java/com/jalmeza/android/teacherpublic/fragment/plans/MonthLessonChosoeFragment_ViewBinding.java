/*
 * Binds MonthLessonChosoeFragment's empty panel, tip text, OK button and lesson list to the views
 * in its layout and clears them again. The constructor fills the four fields by required id
 * lookup; unbind nulls them and the fragment reference.
 */
package com.jalmeza.android.teacherpublic.fragment.plans;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class MonthLessonChosoeFragment_ViewBinding implements Unbinder {
  private MonthLessonChosoeFragment target;

  public MonthLessonChosoeFragment_ViewBinding(MonthLessonChosoeFragment target, View source) {
    this.target = target;

    target.empty_llay = Utils.findRequiredViewAsType(source, R.id.empty_llay, "field 'empty_llay'", LinearLayout.class);
    target.tips_tv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tips_tv'", TextView.class);
    target.ok_tv = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'ok_tv'", TextView.class);
    target.course_list_rv = Utils.findRequiredViewAsType(source, R.id.course_list_rv, "field 'course_list_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MonthLessonChosoeFragment target = this.target;
    // Clearing target first means a repeated unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty_llay = null;
    target.tips_tv = null;
    target.ok_tv = null;
    target.course_list_rv = null;
  }
}
