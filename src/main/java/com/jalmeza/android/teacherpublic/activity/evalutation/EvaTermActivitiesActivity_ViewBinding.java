/*
 * ButterKnife view binding for the term activities screen. It finds the list, the back icon and
 * the title text in the activity's view tree and assigns them into the activity's fields. unbind()
 * nulls all three fields and detaches the target so the binding cannot be reused.
 */
package com.jalmeza.android.teacherpublic.activity.evalutation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class EvaTermActivitiesActivity_ViewBinding implements Unbinder {
    private EvaTermActivitiesActivity target;

    public EvaTermActivitiesActivity_ViewBinding(EvaTermActivitiesActivity target) {
        // Binds against the decor view, so setContentView must have run before this constructor.
        this(target, target.getWindow().getDecorView());
    }

    public EvaTermActivitiesActivity_ViewBinding(EvaTermActivitiesActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view has a different type,
        // so all three ids are required.
        target.eva_term_act_index_rv = Utils.findRequiredViewAsType(source, R.id.eva_term_act_index_rv, "field 'eva_term_act_index_rv'", XRecyclerView.class);
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
        target.eva_term_detail_title_tv = Utils.findRequiredViewAsType(source, R.id.eva_term_detail_title_tv, "field 'eva_term_detail_title_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        EvaTermActivitiesActivity target = this.target;
        // A second unbind() throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.eva_term_act_index_rv = null;
        target.back_iv = null;
        target.eva_term_detail_title_tv = null;
    }
}
