/*
 * Attaches PhotoBigImageFragment's four view fields, looked up by id in the source view, and fails
 * at once if a view is missing or has the wrong type. The play button also gets a click handler
 * that calls the fragment's onClick. unbind clears the fields and that handler, and calling it a
 * second time throws.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.jalmeza.android.teacherpublic.R;

import ru.truba.touchgallery.TouchView.UrlTouchImageView;

public class PhotoBigImageFragment_ViewBinding implements Unbinder {
  private PhotoBigImageFragment target;

  private View playIvView;

  public PhotoBigImageFragment_ViewBinding(final PhotoBigImageFragment target, View source) {
    this.target = target;

    target.mJzvd = Utils.findRequiredViewAsType(source, R.id.jzvd, "field 'mJzvd'", JzvdStd.class);
    target.mImageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'mImageIv'", UrlTouchImageView.class);
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'mCoverIv'", ImageView.class);
    // One lookup serves both the mPlayIv field and the click wiring.
    View view = Utils.findRequiredView(source, R.id.play_iv, "field 'mPlayIv' and method 'onClick'");
    target.mPlayIv = Utils.castView(view, R.id.play_iv, "field 'mPlayIv'", ImageView.class);
    // Kept so that unbind can detach the click listener afterwards.
    playIvView = view;
    // The debouncing listener ignores a rapid second tap, so one burst of taps leads to a single
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoBigImageFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJzvd = null;
    target.mImageIv = null;
    target.mCoverIv = null;
    target.mPlayIv = null;

    playIvView.setOnClickListener(null);
    playIvView = null;
  }
}
