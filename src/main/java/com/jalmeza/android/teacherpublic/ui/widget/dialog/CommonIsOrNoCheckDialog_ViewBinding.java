/*
 * Binds and unbinds the annotated view fields of CommonIsOrNoCheckDialog for ButterKnife. The
 * one-argument constructor searches the dialog window's decor view, and the two-argument one
 * assigns each field from the given root view. Utils.findRequiredView fails with the quoted field
 * name if an id is absent from the layout. unbind clears the fields once and throws on a second
 * call.
 */
package com.jalmeza.android.teacherpublic.ui.widget.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class CommonIsOrNoCheckDialog_ViewBinding implements Unbinder {
  private CommonIsOrNoCheckDialog target;

  public CommonIsOrNoCheckDialog_ViewBinding(CommonIsOrNoCheckDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonIsOrNoCheckDialog_ViewBinding(CommonIsOrNoCheckDialog target, View source) {
    this.target = target;

    target.commonTipsTitleTv = Utils.findRequiredViewAsType(source, R.id.common_tips_title_tv, "field 'commonTipsTitleTv'", TextView.class);
    target.commonTipsActionTv = Utils.findRequiredViewAsType(source, R.id.common_tips_action_tv, "field 'commonTipsActionTv'", TextView.class);
    target.cbText1 = Utils.findRequiredViewAsType(source, R.id.cb_text1, "field 'cbText1'", CheckBox.class);
    target.commonCancelTv = Utils.findRequiredViewAsType(source, R.id.common_cancel_tv, "field 'commonCancelTv'", TextView.class);
    target.commonOkTv = Utils.findRequiredViewAsType(source, R.id.common_ok_tv, "field 'commonOkTv'", TextView.class);
    target.mView = Utils.findRequiredView(source, R.id.radio_parent, "field 'mView'");
  }

  @Override
  public void unbind() {
    CommonIsOrNoCheckDialog target = this.target;
    // The target is nulled right after this check, so a repeat unbind fails here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTipsTitleTv = null;
    target.commonTipsActionTv = null;
    target.cbText1 = null;
    target.commonCancelTv = null;
    target.commonOkTv = null;
    target.mView = null;
  }
}
