/*
 * Wires the views of one growth report row into a GrowthReportAdapter.GrowthHolder and clears them
 * again. The constructor looks each view up by id in the row's root view and stores it straight
 * into the holder's package-visible fields. unbind later nulls those same fields. The two calls
 * pair up once per binding: after unbind the stored target is gone, so a second unbind throws.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.ReplyView;

public class GrowthReportAdapter$GrowthHolder_ViewBinding implements Unbinder {
  private GrowthReportAdapter.GrowthHolder target;

  public GrowthReportAdapter$GrowthHolder_ViewBinding(GrowthReportAdapter.GrowthHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and type-checked, so ButterKnife throws with the quoted field name
    // if item_growth_report lacks the id or the view has another type.
    target.mDayTv = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'mDayTv'", TextView.class);
    target.mMonthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'mMonthTv'", TextView.class);
    target.mDateParent = Utils.findRequiredViewAsType(source, R.id.date_parent, "field 'mDateParent'", LinearLayout.class);
    target.mLessonNameTv = Utils.findRequiredViewAsType(source, R.id.lesson_name_tv, "field 'mLessonNameTv'", TextView.class);
    target.mLessonParent = Utils.findRequiredViewAsType(source, R.id.lesson_parent, "field 'mLessonParent'", LinearLayout.class);
    target.mPositionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'mPositionTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'mDeleteTv'", TextView.class);
    target.mReplyIv = Utils.findRequiredViewAsType(source, R.id.reply_iv, "field 'mReplyIv'", ImageView.class);
    target.mCommonRv = Utils.findRequiredViewAsType(source, R.id.common_rv, "field 'mCommonRv'", ReplyView.class);
    // The divider is stored as a plain View, so no type check is made for it.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  public void unbind() {
    GrowthReportAdapter.GrowthHolder target = this.target;
    // A null target means unbind already ran for this holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDayTv = null;
    target.mMonthTv = null;
    target.mDateParent = null;
    target.mLessonNameTv = null;
    target.mLessonParent = null;
    target.mPositionTv = null;
    target.mTimeTv = null;
    target.mDeleteTv = null;
    target.mReplyIv = null;
    target.mCommonRv = null;
    target.mLine = null;
  }
}
