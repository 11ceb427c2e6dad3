/*
 * Binds the attendance list screen's empty-state layout, tip text and list to the activity's
 * fields by id, and nulls them again on unbind.
 */
package com.jalmeza.android.teacherpublic.activity.askleave;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AskAttendanceDetailListActivity_ViewBinding implements Unbinder {

    private AskAttendanceDetailListActivity target;

    public AskAttendanceDetailListActivity_ViewBinding(AskAttendanceDetailListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AskAttendanceDetailListActivity_ViewBinding(AskAttendanceDetailListActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when a view is missing or has another type, so the layout
        // must contain all three ids with these types.
        target.loading_empty_llay = Utils.findRequiredViewAsType(source, R.id.loading_empty_llay, "field 'loading_empty_llay'", LinearLayout.class);
        target.tips_tv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tips_tv'", TextView.class);
        target.lv_test_result = Utils.findRequiredViewAsType(source, R.id.lv_test_result, "field 'lv_test_result'", XRecyclerView.class);

    }

    @Override
    public void unbind() {
        AskAttendanceDetailListActivity target = this.target;
        // The first unbind clears target, so a second call throws here instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.loading_empty_llay = null;
        target.tips_tv = null;
        target.lv_test_result = null;

    }
}
