/*
 * Connects the item layout's child views to the fields of a RecordListAdapter.RecordHolder, and
 * disconnects them again. The constructor looks up each required id in the inflated row and
 * assigns the found view to the matching holder field. unbind nulls the same fields.
 * RecordHolder's constructor creates this binding through ButterKnife.bind. unbind may run only
 * once per binding, because a second call throws.
 */
package com.jalmeza.android.teacherpublic.adapter;

import com.google.android.material.internal.FlowLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.FolderTextView;

public class RecordListAdapter$RecordHolder_ViewBinding implements Unbinder {
  private RecordListAdapter.RecordHolder target;

  /**
   * Each lookup throws if the row layout lacks the id or the view has a different type. A layout
   * change that drops or retypes one of these views therefore fails when the holder is created,
   * not when the field is first used.
   */
  public RecordListAdapter$RecordHolder_ViewBinding(RecordListAdapter.RecordHolder target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTagFl = Utils.findRequiredViewAsType(source, R.id.tag_fl, "field 'mTagFl'", FlowLayout.class);
    target.mContentFtv = Utils.findRequiredViewAsType(source, R.id.content_ftv, "field 'mContentFtv'", FolderTextView.class);
    target.mImageRv = Utils.findRequiredViewAsType(source, R.id.image_rv, "field 'mImageRv'", RecyclerView.class);
    target.mAudioRv = Utils.findRequiredViewAsType(source, R.id.audio_rv, "field 'mAudioRv'", RecyclerView.class);
    target.mAnswerLl = Utils.findRequiredViewAsType(source, R.id.answer_ll, "field 'mAnswerLl'", LinearLayout.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'mDeleteTv'", TextView.class);
    target.mEditTv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'mEditTv'", TextView.class);
    target.mObserverTv = Utils.findRequiredViewAsType(source, R.id.observer_tv, "field 'mObserverTv'", TextView.class);
    // mLine is looked up as a plain View because the adapter only switches its visibility.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  public void unbind() {
    RecordListAdapter.RecordHolder target = this.target;
    // Clearing target before nulling the fields makes any later unbind fail at once instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTagFl = null;
    target.mContentFtv = null;
    target.mImageRv = null;
    target.mAudioRv = null;
    target.mAnswerLl = null;
    target.mDateTv = null;
    target.mDeleteTv = null;
    target.mEditTv = null;
    target.mObserverTv = null;
    target.mLine = null;
  }
}
