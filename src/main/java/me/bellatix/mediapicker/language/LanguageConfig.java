/*
 * Integer codes for the picker's supported languages, numbered 0 to 6 from Chinese to Japanese,
 * used wherever a language is selected by number.
 */
package me.bellatix.mediapicker.language;

public class LanguageConfig {
    public static final int CHINESE = 0;
    public static final int TRADITIONAL_CHINESE = 1;
    public static final int ENGLISH = 2;
    public static final int KOREA = 3;
    public static final int GERMANY = 4;
    public static final int FRANCE = 5;
    public static final int JAPAN = 6;
}
