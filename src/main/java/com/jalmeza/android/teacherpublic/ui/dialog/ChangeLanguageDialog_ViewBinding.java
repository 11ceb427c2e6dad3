/*
 * Binds the language dialog's two text buttons and three toggleable radio buttons to the dialog's
 * fields, and clears them again on unbind.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.ToggleableRadioButton;

public class ChangeLanguageDialog_ViewBinding implements Unbinder {
    private ChangeLanguageDialog target;

    /**
     * Looks the views up under the dialog window's decor view, so the dialog's content must
     * already be in place when this runs.
     */
    public ChangeLanguageDialog_ViewBinding(ChangeLanguageDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangeLanguageDialog_ViewBinding(ChangeLanguageDialog target, View source) {
        this.target = target;

        // Each lookup is required: an id missing from the layout makes binding fail rather than
        // leave the field null.
        target.common_cancel_tv = Utils.findRequiredViewAsType(source, R.id.common_cancel_tv, "field 'common_cancel_tv'", TextView.class);
        target.common_ok_tv = Utils.findRequiredViewAsType(source, R.id.common_ok_tv, "field 'common_ok_tv'", TextView.class);
        target.trb_language_auto = Utils.findRequiredViewAsType(source, R.id.trb_language_auto, "field 'trb_language_auto'", ToggleableRadioButton.class);
        target.trb_language_china = Utils.findRequiredViewAsType(source, R.id.trb_language_china, "field 'trb_language_china'", ToggleableRadioButton.class);
        target.trb_language_english = Utils.findRequiredViewAsType(source, R.id.trb_language_english, "field 'trb_language_english'", ToggleableRadioButton.class);
    }

    @Override
    public void unbind() {
        ChangeLanguageDialog target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.common_cancel_tv = null;
        target.common_ok_tv = null;
        target.trb_language_auto = null;
        target.trb_language_china = null;
        target.trb_language_english = null;
    }
}
