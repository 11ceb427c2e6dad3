/*
 * Connects the four view fields of a PlansChildAdapter row holder to their views by id, and clears
 * them again on unbind. Binding goes through findRequiredViewAsType, which fails when a view is
 * absent or of the wrong type and names the field in its message.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class PlansChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlansChildAdapter.ViewHolder target;

  @UiThread
  public PlansChildAdapter$ViewHolder_ViewBinding(PlansChildAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_child_head, "field 'ivHeadIcon'", ImageView.class);
    target.ivGenderIcon = Utils.findRequiredViewAsType(source, R.id.iv_child_gender, "field 'ivGenderIcon'", ImageView.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
    target.tvChildOld = Utils.findRequiredViewAsType(source, R.id.tv_child_old, "field 'tvChildOld'", TextView.class);
  }

  @Override
  public void unbind() {
    PlansChildAdapter.ViewHolder target = this.target;
    // Unbind can run only once: a second call throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadIcon = null;
    target.ivGenderIcon = null;
    target.tvChildName = null;
    target.tvChildOld = null;
  }
}
