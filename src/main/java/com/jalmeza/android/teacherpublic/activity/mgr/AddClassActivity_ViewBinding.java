/*
 * Binds the three AddClassActivity views by id from a root view and clears them on unbind; the
 * one-argument constructor uses the activity window's decor view as the root.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class AddClassActivity_ViewBinding implements Unbinder {
    private AddClassActivity target;

    public AddClassActivity_ViewBinding(AddClassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddClassActivity_ViewBinding(AddClassActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view is of another type.
        target.class_name_edt = Utils.findRequiredViewAsType(source, R.id.class_name_edt, "field 'class_name_edt'", EditText.class);
        target.class_type_tv = Utils.findRequiredViewAsType(source, R.id.class_type_tv, "field 'class_type_tv'", TextView.class);
        target.save_tv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'save_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        AddClassActivity target = this.target;
        // Unbind works once: the target is dropped first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.class_name_edt = null;
        target.class_type_tv = null;
        target.save_tv = null;
    }
}
