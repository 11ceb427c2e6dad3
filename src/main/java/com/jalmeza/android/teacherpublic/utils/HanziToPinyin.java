package com.jalmeza.android.teacherpublic.utils;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Splits a string into tokens and gives each Chinese character its pinyin (upper case, no tone
 * marks). Runs of ASCII letters, digits and spaces form LATIN tokens; each Chinese character is
 * a PINYIN token; anything else is an UNKNOWN token. The pinyin comes from the platform's ICU
 * "Han-Latin" transliterator; when that is not available every Chinese character stays UNKNOWN.
 */
public class HanziToPinyin {

    private static HanziToPinyin sInstance;

    private Transliterator transliterator;

    public static class Token {
        public static final String SEPARATOR = " ";

        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public Token() {
        }

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }

        /** One of LATIN, PINYIN or UNKNOWN. */
        public int type;
        /** The original text. */
        public String source;
        /** The pinyin for PINYIN tokens, the source otherwise. */
        public String target;
    }

    private HanziToPinyin() {
        try {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        } catch (Throwable e) {
            transliterator = null;
        }
    }

    public static synchronized HanziToPinyin getInstance() {
        if (sInstance == null) {
            sInstance = new HanziToPinyin();
        }
        return sInstance;
    }

    public ArrayList<Token> get(final String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null || input.length() == 0) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        int i = 0;
        while (i < input.length()) {
            int cp = input.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            i += Character.charCount(cp);
            if (cp < 128 && (Character.isLetterOrDigit(cp) || cp == ' ')) {
                latin.append(ch);
                continue;
            }
            addLatin(tokens, latin);
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                String pinyin = toPinyin(ch);
                if (pinyin != null) {
                    tokens.add(new Token(Token.PINYIN, ch, pinyin));
                } else {
                    tokens.add(new Token(Token.UNKNOWN, ch, ch));
                }
            } else {
                tokens.add(new Token(Token.UNKNOWN, ch, ch));
            }
        }
        addLatin(tokens, latin);
        return tokens;
    }

    private static void addLatin(ArrayList<Token> tokens, StringBuilder latin) {
        if (latin.length() > 0) {
            String text = latin.toString();
            tokens.add(new Token(Token.LATIN, text, text));
            latin.setLength(0);
        }
    }

    private synchronized String toPinyin(String hanzi) {
        if (transliterator == null) {
            return null;
        }
        String result = transliterator.transliterate(hanzi).trim();
        if (result.length() == 0 || result.equals(hanzi)) {
            return null;
        }
        return result.toUpperCase(Locale.US);
    }
}
