/*
 * Binds the activity's one XRecyclerView field by id, from the window's decor view or from a given
 * root, and sets it back to null on unbind.
 */
package com.jalmeza.android.teacherpublic.activity.askleave;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AskLeaveListActivity_ViewBinding implements Unbinder {

    private AskLeaveListActivity target;

    public AskLeaveListActivity_ViewBinding(AskLeaveListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AskLeaveListActivity_ViewBinding(AskLeaveListActivity target, View source) {
        this.target = target;
        target.lv_test_result = Utils.findRequiredViewAsType(source, R.id.lv_test_result, "field 'lv_test_result'", XRecyclerView.class);

    }

    @Override
    public void unbind() {
        AskLeaveListActivity target = this.target;
        // The first unbind clears target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.lv_test_result = null;

    }
}
