/*
 * Fills the nine view fields of a StudentListAdapter.ViewHolder from a student_list_item row when
 * the holder binds in its constructor, and nulls them on unbind. Every lookup is required: a
 * missing id or a mismatched view type throws with the field name, so the layout and the holder
 * must change together.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class StudentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudentListAdapter.ViewHolder target;

  public StudentListAdapter$ViewHolder_ViewBinding(StudentListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvItemHead = Utils.findRequiredViewAsType(source, R.id.tv_item_head, "field 'tvItemHead'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_child_head, "field 'ivIcon'", ImageView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_child_gender, "field 'ivGender'", ImageView.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
    target.tvChildOld = Utils.findRequiredViewAsType(source, R.id.tv_child_old, "field 'tvChildOld'", TextView.class);
    target.tvArrearage = Utils.findRequiredViewAsType(source, R.id.tv_child_arrearage, "field 'tvArrearage'", TextView.class);
    target.tv_child_nickname = Utils.findRequiredViewAsType(source, R.id.tv_child_nickname, "field 'tv_child_nickname'", TextView.class);
    target.tv_child_englisname = Utils.findRequiredViewAsType(source, R.id.tv_child_englisname, "field 'tv_child_englisname'", TextView.class);
    // The field content_llay is looked up by R.id.content_rlay, and that view must be a
    // LinearLayout.
    target.content_llay = Utils.findRequiredViewAsType(source, R.id.content_rlay, "field 'content_llay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudentListAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is already null, so the clearing below runs only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemHead = null;
    target.ivIcon = null;
    target.ivGender = null;
    target.tvChildName = null;
    target.tvChildOld = null;
    target.tvArrearage = null;
    target.tv_child_nickname = null;
    target.tv_child_englisname = null;
    target.content_llay = null;
  }
}
