/*
 * Wires the fields of a LessonTeachProcessAdapter.ViewHolder to the views of one inflated row, and
 * clears them again. The constructor looks up each of the eleven ids inside the given source view
 * with Utils.findRequiredViewAsType. That call requires the view to exist and be of the named
 * type, and its error quotes the field otherwise. unbind releases the fields and works once per
 * binding.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.AudioPlayerlView;
import com.jalmeza.android.teacherpublic.utils.CustomJzvdStd;

public class LessonTeachProcessAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private LessonTeachProcessAdapter.ViewHolder target;

  /**
   * Lookups are scoped to source, so each holder gets the views of its own row; the quoted field
   * text only labels the error.
   */
  public LessonTeachProcessAdapter$ViewHolder_ViewBinding(LessonTeachProcessAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
    target.step_tv = Utils.findRequiredViewAsType(source, R.id.step_tv, "field 'step_tv'", TextView.class);
    target.process_list_llay = Utils.findRequiredViewAsType(source, R.id.process_list_llay, "field 'process_list_llay'", LinearLayout.class);
    target.video_img_rlay = Utils.findRequiredViewAsType(source, R.id.video_img_rlay, "field 'video_img_rlay'", RelativeLayout.class);
    target.jzvd = Utils.findRequiredViewAsType(source, R.id.jzvd, "field 'jzvd'", CustomJzvdStd.class);
    target.cover_iv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'cover_iv'", ImageView.class);
    target.play_iv = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'play_iv'", ImageView.class);
    target.image_iv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'image_iv'", ImageView.class);
    target.audio_player_view = Utils.findRequiredViewAsType(source, R.id.audio_player_view, "field 'audio_player_view'", AudioPlayerlView.class);
    target.eve_term_activities_tips_llay = Utils.findRequiredViewAsType(source, R.id.eve_term_activities_tips_llay, "field 'eve_term_activities_tips_llay'", LinearLayout.class);
    target.tips_content_tv = Utils.findRequiredViewAsType(source, R.id.tips_content_tv, "field 'tips_content_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    LessonTeachProcessAdapter.ViewHolder target = this.target;
    // Reading and clearing the reference before nulling the fields makes a repeated unbind throw
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the holder's references to the row's views.
    target.num_tv = null;
    target.step_tv = null;
    target.process_list_llay = null;
    target.video_img_rlay = null;
    target.jzvd = null;
    target.cover_iv = null;
    target.play_iv = null;
    target.image_iv = null;
    target.audio_player_view = null;
    target.eve_term_activities_tips_llay = null;
    target.tips_content_tv = null;
  }
}
