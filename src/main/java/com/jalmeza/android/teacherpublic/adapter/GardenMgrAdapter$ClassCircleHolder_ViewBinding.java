/*
 * Wires the item views of a ClassCircleHolder to the holder's fields and releases them again,
 * acting as the ButterKnife Unbinder for that holder. The constructor looks up each view by its id
 * in the inflated item layout and keeps the holder. unbind clears the holder's fields and its own
 * reference, so the constructor must run first and unbind may be called only once.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.ui.widget.ExpandableTextView;
import com.jalmeza.android.teacherpublic.ui.widget.ReplyView;

public class GardenMgrAdapter$ClassCircleHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private GardenMgrAdapter.ClassCircleHolder target;

  /**
   * Each lookup is required: findRequiredViewAsType throws, naming the field, when the id is
   * missing from source or the view is not of the given class, so a layout that drops one of these
   * ids breaks holder creation.
   */
  public GardenMgrAdapter$ClassCircleHolder_ViewBinding(GardenMgrAdapter.ClassCircleHolder target,
      View source) {
    this.target = target;

    target.mAvatarCiv = Utils.findRequiredViewAsType(source, R.id.avatar_civ, "field 'mAvatarCiv'", CircleImageView.class);
    target.mTeacherNameTv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'mTeacherNameTv'", TextView.class);
    target.mPositionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'mPositionTv'", TextView.class);
    target.mContentFtv = Utils.findRequiredViewAsType(source, R.id.content_ftv, "field 'mContentFtv'", ExpandableTextView.class);
    target.mResourceRv = Utils.findRequiredViewAsType(source, R.id.resource_rv, "field 'mResourceRv'", RecyclerView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mPeopleIv = Utils.findRequiredViewAsType(source, R.id.people_iv, "field 'mPeopleIv'", ImageView.class);
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'mDeleteTv'", TextView.class);
    target.mReplyIv = Utils.findRequiredViewAsType(source, R.id.reply_iv, "field 'mReplyIv'", ImageView.class);
    target.mAudioRv = Utils.findRequiredViewAsType(source, R.id.audio_rv, "field 'mAudioRv'", RecyclerView.class);
    target.mReplyRv = Utils.findRequiredViewAsType(source, R.id.reply_rv, "field 'mReplyRv'", ReplyView.class);
    target.content_llay = Utils.findRequiredViewAsType(source, R.id.content_llay, "field 'content_llay'", LinearLayout.class);
    // These two are plain View fields, so only the presence of the id is checked, not a view
    // class.
    target.bottom_v = Utils.findRequiredView(source, R.id.bottom_v, "field 'bottom_v'");
    target.bottom_end_v = Utils.findRequiredView(source, R.id.bottom_end_v, "field 'bottom_end_v'");
  }

  @Override
  public void unbind() {
    GardenMgrAdapter.ClassCircleHolder target = this.target;
    // A second call throws rather than nulling fields of a holder this binding no longer tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarCiv = null;
    target.mTeacherNameTv = null;
    target.mPositionTv = null;
    target.mContentFtv = null;
    target.mResourceRv = null;
    target.mTimeTv = null;
    target.mPeopleIv = null;
    target.mDeleteTv = null;
    target.mReplyIv = null;
    target.mAudioRv = null;
    target.mReplyRv = null;
    target.content_llay = null;
    target.bottom_v = null;
    target.bottom_end_v = null;
  }
}
