/*
 * Connects a lesson plan row's holder to the views of its inflated item layout. The constructor
 * looks up each view by its id inside the row and stores it in the holder's matching field; unbind
 * later sets all those fields back to null. The binding must be created once per holder before
 * use, and unbind may run only once.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.FilterFlowLayout;
import com.jalmeza.android.teacherpublic.ui.widget.SwipeMenuLayout;

public class LessonPlanToolsAdapter$LessonPlanToolItemHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It stays set until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  private LessonPlanToolsAdapter.LessonPlanToolItemHolder target;

  /**
   * Each lookup searches only inside source. If a view is missing or has the wrong type,
   * ButterKnife throws and uses the quoted field description in its message.
   */
  public LessonPlanToolsAdapter$LessonPlanToolItemHolder_ViewBinding(LessonPlanToolsAdapter.LessonPlanToolItemHolder target,
      View source) {
    this.target = target;

    target.lesson_plan_llay = Utils.findRequiredViewAsType(source, R.id.lesson_plan_llay, "field 'lesson_plan_llay'", LinearLayout.class);
    target.swipe_menulay = Utils.findRequiredViewAsType(source, R.id.swipe_menulay, "field 'swipe_menulay'", SwipeMenuLayout.class);
    target.tools_pic_iv = Utils.findRequiredViewAsType(source, R.id.tools_pic_iv, "field 'tools_pic_iv'", ImageView.class);
    target.item_title_tv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'item_title_tv'", TextView.class);
    target.lesson_plan_content_tv = Utils.findRequiredViewAsType(source, R.id.lesson_plan_content_tv, "field 'lesson_plan_content_tv'", TextView.class);
    target.lesson_plan_content2_tv = Utils.findRequiredViewAsType(source, R.id.lesson_plan_content2_tv, "field 'lesson_plan_content2_tv'", TextView.class);
    target.tag_discover_group_ffllay = Utils.findRequiredViewAsType(source, R.id.tag_discover_group_ffllay, "field 'tag_discover_group_ffllay'", FilterFlowLayout.class);
    target.add_teach_record_tv = Utils.findRequiredViewAsType(source, R.id.add_teach_record_tv, "field 'add_teach_record_tv'", TextView.class);
    target.add_teach_plan_tv = Utils.findRequiredViewAsType(source, R.id.add_teach_plan_tv, "field 'add_teach_plan_tv'", TextView.class);
    // The divider is bound as a plain View, so no type check is needed for it.
    target.divider_v = Utils.findRequiredView(source, R.id.divider_v, "field 'divider_v'");
  }

  @Override
  public void unbind() {
    // The field is copied to a local and then nulled, so a second unbind call finds null and
    // throws instead of clearing the fields twice.
    LessonPlanToolsAdapter.LessonPlanToolItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the holder's references to views from a layout that has
    // been unbound.
    target.lesson_plan_llay = null;
    target.swipe_menulay = null;
    target.tools_pic_iv = null;
    target.item_title_tv = null;
    target.lesson_plan_content_tv = null;
    target.lesson_plan_content2_tv = null;
    target.tag_discover_group_ffllay = null;
    target.add_teach_record_tv = null;
    target.add_teach_plan_tv = null;
    target.divider_v = null;
  }
}
