/*
 * Copies nine views of the album viewer's layout into the activity's fields: the pager, two
 * position labels, the title and bottom bars, the back icon, the save label, and the delete and
 * move rows. Unbind sets the same nine fields back to null and can run only once per binding.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

/**
 * Butter Knife binding for the album viewer's @BindView fields (no annotation processor runs:
 * bindings are plain classes). It throws if a view is missing from the layout or has another type.
 */
public class PhotoBigImageAndVideoActivity_ViewBinding implements Unbinder {
  private PhotoBigImageAndVideoActivity target;

  public PhotoBigImageAndVideoActivity_ViewBinding(PhotoBigImageAndVideoActivity target) {
    // Uses the window's decor view as the search root, so the activity must have set its content
    // view before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoBigImageAndVideoActivity_ViewBinding(PhotoBigImageAndVideoActivity target, View source) {
    // target is kept only so unbind can reach the same activity later; a null target is what marks
    // the binding as already cleared.
    this.target = target;

    // The quoted description is used only in the exception message raised when this id is missing
    // or holds a view of another class.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
    target.position_tv_user = Utils.findRequiredViewAsType(source, R.id.position_tv_user, "field 'position_tv_user'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.ll_del = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'll_del'", LinearLayout.class);
    target.ll_move = Utils.findRequiredViewAsType(source, R.id.ll_move, "field 'll_move'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PhotoBigImageAndVideoActivity target = this.target;
    // Clearing target before the fields makes any second unbind call throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every one of the nine fields is null, so activity code that runs after unbind
    // must not touch them.
    target.mViewPager = null;
    target.positionTv = null;
    target.position_tv_user = null;
    target.rl_title = null;
    target.rl_bottom = null;
    target.iv_back = null;
    target.tv_save = null;
    target.ll_del = null;
    target.ll_move = null;
  }
}
