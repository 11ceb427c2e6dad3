/*
 * Binds the eight views of the leave detail screen to the activity's fields by id, and releases
 * them on unbind. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches whatever root it is given. Each lookup requires the view to exist and
 * to have the expected type.
 */
package com.jalmeza.android.teacherpublic.activity.askleave;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class AskLeaveDetailActivity_ViewBinding implements Unbinder {

    private AskLeaveDetailActivity target;

    public AskLeaveDetailActivity_ViewBinding(AskLeaveDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AskLeaveDetailActivity_ViewBinding(AskLeaveDetailActivity target, View source) {
        this.target = target;
        // Each field's name is passed along so that a failed lookup can report which field could
        // not be bound.
        target.baby_name_tv = Utils.findRequiredViewAsType(source, R.id.baby_name_tv, "field 'baby_name_tv'", TextView.class);
        target.ask_leave_type_iv = Utils.findRequiredViewAsType(source, R.id.ask_leave_type_iv, "field 'ask_leave_type_iv'", ImageView.class);
        target.ask_leave_status_iv = Utils.findRequiredViewAsType(source, R.id.ask_leave_status_iv, "field 'ask_leave_status_iv'", ImageView.class);
        target.ask_leave_type_tv = Utils.findRequiredViewAsType(source, R.id.ask_leave_type_tv, "field 'ask_leave_type_tv'", TextView.class);
        target.ask_leave_start_time_tv = Utils.findRequiredViewAsType(source, R.id.ask_leave_start_time_tv, "field 'ask_leave_start_time_tv'", TextView.class);
        target.ask_leave_end_time_tv = Utils.findRequiredViewAsType(source, R.id.ask_leave_end_time_tv, "field 'ask_leave_end_time_tv'", TextView.class);
        target.ask_leave_count_tv = Utils.findRequiredViewAsType(source, R.id.ask_leave_count_tv, "field 'ask_leave_count_tv'", TextView.class);
        target.ask_leave_reason_tv = Utils.findRequiredViewAsType(source, R.id.ask_leave_reason_tv, "field 'ask_leave_reason_tv'", TextView.class);

    }

    @Override
    public void unbind() {
        AskLeaveDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields. A repeated unbind therefore reaches the null check
        // above and throws.
        this.target = null;
        target.baby_name_tv = null;
        target.ask_leave_type_iv = null;
        target.ask_leave_status_iv = null;
        target.ask_leave_type_tv = null;
        target.ask_leave_start_time_tv = null;
        target.ask_leave_end_time_tv = null;
        target.ask_leave_count_tv = null;
        target.ask_leave_reason_tv = null;

    }
}
