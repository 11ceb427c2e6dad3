/*
 * Wires the views of one activity-library row into the matching fields of
 * `ActivityLibraryAdapter.ActivityLibraryHolder`, and later releases them. The constructor looks
 * up each view by id in the row's layout and assigns it to its holder field. `unbind` then sets
 * those same fields back to null. Calls must come in that order, and each binding can be released
 * once.
 */
package com.jalmeza.android.teacherpublic.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.internal.FlowLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ActivityLibraryAdapter$ActivityLibraryHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is non-null from construction until `unbind` runs, and that null
   * value is what marks the binding as released.
   */
  private ActivityLibraryAdapter.ActivityLibraryHolder target;

  @UiThread
  public ActivityLibraryAdapter$ActivityLibraryHolder_ViewBinding(ActivityLibraryAdapter.ActivityLibraryHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view is not of the
    // requested class. So a layout change that drops or retypes one of these views breaks row
    // creation, not a later bind.
    target.mCourseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name_tv, "field 'mCourseNameTv'", TextView.class);
    target.mActivityLibraryTv = Utils.findRequiredViewAsType(source, R.id.activity_library_tv, "field 'mActivityLibraryTv'", TextView.class);
    target.mCategoryTv = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'mCategoryTv'", TextView.class);
    target.mApplyAgeTv = Utils.findRequiredViewAsType(source, R.id.apply_age_tv, "field 'mApplyAgeTv'", TextView.class);
    target.mTypeFl = Utils.findRequiredViewAsType(source, R.id.type_fl, "field 'mTypeFl'", FrameLayout.class);
    target.mSingleRb = Utils.findRequiredViewAsType(source, R.id.single_rb, "field 'mSingleRb'", RadioButton.class);
    target.mMultipleCb = Utils.findRequiredViewAsType(source, R.id.multiple_cb, "field 'mMultipleCb'", CheckBox.class);
    target.mTagFl = Utils.findRequiredViewAsType(source, R.id.tag_fl, "field 'mTagFl'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before the holder's views are nulled. A second
    // `unbind` call therefore hits the null check and throws instead of running twice.
    ActivityLibraryAdapter.ActivityLibraryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseNameTv = null;
    target.mActivityLibraryTv = null;
    target.mCategoryTv = null;
    target.mApplyAgeTv = null;
    target.mTypeFl = null;
    target.mSingleRb = null;
    target.mMultipleCb = null;
    target.mTagFl = null;
  }
}
