/*
 * Connects `EditChildDialog`'s `mChildrenRv` field and its cancel and confirm click handler to the
 * views in the dialog window. The constructor looks up each view by id, assigns or wires it, and
 * keeps the clickable views so that `unbind` can detach them. `unbind` nulls the target's field,
 * removes both listeners, and allows only one call.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.MaxRecyclerView;

public class EditChildDialog_ViewBinding implements Unbinder {
  private EditChildDialog target;

  private View cancelView;

  private View confirmView;

  public EditChildDialog_ViewBinding(EditChildDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditChildDialog_ViewBinding(final EditChildDialog target, View source) {
    this.target = target;

    View view;
    // Fails with `IllegalStateException` if the id is missing or the view is not a
    // `MaxRecyclerView`.
    target.mChildrenRv = Utils.findRequiredViewAsType(source, R.id.children_rv, "field 'mChildrenRv'", MaxRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets `this.target` be cleared first while the target's field can still be
    // reset afterwards.
    EditChildDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field prevents later use of a view that belongs to an unbound layout.
    target.mChildrenRv = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
