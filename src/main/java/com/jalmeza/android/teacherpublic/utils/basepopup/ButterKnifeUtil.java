package com.jalmeza.android.teacherpublic.utils.basepopup;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Binds the @BindView fields of a popup (or any object) to the views under its content view.
 */
public class ButterKnifeUtil {

    public static Unbinder bind(Object target, View source) {
        if (target == null || source == null) {
            return Unbinder.EMPTY;
        }
        return ButterKnife.bind(target, source);
    }
}
