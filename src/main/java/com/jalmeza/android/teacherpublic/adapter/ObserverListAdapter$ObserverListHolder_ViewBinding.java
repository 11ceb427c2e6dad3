/*
 * Binds each view field of an ObserverListAdapter.ObserverListHolder to its view in the item
 * layout, and clears those fields again. ButterKnife.bind in the holder's constructor reaches this
 * class through the target's name with the _ViewBinding suffix. The constructor finds each id
 * under the source view and assigns it to the matching field. unbind nulls the same fields and can
 * succeed only once.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.SwipeMenuLayout;

public class ObserverListAdapter$ObserverListHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks that the bindings were already cleared.
   */
  private ObserverListAdapter.ObserverListHolder target;

  /**
   * Must run on the UI thread. Each lookup throws IllegalStateException, naming the field in the
   * quoted text, if the id is missing from the layout or the view has a different type.
   */
  @UiThread
  public ObserverListAdapter$ObserverListHolder_ViewBinding(ObserverListAdapter.ObserverListHolder target,
      View source) {
    this.target = target;

    // The swipe layout wraps the row so the delete button can be revealed by swiping.
    target.mSwipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipe_menulay, "field 'mSwipeMenuLayout'", SwipeMenuLayout.class);
    target.mObservernoteListTitleTimeTv = Utils.findRequiredViewAsType(source, R.id.observernote_list_title_time_tv, "field 'mObservernoteListTitleTimeTv'", TextView.class);
    target.mObservernoteListTitleLlay = Utils.findRequiredViewAsType(source, R.id.observernote_list_title_llay, "field 'mObservernoteListTitleLlay'", LinearLayout.class);
    target.mObservernoteListTimeTv = Utils.findRequiredViewAsType(source, R.id.observernote_list_time_tv, "field 'mObservernoteListTimeTv'", TextView.class);
    target.mObservernoteListNotetitleTv = Utils.findRequiredViewAsType(source, R.id.observernote_list_notetitle_tv, "field 'mObservernoteListNotetitleTv'", TextView.class);
    target.mObservernoteListItemVoiceIv = Utils.findRequiredViewAsType(source, R.id.observernote_list_item_voice_iv, "field 'mObservernoteListItemVoiceIv'", ImageView.class);
    target.mObservernoteListItemImageIv = Utils.findRequiredViewAsType(source, R.id.observernote_list_item_image_iv, "field 'mObservernoteListItemImageIv'", ImageView.class);
    target.mObservernoteListItemVideoIv = Utils.findRequiredViewAsType(source, R.id.observernote_list_item_video_iv, "field 'mObservernoteListItemVideoIv'", ImageView.class);
    target.mIconLlay = Utils.findRequiredViewAsType(source, R.id.icon_llay, "field 'mIconLlay'", LinearLayout.class);
    target.mObservernoteListSyncUploadingIv = Utils.findRequiredViewAsType(source, R.id.observernote_list_sync_uploading_iv, "field 'mObservernoteListSyncUploadingIv'", ImageView.class);
    // The divider is bound as a plain View, so no type check is made for it.
    target.mDividerV = Utils.findRequiredView(source, R.id.divider_v, "field 'mDividerV'");
    target.mObservernoteListPlaintitleTv = Utils.findRequiredViewAsType(source, R.id.observernote_list_plaintitle_tv, "field 'mObservernoteListPlaintitleTv'", TextView.class);
    target.mObservernoteListObserverChildTv = Utils.findRequiredViewAsType(source, R.id.observernote_list_observer_child_tv, "field 'mObservernoteListObserverChildTv'", TextView.class);
    target.mObservernoteListObserverEtcchildnamesTv = Utils.findRequiredViewAsType(source, R.id.observernote_list_observer_etcchildnames_tv, "field 'mObservernoteListObserverEtcchildnamesTv'", TextView.class);
    target.mObservernoteListContentLlay = Utils.findRequiredViewAsType(source, R.id.observernote_list_content_llay, "field 'mObservernoteListContentLlay'", LinearLayout.class);
    // The delete button, whose click the adapter forwards to its delete listener.
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.del_tv, "field 'deleteTv'", TextView.class);
  }

  /**
   * Calls after the first one throw, because the target reference is cleared before the fields
   * are.
   */
  @Override
  @CallSuper
  public void unbind() {
    ObserverListAdapter.ObserverListHolder target = this.target;
    // A second unbind reaches this check with a null target and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null so the holder keeps no view references after
    // unbinding.
    target.mSwipeMenuLayout = null;
    target.mObservernoteListTitleTimeTv = null;
    target.mObservernoteListTitleLlay = null;
    target.mObservernoteListTimeTv = null;
    target.mObservernoteListNotetitleTv = null;
    target.mObservernoteListItemVoiceIv = null;
    target.mObservernoteListItemImageIv = null;
    target.mObservernoteListItemVideoIv = null;
    target.mIconLlay = null;
    target.mObservernoteListSyncUploadingIv = null;
    target.mDividerV = null;
    target.mObservernoteListPlaintitleTv = null;
    target.mObservernoteListObserverChildTv = null;
    target.mObservernoteListObserverEtcchildnamesTv = null;
    target.mObservernoteListContentLlay = null;
    target.deleteTv = null;
  }
}
