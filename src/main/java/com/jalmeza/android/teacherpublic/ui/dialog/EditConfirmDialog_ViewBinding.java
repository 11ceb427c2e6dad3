/*
 * Binds `EditConfirmDialog`'s four menu `TextView`s and its content layout to views in the dialog
 * window. It also routes clicks on the four menu items to `onViewClicked`. For each clickable
 * item, one lookup serves both the field assignment and the listener, and the raw view is kept so
 * that `unbind` can detach it. `vgContent` is assigned only as a field. `unbind` nulls every
 * target field and listener and throws if called twice.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class EditConfirmDialog_ViewBinding implements Unbinder {
  private EditConfirmDialog target;

  private View dayAfterDayView;

  private View editPlanDateView;

  private View delPlanDateView;

  private View cancelView;

  public EditConfirmDialog_ViewBinding(EditConfirmDialog target) {
    // Uses the decor view, so the dialog's content must already be inflated when this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditConfirmDialog_ViewBinding(final EditConfirmDialog target, View source) {
    this.target = target;

    View view;
    // The lookup fails with `IllegalStateException` if `day_after_day_tv` is absent. The message
    // names both the field and the method that needed the view.
    view = Utils.findRequiredView(source, R.id.day_after_day_tv, "field 'dayAfterDayTv' and method 'onViewClicked'");
    // `castView` checks that the found view is a `TextView` and throws `IllegalStateException` if
    // it is not.
    target.dayAfterDayTv = Utils.castView(view, R.id.day_after_day_tv, "field 'dayAfterDayTv'", TextView.class);
    dayAfterDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_plan_date_tv, "field 'editPlanDateTv' and method 'onViewClicked'");
    target.editPlanDateTv = Utils.castView(view, R.id.edit_plan_date_tv, "field 'editPlanDateTv'", TextView.class);
    editPlanDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_plan_date_tv, "field 'delPlanDateTv' and method 'onViewClicked'");
    target.delPlanDateTv = Utils.castView(view, R.id.del_plan_date_tv, "field 'delPlanDateTv'", TextView.class);
    delPlanDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    // The cancel item is bound the same way as the other three, so `onViewClicked` receives it
    // through the same debounced listener.
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last and without a click listener, so `unbind` has no listener to remove for it.
    target.vgContent = Utils.findRequiredViewAsType(source, R.id.vg_content, "field 'vgContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing `this.target`, so the field resets below still
    // reach the dialog.
    EditConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the dialog from holding views after unbinding.
    target.dayAfterDayTv = null;
    target.editPlanDateTv = null;
    target.delPlanDateTv = null;
    target.cancelTv = null;
    target.vgContent = null;

    // Each stored view has its listener removed before its reference is dropped, so late clicks
    // cannot call into the released dialog.
    dayAfterDayView.setOnClickListener(null);
    dayAfterDayView = null;
    editPlanDateView.setOnClickListener(null);
    editPlanDateView = null;
    delPlanDateView.setOnClickListener(null);
    delPlanDateView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
