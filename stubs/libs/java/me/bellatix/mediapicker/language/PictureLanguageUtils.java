// Stand-in for SmartMediaPicker's PictureLanguageUtils (me.bellatix.mediapicker, not served by any
// registry): applies the picker language chosen with setAppLanguage (LanguageConfig values) to an
// activity's resources; without a choice the system language stays.
package me.bellatix.mediapicker.language;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class PictureLanguageUtils {

    private static int sLanguage = -1;

    public static void setAppLanguage(int language) {
        sLanguage = language;
    }

    public static void setDefaultLanguage(Activity activity) {
        Locale locale = localeOf(sLanguage);
        if (locale == null) {
            return;
        }
        Resources resources = activity.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static Locale localeOf(int language) {
        switch (language) {
            case LanguageConfig.CHINESE:
                return Locale.SIMPLIFIED_CHINESE;
            case LanguageConfig.TRADITIONAL_CHINESE:
                return Locale.TRADITIONAL_CHINESE;
            case LanguageConfig.ENGLISH:
                return Locale.ENGLISH;
            case LanguageConfig.KOREA:
                return Locale.KOREA;
            case LanguageConfig.GERMANY:
                return Locale.GERMANY;
            case LanguageConfig.FRANCE:
                return Locale.FRANCE;
            case LanguageConfig.JAPAN:
                return Locale.JAPAN;
            default:
                return null;
        }
    }
}
