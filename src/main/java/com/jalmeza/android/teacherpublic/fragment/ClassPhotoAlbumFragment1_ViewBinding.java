/*
 * Connects the six views of ClassPhotoAlbumFragment1 to its fields, and clears them again. The
 * constructor looks each view up by id under source and casts it to the field's type. unbind nulls
 * the fields.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ClassPhotoAlbumFragment1_ViewBinding implements Unbinder {
  private ClassPhotoAlbumFragment1 target;

  public ClassPhotoAlbumFragment1_ViewBinding(ClassPhotoAlbumFragment1 target, View source) {
    this.target = target;

    // Each lookup is a required one, so a missing view or a view of another type stops the
    // binding.
    target.tv_upload_img = Utils.findRequiredViewAsType(source, R.id.tv_upload_img, "field 'tv_upload_img'", TextView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
    target.cb_check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cb_check'", CheckBox.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClassPhotoAlbumFragment1 target = this.target;
    // Works once only: target is dropped before the fields are cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_upload_img = null;
    target.lv_list = null;
    target.cb_check = null;
    target.tv_del = null;
    target.tv_save = null;
    target.ll_empty = null;
  }
}
