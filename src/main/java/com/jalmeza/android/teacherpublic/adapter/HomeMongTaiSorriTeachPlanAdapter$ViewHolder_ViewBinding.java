/*
 * Looks up every view of one teaching-plan list row by resource id and stores each one in the
 * matching field of the adapter's ViewHolder, then clears those fields again in unbind.
 * ButterKnife.bind in the ViewHolder constructor finds this class by its name, so every lookup
 * runs once for each created row. A missing id, or a view whose class differs from the field's,
 * makes ButterKnife's Utils throw, so the row layout must contain all of these views. unbind works
 * only once: it drops the held holder first, and any later call throws.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.SwipeMenuLayout;

/**
 * Binding object for a single ViewHolder; ButterKnife.bind hands it back as an Unbinder.
 */
public class HomeMongTaiSorriTeachPlanAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set in the constructor and set to null by unbind, which is how a second
   * unbind is detected.
   */
  private HomeMongTaiSorriTeachPlanAdapter.ViewHolder target;

  /**
   * source is the row's root view and every id below is searched inside it; target must already
   * exist because its fields are written directly.
   */
  public HomeMongTaiSorriTeachPlanAdapter$ViewHolder_ViewBinding(
      HomeMongTaiSorriTeachPlanAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted text only names the field in the exception message when the view is missing or
    // has the wrong type.
    target.time_scrop_llay = Utils.findRequiredViewAsType(source, R.id.time_scrop_llay, "field 'time_scrop_llay'", LinearLayout.class);
    target.time_wrap_llay = Utils.findRequiredViewAsType(source, R.id.time_wrap_llay, "field 'time_wrap_llay'", LinearLayout.class);
    target.start_time_tv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'start_time_tv'", TextView.class);
    target.end_time_tv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'end_time_tv'", TextView.class);
    target.type_num_tv = Utils.findRequiredViewAsType(source, R.id.type_num_tv, "field 'type_num_tv'", TextView.class);
    target.teach_plan_showed_iv = Utils.findRequiredViewAsType(source, R.id.teach_plan_showed_iv, "field 'teach_plan_showed_iv'", ImageView.class);
    target.divider_plus_iv = Utils.findRequiredViewAsType(source, R.id.divider_plus_iv, "field 'divider_plus_iv'", ImageView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
    target.swipe_menulay = Utils.findRequiredViewAsType(source, R.id.swipe_menulay, "field 'swipe_menulay'", SwipeMenuLayout.class);
    target.content_item_llay = Utils.findRequiredViewAsType(source, R.id.content_item_llay, "field 'content_item_llay'", LinearLayout.class);
    target.course_title_tv = Utils.findRequiredViewAsType(source, R.id.course_title_tv, "field 'course_title_tv'", TextView.class);
    // This field is a plain View, so the lookup needs no type check or cast.
    target.bottom_divider_v = Utils.findRequiredView(source, R.id.bottom_divider_v, "field 'bottom_divider_v'");
    target.pratice_status_content_tv = Utils.findRequiredViewAsType(source, R.id.pratice_status_content_tv, "field 'pratice_status_content_tv'", TextView.class);
    target.tags_llay = Utils.findRequiredViewAsType(source, R.id.tags_llay, "field 'tags_llay'", LinearLayout.class);
    target.first_tag_tv = Utils.findRequiredViewAsType(source, R.id.first_tag_tv, "field 'first_tag_tv'", TextView.class);
    target.second_tag_tv = Utils.findRequiredViewAsType(source, R.id.second_tag_tv, "field 'second_tag_tv'", TextView.class);
    target.head_llay = Utils.findRequiredViewAsType(source, R.id.head_llay, "field 'head_llay'", LinearLayout.class);
    target.mongtai_child_name_tv = Utils.findRequiredViewAsType(source, R.id.mongtai_child_name_tv, "field 'mongtai_child_name_tv'", TextView.class);
    target.teachplan_own_type_iv = Utils.findRequiredViewAsType(source, R.id.teachplan_own_type_iv, "field 'teachplan_own_type_iv'", ImageView.class);
    target.arrow_note_iv = Utils.findRequiredViewAsType(source, R.id.arrow_note_iv, "field 'arrow_note_iv'", ImageView.class);
    target.teach_expand_iv = Utils.findRequiredViewAsType(source, R.id.teach_expand_iv, "field 'teach_expand_iv'", ImageView.class);
    target.change_showed_status_llay = Utils.findRequiredViewAsType(source, R.id.change_showed_status_llay, "field 'change_showed_status_llay'", LinearLayout.class);
    target.change_showed_status_tv = Utils.findRequiredViewAsType(source, R.id.change_showed_status_tv, "field 'change_showed_status_tv'", TextView.class);
    target.change_plan_llay = Utils.findRequiredViewAsType(source, R.id.change_plan_llay, "field 'change_plan_llay'", LinearLayout.class);
    target.change_plan_tv = Utils.findRequiredViewAsType(source, R.id.change_plan_tv, "field 'change_plan_tv'", TextView.class);
    target.change_claim_llay = Utils.findRequiredViewAsType(source, R.id.change_claim_llay, "field 'change_claim_llay'", LinearLayout.class);
    target.change_claim_tv = Utils.findRequiredViewAsType(source, R.id.change_claim_tv, "field 'change_claim_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the holder into a local and clears this.target before nulling the fields, so the
    // binding counts as spent even while the fields are still being cleared.
    HomeMongTaiSorriTeachPlanAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the holder from pointing at the row's views; this list must match
    // the constructor's, or a view stays referenced.
    target.time_scrop_llay = null;
    target.time_wrap_llay = null;
    target.start_time_tv = null;
    target.end_time_tv = null;
    target.type_num_tv = null;
    target.teach_plan_showed_iv = null;
    target.divider_plus_iv = null;
    target.empty_tv = null;
    target.swipe_menulay = null;
    target.content_item_llay = null;
    target.course_title_tv = null;
    target.bottom_divider_v = null;
    target.pratice_status_content_tv = null;
    target.tags_llay = null;
    target.first_tag_tv = null;
    target.second_tag_tv = null;
    target.head_llay = null;
    target.mongtai_child_name_tv = null;
    target.teachplan_own_type_iv = null;
    target.arrow_note_iv = null;
    target.teach_expand_iv = null;
    target.change_showed_status_llay = null;
    target.change_showed_status_tv = null;
    target.change_plan_llay = null;
    target.change_plan_tv = null;
    target.change_claim_llay = null;
    target.change_claim_tv = null;
  }
}
