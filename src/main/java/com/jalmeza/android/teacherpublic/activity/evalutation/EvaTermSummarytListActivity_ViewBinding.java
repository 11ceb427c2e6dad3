/*
 * Binds the list activity's three view fields by id from a root view and clears them again in
 * unbind. The one-argument constructor uses the window's decor view as that root. Each binding
 * object serves one target and can be unbound only once.
 */
package com.jalmeza.android.teacherpublic.activity.evalutation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class EvaTermSummarytListActivity_ViewBinding implements Unbinder {
  private EvaTermSummarytListActivity target;

  public EvaTermSummarytListActivity_ViewBinding(EvaTermSummarytListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is missing from the source view or the view has a
   * different type, so the layout and the fields must agree.
   */
  public EvaTermSummarytListActivity_ViewBinding(EvaTermSummarytListActivity target, View source) {
    this.target = target;

    target.eva_term_act_index_rv = Utils.findRequiredViewAsType(source, R.id.eva_term_act_index_rv, "field 'eva_term_act_index_rv'", XRecyclerView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.eva_term_detail_title_tv = Utils.findRequiredViewAsType(source, R.id.eva_term_detail_title_tv, "field 'eva_term_detail_title_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    EvaTermSummarytListActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eva_term_act_index_rv = null;
    target.back_iv = null;
    target.eva_term_detail_title_tv = null;
  }
}
