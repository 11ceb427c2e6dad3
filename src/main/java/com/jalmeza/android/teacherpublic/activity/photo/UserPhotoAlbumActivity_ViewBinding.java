/*
 * Fills seven view fields of UserPhotoAlbumActivity from a view tree by id and nulls them again in
 * unbind. The one-argument constructor searches the window's decor view, so the activity's layout
 * must already be set. The two-argument form accepts any root view. Each binding instance can be
 * unbound once.
 */
package com.jalmeza.android.teacherpublic.activity.photo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class UserPhotoAlbumActivity_ViewBinding implements Unbinder {
  private UserPhotoAlbumActivity target;

  public UserPhotoAlbumActivity_ViewBinding(UserPhotoAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserPhotoAlbumActivity_ViewBinding(UserPhotoAlbumActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the widget type
    // differs. ll_del, ll_save and ll_bottom must stay LinearLayouts in the layout.
    target.header_bar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'header_bar'", RelativeLayout.class);
    target.tv_upload_img = Utils.findRequiredViewAsType(source, R.id.tv_upload_img, "field 'tv_upload_img'", TextView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
    target.ll_del = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'll_del'", LinearLayout.class);
    target.ll_save = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserPhotoAlbumActivity target = this.target;
    // Throws on a second call. The target is dropped before the fields are cleared, so no
    // reference to the activity remains.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor; every field assigned there is reset here.
    target.header_bar = null;
    target.tv_upload_img = null;
    target.lv_list = null;
    target.ll_del = null;
    target.ll_save = null;
    target.ll_bottom = null;
    target.ll_empty = null;
  }
}
