/*
 * Fills the nineteen view fields of the main teach-plan row holder from the row's root view, and
 * clears them again on unbind. ButterKnife.bind in the holder's constructor leads here. Each
 * lookup finds a view by resource id and checks its class, so a row layout that lacks one of these
 * ids fails as soon as the holder is created. Unbind first drops its reference to the holder and
 * then nulls every field, so a second unbind throws instead of running again.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.NewGridView;
import com.jalmeza.android.teacherpublic.ui.widget.SwipeMenuLayout;

public class HomeWuDaTeachPlanAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields are being filled. It is null once unbind has run, and the
   * guard in unbind checks for that.
   */
  private HomeWuDaTeachPlanAdapter.ViewHolder target;

  public HomeWuDaTeachPlanAdapter$ViewHolder_ViewBinding(HomeWuDaTeachPlanAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The string argument names the field in the error raised when its view is missing, which
    // helps trace layout mismatches.
    target.time_scrop_llay = Utils.findRequiredViewAsType(source, R.id.time_scrop_llay, "field 'time_scrop_llay'", LinearLayout.class);
    target.start_time_tv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'start_time_tv'", TextView.class);
    target.end_time_tv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'end_time_tv'", TextView.class);
    target.type_num_tv = Utils.findRequiredViewAsType(source, R.id.type_num_tv, "field 'type_num_tv'", TextView.class);
    // Both area_ngv and swipe_menulay are bound for every row, though the adapter shows only one
    // of them at a time, so the layout must contain both ids.
    target.area_ngv = Utils.findRequiredViewAsType(source, R.id.area_ngv, "field 'area_ngv'", NewGridView.class);
    target.swipe_menulay = Utils.findRequiredViewAsType(source, R.id.swipe_menulay, "field 'swipe_menulay'", SwipeMenuLayout.class);
    target.content_item_llay = Utils.findRequiredViewAsType(source, R.id.content_item_llay, "field 'content_item_llay'", LinearLayout.class);
    target.course_title_tv = Utils.findRequiredViewAsType(source, R.id.course_title_tv, "field 'course_title_tv'", TextView.class);
    target.teachplan_own_type_iv = Utils.findRequiredViewAsType(source, R.id.teachplan_own_type_iv, "field 'teachplan_own_type_iv'", ImageView.class);
    target.pratice_status_content_tv = Utils.findRequiredViewAsType(source, R.id.pratice_status_content_tv, "field 'pratice_status_content_tv'", TextView.class);
    target.tags_llay = Utils.findRequiredViewAsType(source, R.id.tags_llay, "field 'tags_llay'", LinearLayout.class);
    target.first_tag_tv = Utils.findRequiredViewAsType(source, R.id.first_tag_tv, "field 'first_tag_tv'", TextView.class);
    target.second_tag_tv = Utils.findRequiredViewAsType(source, R.id.second_tag_tv, "field 'second_tag_tv'", TextView.class);
    target.teach_expand_iv = Utils.findRequiredViewAsType(source, R.id.teach_expand_iv, "field 'teach_expand_iv'", ImageView.class);
    target.single_child_llay = Utils.findRequiredViewAsType(source, R.id.single_child_llay, "field 'single_child_llay'", LinearLayout.class);
    target.single_child_name_tv = Utils.findRequiredViewAsType(source, R.id.single_child_name_tv, "field 'single_child_name_tv'", TextView.class);
    target.write_note_iv = Utils.findRequiredViewAsType(source, R.id.write_note_iv, "field 'write_note_iv'", ImageView.class);
    target.change_plan_tv = Utils.findRequiredViewAsType(source, R.id.change_plan_tv, "field 'change_plan_tv'", TextView.class);
    target.change_claim_tv = Utils.findRequiredViewAsType(source, R.id.change_claim_tv, "field 'change_claim_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeWuDaTeachPlanAdapter.ViewHolder target = this.target;
    // The guard must come before the fields are nulled, so that a repeated unbind fails loudly and
    // never touches a holder a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time_scrop_llay = null;
    target.start_time_tv = null;
    target.end_time_tv = null;
    target.type_num_tv = null;
    target.area_ngv = null;
    target.swipe_menulay = null;
    target.content_item_llay = null;
    target.course_title_tv = null;
    target.teachplan_own_type_iv = null;
    target.pratice_status_content_tv = null;
    target.tags_llay = null;
    target.first_tag_tv = null;
    target.second_tag_tv = null;
    target.teach_expand_iv = null;
    target.single_child_llay = null;
    target.single_child_name_tv = null;
    target.write_note_iv = null;
    target.change_plan_tv = null;
    target.change_claim_tv = null;
  }
}
