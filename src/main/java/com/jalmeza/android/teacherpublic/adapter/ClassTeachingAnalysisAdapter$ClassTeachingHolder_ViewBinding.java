/*
 * Wires each view of a month row to its field on ClassTeachingAnalysisAdapter.ClassTeachingHolder
 * and clears those fields on unbind. The constructor looks up nine views under the row's root by
 * id. unbind() may run once per binding.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

/**
 * Binds the month row's views (the binding ButterKnife generates for the holder's @BindView
 * fields).
 */
public class ClassTeachingAnalysisAdapter$ClassTeachingHolder_ViewBinding implements Unbinder {
  private ClassTeachingAnalysisAdapter.ClassTeachingHolder target;

  /**
   * Each findRequiredViewAsType call throws if the id is missing from the inflated layout or the
   * view is not of the requested class. The layout must therefore hold all nine ids.
   */
  public ClassTeachingAnalysisAdapter$ClassTeachingHolder_ViewBinding(ClassTeachingAnalysisAdapter.ClassTeachingHolder target,
      View source) {
    this.target = target;

    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'tvPlan'", TextView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
    target.ll_teaching_show = Utils.findRequiredViewAsType(source, R.id.ll_teaching_show, "field 'll_teaching_show'", LinearLayout.class);
    target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'tvNotes'", TextView.class);
    target.tvNoteTalking = Utils.findRequiredViewAsType(source, R.id.tv_note_talking, "field 'tvNoteTalking'", TextView.class);
    target.tvShows = Utils.findRequiredViewAsType(source, R.id.tv_shows, "field 'tvShows'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.llShows = Utils.findRequiredViewAsType(source, R.id.ll_shows, "field 'llShows'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClassTeachingAnalysisAdapter.ClassTeachingHolder target = this.target;
    // A second unbind() throws because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMonth = null;
    target.tvPlan = null;
    target.tvShow = null;
    target.ll_teaching_show = null;
    target.tvNotes = null;
    target.tvNoteTalking = null;
    target.tvShows = null;
    target.tvLine = null;
    target.llShows = null;
  }
}
