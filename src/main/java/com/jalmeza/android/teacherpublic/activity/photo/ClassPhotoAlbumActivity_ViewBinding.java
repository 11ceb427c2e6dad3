/*
 * Looks up seven views of ClassPhotoAlbumActivity by id and stores them in its fields; unbind
 * nulls the same fields. The one-argument constructor searches the activity's decor view, so the
 * layout must already be set. The two-argument form accepts any root view. After unbind the target
 * reference is dropped, so a second unbind fails.
 */
package com.jalmeza.android.teacherpublic.activity.photo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ClassPhotoAlbumActivity_ViewBinding implements Unbinder {
  private ClassPhotoAlbumActivity target;

  public ClassPhotoAlbumActivity_ViewBinding(ClassPhotoAlbumActivity target) {
    // The decor view is the window's top-level view, so every id in the content layout can be
    // reached from it.
    this(target, target.getWindow().getDecorView());
  }

  public ClassPhotoAlbumActivity_ViewBinding(ClassPhotoAlbumActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type. A layout change must keep all seven ids with these widget types.
    target.header_bar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'header_bar'", RelativeLayout.class);
    target.tv_upload_img = Utils.findRequiredViewAsType(source, R.id.tv_upload_img, "field 'tv_upload_img'", TextView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.cb_check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cb_check'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ClassPhotoAlbumActivity target = this.target;
    // This guards against a second unbind. target is cleared before the fields, so the binding
    // keeps no reference to the activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets exactly the seven fields assigned in the constructor; any field added there must be
    // cleared here too.
    target.header_bar = null;
    target.tv_upload_img = null;
    target.lv_list = null;
    target.tv_del = null;
    target.tv_save = null;
    target.ll_empty = null;
    target.cb_check = null;
  }
}
