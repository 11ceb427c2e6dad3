/*
 * Connects the date-range dialog to the views of its content. The constructor looks up sixteen
 * views by id and writes them into the dialog's fields. Three of them (reset, confirm and the
 * start-date row) also get click listeners that all forward to the dialog's single onClick, which
 * switches on the view id. Those three views are also kept in this object's own fields, so unbind
 * can detach their listeners after nulling every dialog field.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ClassPlanChoseDateDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind; a null value marks a binding that
   * has already been cleared.
   */
  private ClassPlanChoseDateDialog target;

  /**
   * Kept only so unbind can remove the click listener, since the dialog field pointing at the same
   * view is nulled before that happens.
   */
  private View resetTvView;

  private View confirmTvView;

  private View startDateShowParentView;

  @UiThread
  public ClassPlanChoseDateDialog_ViewBinding(ClassPlanChoseDateDialog target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // onCreate calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassPlanChoseDateDialog_ViewBinding(final ClassPlanChoseDateDialog target,
      View source) {
    this.target = target;

    View view;
    // For clickable views the lookup and the cast are separate steps, so the same View can be
    // stored as a field and also given a listener. The description string names both uses and
    // appears in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.reset_tv, "field 'mResetTv' and method 'onClick'");
    target.mResetTv = Utils.castView(view, R.id.reset_tv, "field 'mResetTv'", TextView.class);
    resetTvView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled.
    // doClick hands the clicked view to onClick, whose switch on the id picks reset, confirm or
    // start-row handling.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'mConfirmTv' and method 'onClick'");
    target.mConfirmTv = Utils.castView(view, R.id.confirm_tv, "field 'mConfirmTv'", TextView.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are only looked up and cast. A missing id or a wrong type
    // throws here, while the dialog is being bound.
    target.mStartTv = Utils.findRequiredViewAsType(source, R.id.start_tv, "field 'mStartTv'", TextView.class);
    target.mStartLine = Utils.findRequiredViewAsType(source, R.id.start_line, "field 'mStartLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_date_show_parent, "field 'mStartDateShowParent' and method 'onClick'");
    target.mStartDateShowParent = Utils.castView(view, R.id.start_date_show_parent, "field 'mStartDateShowParent'", LinearLayout.class);
    startDateShowParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStart2Tv = Utils.findRequiredViewAsType(source, R.id.start2_tv, "field 'mStart2Tv'", TextView.class);
    target.mStartDateTv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'mStartDateTv'", TextView.class);
    target.mStartDateSelectParent = Utils.findRequiredViewAsType(source, R.id.start_date_select_parent, "field 'mStartDateSelectParent'", LinearLayout.class);
    target.mEndTv = Utils.findRequiredViewAsType(source, R.id.end_tv, "field 'mEndTv'", TextView.class);
    target.mEndLine = Utils.findRequiredViewAsType(source, R.id.end_line, "field 'mEndLine'", TextView.class);
    target.mShowDateEndParent = Utils.findRequiredViewAsType(source, R.id.show_date_end_parent, "field 'mShowDateEndParent'", LinearLayout.class);
    target.mEnd2Tv = Utils.findRequiredViewAsType(source, R.id.end2_tv, "field 'mEnd2Tv'", TextView.class);
    target.mEndDateTv = Utils.findRequiredViewAsType(source, R.id.end_date_tv, "field 'mEndDateTv'", TextView.class);
    target.mEndDateSelectParent = Utils.findRequiredViewAsType(source, R.id.end_date_select_parent, "field 'mEndDateSelectParent'", LinearLayout.class);
    target.mLlWeek = Utils.findRequiredViewAsType(source, R.id.ll_week, "field 'mLlWeek'", LinearLayout.class);
    target.mDateRv = Utils.findRequiredViewAsType(source, R.id.date_rv, "field 'mDateRv'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassPlanChoseDateDialog target = this.target;
    // Calling unbind a second time fails here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResetTv = null;
    target.mConfirmTv = null;
    target.mStartTv = null;
    target.mStartLine = null;
    target.mStartDateShowParent = null;
    target.mStart2Tv = null;
    target.mStartDateTv = null;
    target.mStartDateSelectParent = null;
    target.mEndTv = null;
    target.mEndLine = null;
    target.mShowDateEndParent = null;
    target.mEnd2Tv = null;
    target.mEndDateTv = null;
    target.mEndDateSelectParent = null;
    target.mLlWeek = null;
    target.mDateRv = null;

    // Listeners are removed through the saved views, so this still works after the dialog's fields
    // have been cleared.
    resetTvView.setOnClickListener(null);
    resetTvView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
    startDateShowParentView.setOnClickListener(null);
    startDateShowParentView = null;
  }
}
