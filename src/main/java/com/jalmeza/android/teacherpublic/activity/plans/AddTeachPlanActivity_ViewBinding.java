/*
 * Connects views in an AddTeachPlanActivity window to the activity's view fields, and routes
 * clicks on six of them to the activity's one onViewClicked handler. The two-argument constructor
 * looks up each view by id under a root view, checks that it has the declared type and assigns it
 * to the activity. It also keeps the clickable views in its own fields so that unbind can later
 * detach their listeners. The binding is made once at construction and can be undone only once,
 * because a second unbind throws.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.NewListView;

public class AddTeachPlanActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which sets this to null and uses that null to detect a
   * repeated call.
   */
  private AddTeachPlanActivity target;

  /**
   * Only the views that get a click listener are kept here, so that unbind can remove listeners
   * from those same instances.
   */
  private View view2131296603;

  private View view2131296602;

  private View view2131296597;

  private View view2131296595;

  private View view2131296596;

  private View view2131296607;

  public AddTeachPlanActivity_ViewBinding(AddTeachPlanActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set; otherwise the required lookups fail and throw.
    this(target, target.getWindow().getDecorView());
  }

  public AddTeachPlanActivity_ViewBinding(final AddTeachPlanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, and its description string names
    // the field and method for that error. castView then checks the view against TextView.
    view = Utils.findRequiredView(source, R.id.choosed_date_tv, "field 'choosed_date_tv' and method 'onViewClicked'");
    target.choosed_date_tv = Utils.castView(view, R.id.choosed_date_tv, "field 'choosed_date_tv'", TextView.class);
    view2131296603 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the six clickable views calls this same handler, so the activity must tell them
        // apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choosed_type_tv, "field 'choosed_type_tv' and method 'onViewClicked'");
    target.choosed_type_tv = Utils.castView(view, R.id.choosed_type_tv, "field 'choosed_type_tv'", TextView.class);
    view2131296602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choosed_time_tv, "field 'choosed_time_tv' and method 'onViewClicked'");
    target.choosed_time_tv = Utils.castView(view, R.id.choosed_time_tv, "field 'choosed_time_tv'", TextView.class);
    view2131296597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field are looked up and cast in one step and are not kept here, since
    // unbind has no listener to clear on them.
    target.choosed_time_right_iv = Utils.findRequiredViewAsType(source, R.id.choosed_time_right_iv, "field 'choosed_time_right_iv'", ImageView.class);
    target.iv_choosed_type = Utils.findRequiredViewAsType(source, R.id.iv_choosed_type, "field 'iv_choosed_type'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.choosed_children_tv, "field 'choosed_children_tv' and method 'onViewClicked'");
    target.choosed_children_tv = Utils.castView(view, R.id.choosed_children_tv, "field 'choosed_children_tv'", TextView.class);
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.choosed_children_iv = Utils.findRequiredViewAsType(source, R.id.choosed_children_iv, "field 'choosed_children_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.choosed_course_tv, "field 'choosed_course_tv' and method 'onViewClicked'");
    target.choosed_course_tv = Utils.castView(view, R.id.choosed_course_tv, "field 'choosed_course_tv'", TextView.class);
    view2131296596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.course_recommand_llay = Utils.findRequiredViewAsType(source, R.id.course_recommand_llay, "field 'course_recommand_llay'", LinearLayout.class);
    target.recommnd_nlv = Utils.findRequiredViewAsType(source, R.id.recommnd_nlv, "field 'recommnd_nlv'", NewListView.class);
    view = Utils.findRequiredView(source, R.id.publish_teach_plan_tv, "field 'publish_teach_plan_tv' and method 'onViewClicked'");
    target.publish_teach_plan_tv = Utils.castView(view, R.id.publish_teach_plan_tv, "field 'publish_teach_plan_tv'", Button.class);
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddTeachPlanActivity target = this.target;
    // A second unbind call, or a call after a failed construction, ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that any later unbind call throws instead of nulling fields
    // twice.
    this.target = null;

    target.choosed_date_tv = null;
    target.choosed_type_tv = null;
    target.choosed_time_tv = null;
    target.choosed_time_right_iv = null;
    target.iv_choosed_type = null;
    target.choosed_children_tv = null;
    target.choosed_children_iv = null;
    target.choosed_course_tv = null;
    target.course_recommand_llay = null;
    target.recommnd_nlv = null;
    target.publish_teach_plan_tv = null;

    // Removing each listener drops the anonymous listeners that capture target, so the views stop
    // reaching the activity after unbind.
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296596.setOnClickListener(null);
    view2131296596 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
  }
}
