/*
 * Butter Knife binding that looks up AudioView's six annotated child views in a source view and
 * assigns each to its field; unbind nulls them again.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class AudioView_ViewBinding implements Unbinder {
  private AudioView target;

  public AudioView_ViewBinding(AudioView target) {
    // Uses the view itself as the root for the lookups.
    this(target, target);
  }

  public AudioView_ViewBinding(AudioView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, naming
    // the field in the message.
    target.mAudioPauseIv = Utils.findRequiredViewAsType(source, R.id.audio_pause_iv, "field 'mAudioPauseIv'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mAudioName = Utils.findRequiredViewAsType(source, R.id.audio_name, "field 'mAudioName'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'mStartTime'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'mEndTime'", TextView.class);
    target.mAudioParent = Utils.findRequiredViewAsType(source, R.id.audio_parent, "field 'mAudioParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AudioView target = this.target;
    // Nulling target before the fields makes a second unbind throw rather than clear the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAudioPauseIv = null;
    target.mSeekBar = null;
    target.mAudioName = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mAudioParent = null;
  }
}
