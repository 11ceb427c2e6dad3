/*
 * Looks up MsgListActivity's six annotated views under a root view and assigns them to its fields,
 * using the activity window's decor view as the root by default. unbind sets those fields back to
 * null and can run once; a second call throws.
 */
package com.jalmeza.android.teacherpublic.activity.msgs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class MsgListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private MsgListActivity target;

  public MsgListActivity_ViewBinding(MsgListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgListActivity_ViewBinding(MsgListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.msg_list_lv = Utils.findRequiredViewAsType(source, R.id.msg_list_lv, "field 'msg_list_lv'", ListView.class);
    target.msg_list_empty_llay = Utils.findRequiredViewAsType(source, R.id.msg_list_empty_llay, "field 'msg_list_empty_llay'", LinearLayout.class);
    target.msg_list_cleared_llay = Utils.findRequiredViewAsType(source, R.id.msg_list_cleared_llay, "field 'msg_list_cleared_llay'", LinearLayout.class);
    target.observer_contact_node_loading_iv = Utils.findRequiredViewAsType(source, R.id.observer_contact_node_loading_iv, "field 'observer_contact_node_loading_iv'", ImageView.class);
    target.msg_list_retry_tv = Utils.findRequiredViewAsType(source, R.id.msg_list_retry_tv, "field 'msg_list_retry_tv'", TextView.class);
    target.infocenter_pull_srl = Utils.findRequiredViewAsType(source, R.id.infocenter_pull_srl, "field 'infocenter_pull_srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MsgListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later unbind call fails at the check above.
    this.target = null;

    target.msg_list_lv = null;
    target.msg_list_empty_llay = null;
    target.msg_list_cleared_llay = null;
    target.observer_contact_node_loading_iv = null;
    target.msg_list_retry_tv = null;
    target.infocenter_pull_srl = null;
  }
}
