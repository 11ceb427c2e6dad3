/*
 * Binds AskLeavePendingActivity's view fields to their layout ids and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each view by id and type and stores it in the activity. unbind() drops the activity reference
 * and nulls every bound field. It throws if it is called a second time.
 */
package com.jalmeza.android.teacherpublic.activity.askleave;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class AskLeavePendingActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind(); a null value here marks the bindings as already cleared.
     */
    private AskLeavePendingActivity target;

    public AskLeavePendingActivity_ViewBinding(AskLeavePendingActivity target) {
        // The decor view is the search root, so the content view must already be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public AskLeavePendingActivity_ViewBinding(AskLeavePendingActivity target, View source) {
        this.target = target;

        // A required lookup fails if the id is missing or the view is not of the given type; the
        // quoted field name identifies which field failed.
        target.baby_name_tv = Utils.findRequiredViewAsType(source, R.id.baby_name_tv, "field 'baby_name_tv'", TextView.class);
        target.ask_leave_type_iv = Utils.findRequiredViewAsType(source, R.id.ask_leave_type_iv, "field 'ask_leave_type_iv'", ImageView.class);
        target.ask_leave_type_tv = Utils.findRequiredViewAsType(source, R.id.ask_leave_type_tv, "field 'ask_leave_type_tv'", TextView.class);
        target.ask_leave_start_time_tv = Utils.findRequiredViewAsType(source, R.id.ask_leave_start_time_tv, "field 'ask_leave_start_time_tv'", TextView.class);
        target.ask_leave_end_time_tv = Utils.findRequiredViewAsType(source, R.id.ask_leave_end_time_tv, "field 'ask_leave_end_time_tv'", TextView.class);
        target.ask_leave_count_tv = Utils.findRequiredViewAsType(source, R.id.ask_leave_count_tv, "field 'ask_leave_count_tv'", TextView.class);
        target.ask_leave_reason_tv = Utils.findRequiredViewAsType(source, R.id.ask_leave_reason_tv, "field 'ask_leave_reason_tv'", TextView.class);
        target.reject_tv = Utils.findRequiredViewAsType(source, R.id.reject_tv, "field 'reject_tv'", TextView.class);
        target.agree_tv = Utils.findRequiredViewAsType(source, R.id.agree_tv, "field 'agree_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        AskLeavePendingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so a repeated unbind() hits the
        // exception above instead of clearing twice.
        this.target = null;

        target.baby_name_tv = null;
        target.ask_leave_type_iv = null;
        target.ask_leave_type_tv = null;
        target.ask_leave_start_time_tv = null;
        target.ask_leave_end_time_tv = null;
        target.ask_leave_count_tv = null;
        target.ask_leave_reason_tv = null;
        target.reject_tv = null;
        target.agree_tv = null;
    }
}
