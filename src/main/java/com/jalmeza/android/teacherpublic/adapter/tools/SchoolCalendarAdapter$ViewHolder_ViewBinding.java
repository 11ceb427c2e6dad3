/*
 * Copies the seven cell views of the month grid out of an inflated cell layout into the matching
 * fields of the calendar cell's view holder, and nulls those same fields again on unbind. The
 * constructor must run first, and unbind works only once.
 */
package com.jalmeza.android.teacherpublic.adapter.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class SchoolCalendarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SchoolCalendarAdapter.ViewHolder target;

  public SchoolCalendarAdapter$ViewHolder_ViewBinding(SchoolCalendarAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the cell layout or is not of the
    // given class; the quoted field name is used in that error message.
    target.tv_plan_moonday = Utils.findRequiredViewAsType(source, R.id.tv_plan_moonday, "field 'tv_plan_moonday'", TextView.class);
    target.tv_plan_daynum = Utils.findRequiredViewAsType(source, R.id.tv_plan_daynum, "field 'tv_plan_daynum'", TextView.class);
    target.day_type_iv = Utils.findRequiredViewAsType(source, R.id.day_type_iv, "field 'day_type_iv'", ImageView.class);
    target.day_type_iv1 = Utils.findRequiredViewAsType(source, R.id.day_type_iv1, "field 'day_type_iv1'", ImageView.class);
    target.day_type_iv2 = Utils.findRequiredViewAsType(source, R.id.day_type_iv2, "field 'day_type_iv2'", ImageView.class);
    target.llchoosebg = Utils.findRequiredViewAsType(source, R.id.llchoosebg, "field 'llchoosebg'", LinearLayout.class);
    target.ll_icon = Utils.findRequiredViewAsType(source, R.id.ll_icon, "field 'll_icon'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SchoolCalendarAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_plan_moonday = null;
    target.tv_plan_daynum = null;
    target.day_type_iv = null;
    target.day_type_iv1 = null;
    target.day_type_iv2 = null;
    target.llchoosebg = null;
    target.ll_icon = null;
  }
}
