/*
 * Binds the activity's six header and web views for ButterKnife. The constructor looks each view
 * up by id under the given root and assigns it to the activity's package-visible fields, and
 * unbind clears them again. findRequiredViewAsType throws when an id is missing or has the wrong
 * type.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class EvaluationResultWebActivity_ViewBinding implements Unbinder {
  private EvaluationResultWebActivity target;

  public EvaluationResultWebActivity_ViewBinding(EvaluationResultWebActivity target) {
    // Binds against the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluationResultWebActivity_ViewBinding(EvaluationResultWebActivity target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.main_llay = Utils.findRequiredViewAsType(source, R.id.main_llay, "field 'main_llay'", LinearLayout.class);
    target.main_title_tv = Utils.findRequiredViewAsType(source, R.id.main_title_tv, "field 'main_title_tv'", TextView.class);
    target.arrow_iv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrow_iv'", ImageView.class);
    target.share_report_icon_iv = Utils.findRequiredViewAsType(source, R.id.share_report_icon_iv, "field 'share_report_icon_iv'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    EvaluationResultWebActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.main_llay = null;
    target.main_title_tv = null;
    target.arrow_iv = null;
    target.share_report_icon_iv = null;
    target.webView = null;
  }
}
