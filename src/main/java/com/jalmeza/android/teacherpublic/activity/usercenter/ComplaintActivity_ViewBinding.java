/*
 * Attaches and detaches ComplaintActivity's two text fields. The constructor looks up each id
 * under the source view and casts it to EditText, and unbind nulls both fields once.
 */
package com.jalmeza.android.teacherpublic.activity.usercenter;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ComplaintActivity_ViewBinding implements Unbinder {
  private ComplaintActivity target;

  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    // Without an explicit source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ComplaintActivity_ViewBinding(ComplaintActivity target, View source) {
    this.target = target;

    target.app_complaint_content_et = Utils.findRequiredViewAsType(source, R.id.app_complaint_content_et, "field 'app_complaint_content_et'", EditText.class);
    target.app_complaint_title_et = Utils.findRequiredViewAsType(source, R.id.app_complaint_title_et, "field 'app_complaint_title_et'", EditText.class);
  }

  @Override
  public void unbind() {
    ComplaintActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_complaint_content_et = null;
    target.app_complaint_title_et = null;
  }
}
