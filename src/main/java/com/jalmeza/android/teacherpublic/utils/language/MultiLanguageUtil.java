package com.jalmeza.android.teacherpublic.utils.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.jalmeza.android.teacherpublic.base.BaseApplication;
import com.jalmeza.android.teacherpublic.utils.SPTools;

import java.util.Locale;

/**
 * The display language chosen in the settings: 0 follows the system, 1 is English, 2 is
 * Chinese. The choice is kept in the app's shared preferences (SPTools.LANGUAGE_SET_LOCAL) and
 * applied to the application's resources; screens opened afterwards (the app restarts after a
 * change) show the new language.
 */
public class MultiLanguageUtil {

    public static final int LANGUAGE_FOLLOW_SYSTEM = 0;
    public static final int LANGUAGE_EN = 1;
    public static final int LANGUAGE_CHINESE = 2;

    private static MultiLanguageUtil instance;
    private final Context mContext;

    private MultiLanguageUtil(Context context) {
        mContext = context;
    }

    public static synchronized MultiLanguageUtil getInstance() {
        if (instance == null) {
            instance = new MultiLanguageUtil(BaseApplication.getInstance());
        }
        return instance;
    }

    /**
     * The saved choice, 0 when none was saved.
     */
    public int getLanguageType() {
        return getPreferences().getInt(SPTools.LANGUAGE_SET_LOCAL, LANGUAGE_FOLLOW_SYSTEM);
    }

    /**
     * Saves the choice and applies it.
     */
    public void updateLanguage(int languageType) {
        getPreferences().edit().putInt(SPTools.LANGUAGE_SET_LOCAL, languageType).commit();
        setConfiguration();
    }

    /**
     * Applies the saved choice to the application's resources.
     */
    public void setConfiguration() {
        Locale targetLocale = getLanguageLocale();
        Resources resources = mContext.getResources();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(targetLocale));
        } else {
            configuration.locale = targetLocale;
        }
        Locale.setDefault(targetLocale);
        DisplayMetrics dm = resources.getDisplayMetrics();
        resources.updateConfiguration(configuration, dm);
    }

    private Locale getLanguageLocale() {
        int languageType = getLanguageType();
        if (languageType == LANGUAGE_EN) {
            return Locale.ENGLISH;
        } else if (languageType == LANGUAGE_CHINESE) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        return getSysLocale();
    }

    private static Locale getSysLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Resources.getSystem().getConfiguration().locale;
    }

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(SPTools.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
