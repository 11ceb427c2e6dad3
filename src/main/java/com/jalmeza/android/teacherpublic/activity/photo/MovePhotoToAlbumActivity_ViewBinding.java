/*
 * Finds MovePhotoToAlbumActivity's album RecyclerView by id, stores it in rv_album, and clears it
 * in unbind. The one-argument constructor searches the window's decor view. A second unbind throws
 * because the target has already been dropped.
 */
package com.jalmeza.android.teacherpublic.activity.photo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class MovePhotoToAlbumActivity_ViewBinding implements Unbinder {
  private MovePhotoToAlbumActivity target;

  public MovePhotoToAlbumActivity_ViewBinding(MovePhotoToAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MovePhotoToAlbumActivity_ViewBinding(MovePhotoToAlbumActivity target, View source) {
    this.target = target;

    // Throws an exception naming rv_album if source lacks the id or the view found is not a
    // RecyclerView.
    target.rv_album = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rv_album'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MovePhotoToAlbumActivity target = this.target;
    // target is cleared first, so this binding holds no activity reference once unbind returns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_album = null;
  }
}
