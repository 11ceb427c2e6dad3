/*
 * Attaches fifteen view fields of TeachFragment, each looked up by id in the source view. A
 * missing id stops binding with an exception that names the field. A view of the wrong class also
 * throws, except for the three fields bound as plain View. unbind sets every field back to null
 * and throws if it runs a second time. The calendar header, the schedule list with its sticky item
 * row and the empty-state views all come from this one layout.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;
import com.jeek.calendar.widget.calendar.schedule.ScheduleRecyclerView;

public class TeachFragment_ViewBinding implements Unbinder {
  private TeachFragment target;

  public TeachFragment_ViewBinding(TeachFragment target, View source) {
    this.target = target;

    target.message_info_iv = Utils.findRequiredViewAsType(source, R.id.message_info_iv, "field 'message_info_iv'", ImageView.class);
    // These three are bound as plain View with no type check, so any view class with that id is
    // accepted.
    target.top_view = Utils.findRequiredView(source, R.id.top_view, "field 'top_view'");
    target.head_bar_rlay = Utils.findRequiredView(source, R.id.head_bar_rlay, "field 'head_bar_rlay'");
    target.msg_dot_v = Utils.findRequiredView(source, R.id.msg_dot_v, "field 'msg_dot_v'");
    target.month_tv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'month_tv'", TextView.class);
    target.today_tv = Utils.findRequiredViewAsType(source, R.id.today_tv, "field 'today_tv'", TextView.class);
    // Both views must be the calendar library's ScheduleLayout and ScheduleRecyclerView classes,
    // or the typed lookup throws.
    target.slSchedule = Utils.findRequiredViewAsType(source, R.id.slSchedule, "field 'slSchedule'", ScheduleLayout.class);
    target.teach_home_rv = Utils.findRequiredViewAsType(source, R.id.teach_home_rv, "field 'teach_home_rv'", ScheduleRecyclerView.class);
    target.sticky_item_layout = Utils.findRequiredViewAsType(source, R.id.sticky_item_layout, "field 'sticky_item_layout'", RelativeLayout.class);
    target.starttime_endtime_tv = Utils.findRequiredViewAsType(source, R.id.starttime_endtime_tv, "field 'starttime_endtime_tv'", TextView.class);
    target.type_num_tv = Utils.findRequiredViewAsType(source, R.id.type_num_tv, "field 'type_num_tv'", TextView.class);
    // The field name differs from its id, schedule_list_rlay, so searching for one does not turn
    // up the other.
    target.rlScheduleList = Utils.findRequiredViewAsType(source, R.id.schedule_list_rlay, "field 'rlScheduleList'", RelativeLayout.class);
    target.my_got_cbox = Utils.findRequiredViewAsType(source, R.id.my_got_cbox, "field 'my_got_cbox'", CheckBox.class);
    target.empty_llay = Utils.findRequiredViewAsType(source, R.id.empty_llay, "field 'empty_llay'", LinearLayout.class);
    target.empty_add_plan_tv = Utils.findRequiredViewAsType(source, R.id.empty_add_plan_tv, "field 'empty_add_plan_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    TeachFragment target = this.target;
    // Guards against a second unbind by using the nulled target as the marker.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the fragment from holding on to views once its view hierarchy is
    // gone.
    target.message_info_iv = null;
    target.top_view = null;
    target.head_bar_rlay = null;
    target.msg_dot_v = null;
    target.month_tv = null;
    target.today_tv = null;
    target.slSchedule = null;
    target.teach_home_rv = null;
    target.sticky_item_layout = null;
    target.starttime_endtime_tv = null;
    target.type_num_tv = null;
    target.rlScheduleList = null;
    target.my_got_cbox = null;
    target.empty_llay = null;
    target.empty_add_plan_tv = null;
  }
}
