/*
 * Binds the row views of one list view holder to its fields and clears them again on unbind. The
 * constructor looks up each id in the inflated row, checks the view's type and stores it on the
 * holder, so the row layout must contain every listed id. The binding keeps its holder until
 * unbind runs. Unbind nulls that holder reference before clearing the fields, so it works once and
 * a second call throws.
 */
package com.jalmeza.android.teacherpublic.adapter.tools;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.ToggleableRadioButton;

public class ObserverChildMultiChooseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; null afterwards marks the bindings as already cleared.
   */
  private ObserverChildMultiChooseAdapter.ViewHolder target;

  public ObserverChildMultiChooseAdapter$ViewHolder_ViewBinding(
      ObserverChildMultiChooseAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the row or the view is not of the requested
    // class; the quoted text names the field in that failure.
    target.ivHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_child_head, "field 'ivHeadIcon'", ImageView.class);
    target.ivGenderIcon = Utils.findRequiredViewAsType(source, R.id.iv_child_gender, "field 'ivGenderIcon'", ImageView.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
    target.tvChildOld = Utils.findRequiredViewAsType(source, R.id.tv_child_old, "field 'tvChildOld'", TextView.class);
    target.tvSelChildArrearage = Utils.findRequiredViewAsType(source, R.id.tv_sel_child_arrearage, "field 'tvSelChildArrearage'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.tv_child_nickname = Utils.findRequiredViewAsType(source, R.id.tv_child_nickname, "field 'tv_child_nickname'", TextView.class);
    target.tv_child_englisname = Utils.findRequiredViewAsType(source, R.id.tv_child_englisname, "field 'tv_child_englisname'", TextView.class);
    target.observernote_child_checkbox = Utils.findRequiredViewAsType(source, R.id.observernote_child_checkbox, "field 'observernote_child_checkbox'", CheckBox.class);
    // Stored as the toggleable radio button subclass, which the adapter uses as the row's
    // selection indicator.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.observernote_child_rbtn, "field 'radioButton'", ToggleableRadioButton.class);
  }

  @Override
  public void unbind() {
    ObserverChildMultiChooseAdapter.ViewHolder target = this.target;
    // Reading and clearing target before touching fields means a repeated unbind throws instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadIcon = null;
    target.ivGenderIcon = null;
    target.tvChildName = null;
    target.tvChildOld = null;
    target.tvSelChildArrearage = null;
    target.dateTv = null;
    target.tv_child_nickname = null;
    target.tv_child_englisname = null;
    target.observernote_child_checkbox = null;
    target.radioButton = null;
  }
}
