/*
 * Binds the views of SeePermissionActivity and routes taps on open_child_tv and tv_head_right_one
 * to its onViewClicked. The constructor assigns each bound field on the target from the source
 * view. unbind reverses that by clearing the fields and the two listeners, and it may run only
 * once per instance.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class SeePermissionActivity_ViewBinding implements Unbinder {
  private SeePermissionActivity target;

  private View openChildTvView;

  private View tvHeadRightOneView;

  public SeePermissionActivity_ViewBinding(SeePermissionActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SeePermissionActivity_ViewBinding(final SeePermissionActivity target, View source) {
    this.target = target;

    View view;
    target.mOpenRb = Utils.findRequiredViewAsType(source, R.id.open_rb, "field 'mOpenRb'", RadioButton.class);
    target.mPartRb = Utils.findRequiredViewAsType(source, R.id.part_rb, "field 'mPartRb'", RadioButton.class);
    // open_child_tv is both a field and a click target, so it is fetched once, cast for the field
    // and kept in openChildTvView for unbind.
    view = Utils.findRequiredView(source, R.id.open_child_tv, "field 'mOpenChildTv' and method 'onViewClicked'");
    target.mOpenChildTv = Utils.castView(view, R.id.open_child_tv, "field 'mOpenChildTv'", TextView.class);
    openChildTvView = view;
    // Debounced listener that forwards the clicked view, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShowNameTv = Utils.findRequiredViewAsType(source, R.id.show_name_tv, "field 'mShowNameTv'", TextView.class);
    target.selectedChildrenll = Utils.findRequiredView(source, R.id.selected_children_ll, "field 'selectedChildrenll'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.mPermissionRg = Utils.findRequiredViewAsType(source, R.id.permission_rg, "field 'mPermissionRg'", RadioGroup.class);
    // Here the view is only a click target and no field is assigned. It is kept so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_head_right_one, "method 'onViewClicked'");
    tvHeadRightOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SeePermissionActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOpenRb = null;
    target.mPartRb = null;
    target.mOpenChildTv = null;
    target.mShowNameTv = null;
    target.selectedChildrenll = null;
    target.line = null;
    target.mPermissionRg = null;

    // The listeners hold the target, so removing them stops a later tap from calling into the
    // released activity.
    openChildTvView.setOnClickListener(null);
    openChildTvView = null;
    tvHeadRightOneView.setOnClickListener(null);
    tvHeadRightOneView = null;
  }
}
