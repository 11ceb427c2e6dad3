package com.jalmeza.android.teacherpublic.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * The language the app's resources are shown in.
 */
public class LanguageUtil {

    /**
     * True when the context's configuration locale is Chinese.
     */
    public static boolean isZh(Context context) {
        Locale locale;
        if (context == null) {
            locale = Locale.getDefault();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        return locale != null && "zh".equals(locale.getLanguage());
    }
}
