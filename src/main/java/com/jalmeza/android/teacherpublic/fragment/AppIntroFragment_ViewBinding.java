/*
 * Butter Knife view binding for AppIntroFragment. The constructor finds the details image view by
 * id and stores it in the fragment's field. unbind clears that field and works only once, because
 * a second call finds target null and throws IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class AppIntroFragment_ViewBinding implements Unbinder {
    private AppIntroFragment target;

    public AppIntroFragment_ViewBinding(AppIntroFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or if the view is not an ImageView, so a
        // layout change breaks binding at once rather than later.
        target.appintro_details_iv = Utils.findRequiredViewAsType(source, R.id.appintro_details_iv, "field 'appintro_details_iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        AppIntroFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appintro_details_iv = null;
    }
}
