/*
 * Wires the six views of a birthday row into a BirthdayListAdapter.ViewHolder and releases them
 * again. The constructor looks up each view by id inside the given row view and stores it in the
 * matching holder field. The quoted field name is what a failure reports if a required view is
 * missing. unbind then nulls every one of those fields.
 */
package com.jalmeza.android.teacherpublic.adapter.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class BirthdayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets this to null, which is how a later unbind knows
   * the bindings are already gone.
   */
  private BirthdayListAdapter.ViewHolder target;

  public BirthdayListAdapter$ViewHolder_ViewBinding(BirthdayListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_birthday_item_head = Utils.findRequiredViewAsType(source, R.id.tv_birthday_item_head, "field 'tv_birthday_item_head'", TextView.class);
    target.tv_birthday_name = Utils.findRequiredViewAsType(source, R.id.tv_birthday_name, "field 'tv_birthday_name'", TextView.class);
    target.iv_birthday_gender = Utils.findRequiredViewAsType(source, R.id.iv_birthday_gender, "field 'iv_birthday_gender'", ImageView.class);
    target.iv_birthday_head = Utils.findRequiredViewAsType(source, R.id.iv_birthday_head, "field 'iv_birthday_head'", ImageView.class);
    target.tv_birthday_nickname = Utils.findRequiredViewAsType(source, R.id.tv_birthday_nickname, "field 'tv_birthday_nickname'", TextView.class);
    target.tv_birthday_englisname = Utils.findRequiredViewAsType(source, R.id.tv_birthday_englisname, "field 'tv_birthday_englisname'", TextView.class);
  }

  @Override
  public void unbind() {
    BirthdayListAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_birthday_item_head = null;
    target.tv_birthday_name = null;
    target.iv_birthday_gender = null;
    target.iv_birthday_head = null;
    target.tv_birthday_nickname = null;
    target.tv_birthday_englisname = null;
  }
}
