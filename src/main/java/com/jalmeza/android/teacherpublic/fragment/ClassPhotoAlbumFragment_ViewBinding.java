/*
 * Connects the rv_album RecyclerView of ClassPhotoAlbumFragment to its field and clears it on
 * unbind.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ClassPhotoAlbumFragment_ViewBinding implements Unbinder {
  private ClassPhotoAlbumFragment target;

  public ClassPhotoAlbumFragment_ViewBinding(ClassPhotoAlbumFragment target, View source) {
    this.target = target;

    target.rv_album = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rv_album'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassPhotoAlbumFragment target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_album = null;
  }
}
