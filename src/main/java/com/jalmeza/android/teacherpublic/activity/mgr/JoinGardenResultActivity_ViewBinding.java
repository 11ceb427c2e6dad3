/*
 * Binds the six views of JoinGardenResultActivity's result screen into its fields on construction
 * and nulls them all in unbind. By default the views are searched under the window's decor view,
 * so the activity must already have set its content view. A second unbind call throws, because the
 * first one nulls target.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class JoinGardenResultActivity_ViewBinding implements Unbinder {
  private JoinGardenResultActivity target;

  public JoinGardenResultActivity_ViewBinding(JoinGardenResultActivity target) {
    // The decor view is the root of the whole window, so every id from the activity's layout can
    // be found below it.
    this(target, target.getWindow().getDecorView());
  }

  public JoinGardenResultActivity_ViewBinding(JoinGardenResultActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not the requested class. The
    // quoted field name appears only in that error message.
    target.join_result_iv = Utils.findRequiredViewAsType(source, R.id.join_result_iv, "field 'join_result_iv'", ImageView.class);
    target.join_result_tv = Utils.findRequiredViewAsType(source, R.id.join_result_tv, "field 'join_result_tv'", TextView.class);
    target.back_login_tv = Utils.findRequiredViewAsType(source, R.id.back_login_tv, "field 'back_login_tv'", TextView.class);
    target.garden_name_tv = Utils.findRequiredViewAsType(source, R.id.garden_name_tv, "field 'garden_name_tv'", TextView.class);
    target.joined_status_tv = Utils.findRequiredViewAsType(source, R.id.joined_status_tv, "field 'joined_status_tv'", TextView.class);
    target.request_pass_status_tv = Utils.findRequiredViewAsType(source, R.id.request_pass_status_tv, "field 'request_pass_status_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    JoinGardenResultActivity target = this.target;
    // A null target means unbind already ran, so a repeat call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity object from keeping the old views reachable
    // after unbind.
    target.join_result_iv = null;
    target.join_result_tv = null;
    target.back_login_tv = null;
    target.garden_name_tv = null;
    target.joined_status_tv = null;
    target.request_pass_status_tv = null;
  }
}
