/*
 * Wires MainActivity's layout views into the activity's fields and routes their clicks to the
 * activity, using ButterKnife's Unbinder contract. The constructor looks each view up by id under
 * a root view and stores it in a target field, or attaches a debouncing click listener, or both.
 * Bottom tab buttons call onTabClicked; the action buttons and text entries call click. unbind()
 * reverses all of this once: it nulls the activity's view fields and detaches every listener the
 * constructor installed.
 */
package com.jalmeza.android.teacherpublic.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.NewViewPager;

/**
 * Holds the bound activity until unbind() and keeps its own reference to every view that received
 * a listener, so each listener can be removed later.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here as its already-cleared
   * marker.
   */
  private MainActivity target;

  /**
   * One field per view that got a click listener. Views that are only assigned to an activity
   * field, such as ll01 or bottomView, have no counterpart here because nothing needs detaching
   * from them.
   */
  private View gardenMgrBtnView;
  private View teachBtnView;
  private View evaluationBtnView;
  private View mineBtnView;
  private View miniFab01View;
  private View addTeachBtnView;
  private View addTeachTvView;
  private View miniFab02View;
  private View miniFab03View;
  private View addBillRlView;
  private View newStudentTvView;
  private View lifeTvView;
  private View classCircleTvView;
  private View weekPlanTvView;
  private View miniFabWeekView;
  private View monthPlanTvView;
  private View miniFabMonthView;
  private View themeEntryTvView;
  private View themeCourseMiniFab01View;

  /**
   * Searches from the window's decor view, so it must run after the activity's content view is
   * set; otherwise the required lookups find nothing and throw.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id throws IllegalStateException carrying the quoted
   * description, and a view of the wrong class fails in castView. The whole binding therefore
   * fails at the first absent view rather than leaving a field null.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The pager is read straight into the activity as a NewViewPager and gets no listener.
    target.vp_index = Utils.findRequiredViewAsType(source, R.id.vp_index, "field 'vp_index'", NewViewPager.class);
    // The same view object serves three purposes: the typed field on the activity, the local field
    // used by unbind(), and the listener target.
    view = Utils.findRequiredView(source, R.id.garden_mgr_btn, "field 'garden_mgr_btn' and method 'onTabClicked'");
    target.garden_mgr_btn = Utils.castView(view, R.id.garden_mgr_btn, "field 'garden_mgr_btn'", Button.class);
    gardenMgrBtnView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. The handler
    // receives the clicked view, so one onTabClicked method can tell the four tabs apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teach_btn, "field 'teach_btn' and method 'onTabClicked'");
    target.teach_btn = Utils.castView(view, R.id.teach_btn, "field 'teach_btn'", Button.class);
    teachBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluation_btn, "field 'evaluation_btn' and method 'onTabClicked'");
    target.evaluation_btn = Utils.castView(view, R.id.evaluation_btn, "field 'evaluation_btn'", Button.class);
    evaluationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_btn, "field 'mine_btn' and method 'onTabClicked'");
    target.mine_btn = Utils.castView(view, R.id.mine_btn, "field 'mine_btn'", Button.class);
    mineBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    // These two views are stored as plain View with no cast and no listener.
    target.has_unread_mine_iv = Utils.findRequiredView(source, R.id.has_unread_mine_iv, "field 'has_unread_mine_iv'");
    target.bottomView = Utils.findRequiredView(source, R.id.main_bottom, "field 'bottomView'");
    // From here on, every listener forwards to target.click with the clicked view. That single
    // method has to dispatch on the view id for the FABs, add buttons, add-bill row and menu
    // entries.
    view = Utils.findRequiredView(source, R.id.miniFab01, "field 'miniFab01' and method 'click'");
    target.miniFab01 = Utils.castView(view, R.id.miniFab01, "field 'miniFab01'", Button.class);
    miniFab01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_teach_btn, "field 'add_teach_btn' and method 'click'");
    target.add_teach_btn = Utils.castView(view, R.id.add_teach_btn, "field 'add_teach_btn'", Button.class);
    addTeachBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This entry is cast to TextView, unlike the neighbouring Button casts. A layout change that
    // turns add_teach_tv into another widget type makes castView throw here.
    view = Utils.findRequiredView(source, R.id.add_teach_tv, "field 'addTeachTv' and method 'click'");
    target.addTeachTv = Utils.castView(view, R.id.add_teach_tv, "field 'addTeachTv'", TextView.class);
    addTeachTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.miniFab02, "field 'miniFab02' and method 'click'");
    target.miniFab02 = Utils.castView(view, R.id.miniFab02, "field 'miniFab02'", Button.class);
    miniFab02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.miniFab03, "field 'miniFab03' and method 'click'");
    target.miniFab03 = Utils.castView(view, R.id.miniFab03, "field 'miniFab03'", Button.class);
    miniFab03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The add-bill row is kept as a plain View, so any view type under that id binds without a
    // cast.
    view = Utils.findRequiredView(source, R.id.add_bill_rl, "field 'rlAddBill' and method 'click'");
    target.rlAddBill = view;
    addBillRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These three containers (ids ll01, ll02, ll03) are exposed to the activity only as Views, for
    // code there to show or hide; none is clickable through this binder.
    target.ll01 = Utils.findRequiredView(source, R.id.ll01, "field 'll01'");
    target.lifeView = Utils.findRequiredView(source, R.id.ll02, "field 'lifeView'");
    target.newStudentView = Utils.findRequiredView(source, R.id.ll03, "field 'newStudentView'");
    // From here on the views are bound for their clicks only. The activity has no field for them,
    // so the binder's own field is the only reference unbind() can use to remove the listener.
    view = Utils.findRequiredView(source, R.id.new_student_tv, "method 'click'");
    newStudentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.life_tv, "method 'click'");
    lifeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_circle_tv, "method 'click'");
    classCircleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_plan_tv, "method 'click'");
    weekPlanTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.miniFab_week, "method 'click'");
    miniFabWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month_plan_tv, "method 'click'");
    monthPlanTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.miniFab_month, "method 'click'");
    miniFabMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_entry_tv, "method 'click'");
    themeEntryTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_course_miniFab01, "method 'click'");
    themeCourseMiniFab01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Must be called at most once, and no earlier than construction. The activity's fields are
   * nulled first, then each listener is detached, so clicks arriving afterwards no longer reach
   * the activity through the anonymous listeners that capture target.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws instead of silently repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the sixteen activity fields the constructor assigned; the click-only views
    // never had activity fields.
    target.vp_index = null;
    target.garden_mgr_btn = null;
    target.teach_btn = null;
    target.evaluation_btn = null;
    target.mine_btn = null;
    target.has_unread_mine_iv = null;
    target.bottomView = null;
    target.miniFab01 = null;
    target.add_teach_btn = null;
    target.addTeachTv = null;
    target.miniFab02 = null;
    target.miniFab03 = null;
    target.rlAddBill = null;
    target.ll01 = null;
    target.lifeView = null;
    target.newStudentView = null;

    // Removing the listener drops the view's reference to the anonymous listener, and with it the
    // captured activity.
    gardenMgrBtnView.setOnClickListener(null);
    gardenMgrBtnView = null;
    teachBtnView.setOnClickListener(null);
    teachBtnView = null;
    evaluationBtnView.setOnClickListener(null);
    evaluationBtnView = null;
    mineBtnView.setOnClickListener(null);
    mineBtnView = null;
    miniFab01View.setOnClickListener(null);
    miniFab01View = null;
    addTeachBtnView.setOnClickListener(null);
    addTeachBtnView = null;
    addTeachTvView.setOnClickListener(null);
    addTeachTvView = null;
    miniFab02View.setOnClickListener(null);
    miniFab02View = null;
    miniFab03View.setOnClickListener(null);
    miniFab03View = null;
    addBillRlView.setOnClickListener(null);
    addBillRlView = null;
    newStudentTvView.setOnClickListener(null);
    newStudentTvView = null;
    lifeTvView.setOnClickListener(null);
    lifeTvView = null;
    classCircleTvView.setOnClickListener(null);
    classCircleTvView = null;
    weekPlanTvView.setOnClickListener(null);
    weekPlanTvView = null;
    miniFabWeekView.setOnClickListener(null);
    miniFabWeekView = null;
    monthPlanTvView.setOnClickListener(null);
    monthPlanTvView = null;
    miniFabMonthView.setOnClickListener(null);
    miniFabMonthView = null;
    themeEntryTvView.setOnClickListener(null);
    themeEntryTvView = null;
    themeCourseMiniFab01View.setOnClickListener(null);
    themeCourseMiniFab01View = null;
  }
}
