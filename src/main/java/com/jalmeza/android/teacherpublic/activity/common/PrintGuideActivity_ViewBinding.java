/*
 * Looks up the print-type TextView in a view tree, assigns it to PrintGuideActivity's field, and
 * clears it on unbind. The one-argument constructor searches the activity's whole window decor
 * view.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class PrintGuideActivity_ViewBinding implements Unbinder {
    private PrintGuideActivity target;

    public PrintGuideActivity_ViewBinding(PrintGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrintGuideActivity_ViewBinding(PrintGuideActivity target, View source) {
        this.target = target;

        // Butter Knife fails here if the layout has no view with this id or it is not a TextView.
        target.print_type_tv = Utils.findRequiredViewAsType(source, R.id.print_type_tv, "field 'print_type_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        PrintGuideActivity target = this.target;
        // unbind works only once; a second call throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.print_type_tv = null;
    }
}
