/*
 * Binds the single header TextView of a NoticeContentAdapter.NoticeContentHeaderViewHolder. The
 * constructor finds the required view by id in the source view, and unbind clears that field and
 * the kept holder, failing if called twice.
 */
package com.jalmeza.android.teacherpublic.adapter.notice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class NoticeContentAdapter$NoticeContentHeaderViewHolder_ViewBinding implements Unbinder {
  private NoticeContentAdapter.NoticeContentHeaderViewHolder target;

  public NoticeContentAdapter$NoticeContentHeaderViewHolder_ViewBinding(NoticeContentAdapter.NoticeContentHeaderViewHolder target,
      View source) {
    this.target = target;

    target.tv_notice_header = Utils.findRequiredViewAsType(source, R.id.tv_notice_header, "field 'tv_notice_header'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeContentAdapter.NoticeContentHeaderViewHolder target = this.target;
    // This is reached on a second unbind, once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_notice_header = null;
  }
}
