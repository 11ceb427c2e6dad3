/*
 * Fills each view field of a NoteAdapter.CircleHolder by looking its id up in the inflated item
 * view, and clears those fields again in unbind. The constructor does every lookup at once, so a
 * holder is complete as soon as it is built. unbind sets its own target reference to null before
 * clearing the fields, so a second call throws instead of running twice.
 */
package com.jalmeza.android.teacherpublic.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.ExpandableTextView;

public class NoteAdapter$CircleHolder_ViewBinding implements Unbinder {
  private NoteAdapter.CircleHolder target;

  public NoteAdapter$CircleHolder_ViewBinding(NoteAdapter.CircleHolder target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is missing from the
    // layout or the view is not of the given class. mCourseParent is fetched as a plain View, so
    // no type is checked for it.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mNamesTv = Utils.findRequiredViewAsType(source, R.id.names_tv, "field 'mNamesTv'", TextView.class);
    target.mCourseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name_tv, "field 'mCourseNameTv'", TextView.class);
    target.mRecordNumTv = Utils.findRequiredViewAsType(source, R.id.record_num_tv, "field 'mRecordNumTv'", TextView.class);
    target.mContentFtv = Utils.findRequiredViewAsType(source, R.id.content_ftv, "field 'mContentFtv'", ExpandableTextView.class);
    target.mImageRv = Utils.findRequiredViewAsType(source, R.id.image_rv, "field 'mImageRv'", RecyclerView.class);
    target.mAudioRv = Utils.findRequiredViewAsType(source, R.id.audio_rv, "field 'mAudioRv'", RecyclerView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'mDeleteTv'", TextView.class);
    target.mEditTv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'mEditTv'", TextView.class);
    target.mCourseParent = Utils.findRequiredView(source, R.id.course_parent, "field 'mCourseParent'");
  }

  @Override
  public void unbind() {
    NoteAdapter.CircleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first so that the null check above rejects any later unbind call.
    this.target = null;

    target.mTitleTv = null;
    target.mNamesTv = null;
    target.mCourseNameTv = null;
    target.mRecordNumTv = null;
    target.mContentFtv = null;
    target.mImageRv = null;
    target.mAudioRv = null;
    target.mTimeTv = null;
    target.mDeleteTv = null;
    target.mEditTv = null;
    target.mCourseParent = null;
  }
}
