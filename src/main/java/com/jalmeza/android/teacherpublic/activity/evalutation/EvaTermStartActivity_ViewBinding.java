/*
 * ButterKnife view binding for the evaluation start screen. It finds the list, the start button
 * layout, the title and the back icon in the activity's view tree and assigns them into its
 * fields. unbind() clears all four and detaches the target. The header views are not bound here,
 * since the activity looks them up itself in its inflated header.
 */
package com.jalmeza.android.teacherpublic.activity.evalutation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class EvaTermStartActivity_ViewBinding implements Unbinder {
    private EvaTermStartActivity target;

    public EvaTermStartActivity_ViewBinding(EvaTermStartActivity target) {
        // Uses the decor view as the lookup root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public EvaTermStartActivity_ViewBinding(EvaTermStartActivity target, View source) {
        this.target = target;

        // Each required lookup throws if its id is missing from the layout or has a different view
        // type.
        target.eva_term_status_index_rv = Utils.findRequiredViewAsType(source, R.id.eva_term_status_index_rv, "field 'eva_term_status_index_rv'", XRecyclerView.class);
        target.start_eve_llay = Utils.findRequiredViewAsType(source, R.id.start_eve_llay, "field 'start_eve_llay'", LinearLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        EvaTermStartActivity target = this.target;
        // A second unbind() throws because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.eva_term_status_index_rv = null;
        target.start_eve_llay = null;
        target.title_tv = null;
        target.back_iv = null;
    }
}
