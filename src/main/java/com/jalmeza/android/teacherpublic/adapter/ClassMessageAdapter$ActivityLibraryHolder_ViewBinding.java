/*
 * Binds the five views of a ClassMessageAdapter.ActivityLibraryHolder from an inflated teacher
 * row, one per field, and clears them again on unbind. The constructor must run before the
 * holder's fields are read, and unbind may be called only once.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;

public class ClassMessageAdapter$ActivityLibraryHolder_ViewBinding implements Unbinder {
  private ClassMessageAdapter.ActivityLibraryHolder target;

  @UiThread
  public ClassMessageAdapter$ActivityLibraryHolder_ViewBinding(
      ClassMessageAdapter.ActivityLibraryHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the source view or the found view is not the
    // named class. The quoted string names the field in that error.
    target.mIv_child_head = Utils.findRequiredViewAsType(source, R.id.iv_child_head, "field 'mIv_child_head'", CircleImageView.class);
    target.mTv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'mTv_child_name'", TextView.class);
    target.mIv_text1 = Utils.findRequiredViewAsType(source, R.id.iv_text1, "field 'mIv_text1'", ImageView.class);
    target.mTv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTv_phone'", TextView.class);
    target.mTv_text2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'mTv_text2'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassMessageAdapter.ActivityLibraryHolder target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv_child_head = null;
    target.mTv_child_name = null;
    target.mIv_text1 = null;
    target.mTv_phone = null;
    target.mTv_text2 = null;
  }
}
