/*
 * Assigns NoticeActivity's two TextView fields from a view tree and clears them again in unbind.
 * The one-argument constructor searches the activity window's decor view. A binding can be unbound
 * only once.
 */
package com.jalmeza.android.teacherpublic.activity.notice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  public NoticeActivity_ViewBinding(NoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws, naming the quoted field, if the id is absent from
    // source or the view is not a TextView.
    target.tv_notice_default = Utils.findRequiredViewAsType(source, R.id.tv_notice_default, "field 'tv_notice_default'", TextView.class);
    target.tv_notice_feedback = Utils.findRequiredViewAsType(source, R.id.tv_notice_feedback, "field 'tv_notice_feedback'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_notice_default = null;
    target.tv_notice_feedback = null;
  }
}
