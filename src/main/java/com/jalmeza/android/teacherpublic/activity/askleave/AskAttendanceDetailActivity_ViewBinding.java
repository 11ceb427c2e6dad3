/*
 * Binds AskAttendanceDetailActivity's annotated view fields to the views in its layout and
 * releases them again. The one-argument constructor takes the activity's window decor view as the
 * root. The two-argument one resolves each id beneath the given view and stores it in the field of
 * the same name, for all eleven bound fields. unbind clears the stored activity first and then
 * every field, so the views are no longer reachable through the activity, and a second call is
 * refused.
 */
package com.jalmeza.android.teacherpublic.activity.askleave;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class AskAttendanceDetailActivity_ViewBinding implements Unbinder {
    private AskAttendanceDetailActivity target;

    public AskAttendanceDetailActivity_ViewBinding(AskAttendanceDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AskAttendanceDetailActivity_ViewBinding(AskAttendanceDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view has another class. A
        // layout without one of these ids therefore fails when binding, not later when the field
        // is used.
        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
        target.attendance_summary_tv = Utils.findRequiredViewAsType(source, R.id.attendance_summary_tv, "field 'attendance_summary_tv'", TextView.class);
        target.attendance_normal_tv = Utils.findRequiredViewAsType(source, R.id.attendance_normal_tv, "field 'attendance_normal_tv'", TextView.class);
        target.attendance_detail_llay = Utils.findRequiredViewAsType(source, R.id.attendance_detail_llay, "field 'attendance_detail_llay'", LinearLayout.class);
        target.attendance_all_ok_llay = Utils.findRequiredViewAsType(source, R.id.attendance_all_ok_llay, "field 'attendance_all_ok_llay'", LinearLayout.class);
        target.attendance_thing_tv = Utils.findRequiredViewAsType(source, R.id.attendance_thing_tv, "field 'attendance_thing_tv'", TextView.class);
        target.attendance_sick_tv = Utils.findRequiredViewAsType(source, R.id.attendance_sick_tv, "field 'attendance_sick_tv'", TextView.class);
        target.attendance_free_tv = Utils.findRequiredViewAsType(source, R.id.attendance_free_tv, "field 'attendance_free_tv'", TextView.class);
        target.attendance_none_tv = Utils.findRequiredViewAsType(source, R.id.attendance_none_tv, "field 'attendance_none_tv'", TextView.class);
        target.sign_content_iv = Utils.findRequiredViewAsType(source, R.id.sign_content_iv, "field 'sign_content_iv'", ImageView.class);
        target.confirm_time_tv = Utils.findRequiredViewAsType(source, R.id.confirm_time_tv, "field 'confirm_time_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        AskAttendanceDetailActivity target = this.target;
        // A null target means unbind has already run, and the IllegalStateException reports the
        // repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.time_tv = null;
        target.attendance_summary_tv = null;
        target.attendance_normal_tv = null;
        target.attendance_detail_llay = null;
        target.attendance_all_ok_llay = null;
        target.attendance_thing_tv = null;
        target.attendance_sick_tv = null;
        target.attendance_free_tv = null;
        target.attendance_none_tv = null;
        target.sign_content_iv = null;
        target.confirm_time_tv = null;
    }
}
