/*
 * Connects RecommandEntryActivity's annotated fields to views and later clears them. The
 * one-argument constructor uses the activity's window decor view as the root. The two-argument one
 * looks up each id under the given view and assigns it to the matching field. unbind nulls those
 * fields and the stored activity.
 */
package com.jalmeza.android.teacherpublic.activity.area;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.NewGridView;

public class RecommandEntryActivity_ViewBinding implements Unbinder {
    private RecommandEntryActivity target;

    public RecommandEntryActivity_ViewBinding(RecommandEntryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecommandEntryActivity_ViewBinding(RecommandEntryActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is absent under source or the view is not
        // of the given class, so layout ids and field types must match.
        target.image_iv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'image_iv'", ImageView.class);
        target.vr_corver_icon_iv = Utils.findRequiredViewAsType(source, R.id.vr_corver_icon_iv, "field 'vr_corver_icon_iv'", ImageView.class);
        target.theme_title_tv = Utils.findRequiredViewAsType(source, R.id.theme_title_tv, "field 'theme_title_tv'", TextView.class);
        target.theme_sub_title_tv = Utils.findRequiredViewAsType(source, R.id.theme_sub_title_tv, "field 'theme_sub_title_tv'", TextView.class);
        target.theme_desc_tv = Utils.findRequiredViewAsType(source, R.id.theme_desc_tv, "field 'theme_desc_tv'", TextView.class);
        target.area_ngv = Utils.findRequiredViewAsType(source, R.id.area_ngv, "field 'area_ngv'", NewGridView.class);
        target.login_tv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'login_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        RecommandEntryActivity target = this.target;
        // Clearing target first makes any second unbind call throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image_iv = null;
        target.vr_corver_icon_iv = null;
        target.theme_title_tv = null;
        target.theme_sub_title_tv = null;
        target.theme_desc_tv = null;
        target.area_ngv = null;
        target.login_tv = null;
    }
}
