/*
 * Connects each view field of a ChildDynamicAdapter.DynamicHolder to its child in the row layout,
 * and later detaches them. The constructor looks up nineteen ids under the given root view and
 * writes each result straight into the holder's fields. unbind clears those same fields. The two
 * steps run once each and in that order: the target is fixed in the constructor, and a second
 * unbind throws.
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
import com.jalmeza.android.teacherpublic.ui.widget.ExpandableTextView;
import com.jalmeza.android.teacherpublic.ui.widget.ReplyView;

public class ChildDynamicAdapter$DynamicHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set in the constructor and cleared by unbind, so a null here means
   * the bindings were already released.
   */
  private ChildDynamicAdapter.DynamicHolder target;

  /**
   * source is the row's root view, and every lookup below searches beneath it. ButterKnife raises
   * an IllegalStateException that quotes the field description if an id is absent or the view is
   * not of the requested class.
   */
  public ChildDynamicAdapter$DynamicHolder_ViewBinding(ChildDynamicAdapter.DynamicHolder target,
      View source) {
    this.target = target;

    target.avatar_civ = Utils.findRequiredViewAsType(source, R.id.avatar_civ, "field 'avatar_civ'", ImageView.class);
    target.mDateParent = Utils.findRequiredViewAsType(source, R.id.date_parent, "field 'mDateParent'", LinearLayout.class);
    target.mLessonNameTv = Utils.findRequiredViewAsType(source, R.id.lesson_name_tv, "field 'mLessonNameTv'", TextView.class);
    target.mContentFtv = Utils.findRequiredViewAsType(source, R.id.content_ftv, "field 'mContentFtv'", ExpandableTextView.class);
    target.mImageRv = Utils.findRequiredViewAsType(source, R.id.image_rv, "field 'mImageRv'", RecyclerView.class);
    target.teacher_name_tv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacher_name_tv'", TextView.class);
    target.mPositionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'mPositionTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mReplyIv = Utils.findRequiredViewAsType(source, R.id.reply_iv, "field 'mReplyIv'", ImageView.class);
    target.mCommonRv = Utils.findRequiredViewAsType(source, R.id.common_rv, "field 'mCommonRv'", ReplyView.class);
    // mLessonParent, pratice_status_llay, mContentParent, observer_title_llay and line are plain
    // View fields in the holder, so they use the untyped lookup with no class check.
    target.mLessonParent = Utils.findRequiredView(source, R.id.lesson_parent, "field 'mLessonParent'");
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'mDeleteTv'", TextView.class);
    target.pratice_status_llay = Utils.findRequiredView(source, R.id.pratice_status_llay, "field 'pratice_status_llay'");
    target.pratice_status_content_tv = Utils.findRequiredViewAsType(source, R.id.pratice_status_content_tv, "field 'pratice_status_content_tv'", TextView.class);
    target.mContentParent = Utils.findRequiredView(source, R.id.content_parent, "field 'mContentParent'");
    target.observer_title_llay = Utils.findRequiredView(source, R.id.observer_title_llay, "field 'observer_title_llay'");
    target.observer_title_tv = Utils.findRequiredViewAsType(source, R.id.observer_title_tv, "field 'observer_title_tv'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.mAudioRv = Utils.findRequiredViewAsType(source, R.id.audio_rv, "field 'mAudioRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local first, so the null check and the clearing below act on the same
    // reference.
    ChildDynamicAdapter.DynamicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before the fields are cleared, so a repeat call reaches the exception above instead of
    // clearing a second time.
    this.target = null;

    // Dropping every view reference lets the row's views be collected even if the holder object
    // itself stays reachable.
    target.avatar_civ = null;
    target.mDateParent = null;
    target.mLessonNameTv = null;
    target.mContentFtv = null;
    target.mImageRv = null;
    target.teacher_name_tv = null;
    target.mPositionTv = null;
    target.mTimeTv = null;
    target.mReplyIv = null;
    target.mCommonRv = null;
    target.mLessonParent = null;
    target.mDeleteTv = null;
    target.pratice_status_llay = null;
    target.pratice_status_content_tv = null;
    target.mContentParent = null;
    target.observer_title_llay = null;
    target.observer_title_tv = null;
    target.line = null;
    target.mAudioRv = null;
  }
}
