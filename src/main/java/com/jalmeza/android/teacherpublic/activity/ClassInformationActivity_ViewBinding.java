/*
 * Binds ClassInformationActivity's RecyclerView field by id, using the window's decor view unless
 * another source view is given. unbind clears that field and the target reference, and a second
 * call to unbind throws IllegalStateException because the target is already null.
 */
package com.jalmeza.android.teacherpublic.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ClassInformationActivity_ViewBinding implements Unbinder {
    private ClassInformationActivity target;

    public ClassInformationActivity_ViewBinding(ClassInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClassInformationActivity_ViewBinding(ClassInformationActivity target, View source) {
        this.target = target;
        target.mRv_text1 = Utils.findRequiredViewAsType(source, R.id.rv_text1, "field 'mRv_text1'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ClassInformationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its field, so any later call to unbind fails at the null
        // check.
        this.target = null;
        target.mRv_text1 = null;
    }
}
