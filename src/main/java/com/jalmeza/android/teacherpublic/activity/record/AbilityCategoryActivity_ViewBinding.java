/*
 * Connects AbilityCategoryActivity's layout views to its fields, routes taps on the next-step view
 * to onClickView, and undoes both in unbind.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class AbilityCategoryActivity_ViewBinding implements Unbinder {
  private AbilityCategoryActivity target;

  /**
   * Kept so unbind can detach the click listener from the next-step view.
   */
  private View view7f09048d;

  public AbilityCategoryActivity_ViewBinding(AbilityCategoryActivity target) {
    // Looks the views up from the window's decor view, so the activity's layout must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AbilityCategoryActivity_ViewBinding(final AbilityCategoryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and names the
    // field in the message.
    target.mFirstRv = Utils.findRequiredViewAsType(source, R.id.first_category_rv, "field 'mFirstRv'", RecyclerView.class);
    target.mSecondRv = Utils.findRequiredViewAsType(source, R.id.second_category_rv, "field 'mSecondRv'", RecyclerView.class);
    target.mThirdRv = Utils.findRequiredViewAsType(source, R.id.third_category_rv, "field 'mThirdRv'", RecyclerView.class);
    target.mNoObserverNodeLl = Utils.findRequiredViewAsType(source, R.id.no_observer_node_ll, "field 'mNoObserverNodeLl'", LinearLayout.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_step_tv, "field 'mNextStepTv' and method 'onClickView'");
    target.mNextStepTv = Utils.castView(view, R.id.next_step_tv, "field 'mNextStepTv'", TextView.class);
    view7f09048d = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first is handled, so
    // one quick double tap does not run onClickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  public void unbind() {
    AbilityCategoryActivity target = this.target;
    // A second unbind throws. Nulling the fields stops the activity from holding the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstRv = null;
    target.mSecondRv = null;
    target.mThirdRv = null;
    target.mNoObserverNodeLl = null;
    target.mNameTv = null;
    target.mNextStepTv = null;
    target.mLine = null;

    view7f09048d.setOnClickListener(null);
    view7f09048d = null;
  }
}
