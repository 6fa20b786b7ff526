/*
 * Stand-in for JChineseConvertor (taobe.tec.jcc, an old Google Code jar not on Maven Central):
 * converts between simplified and traditional Chinese, here with the platform's ICU
 * transliterators (Hans-Hant / Hant-Hans).
 */
package taobe.tec.jcc;

import android.icu.text.Transliterator;

public final class JChineseConvertor {

    private static JChineseConvertor instance;

    private final Transliterator toTraditional;
    private final Transliterator toSimplified;

    private JChineseConvertor() {
        toTraditional = Transliterator.getInstance("Hans-Hant");
        toSimplified = Transliterator.getInstance("Hant-Hans");
    }

    public static synchronized JChineseConvertor getInstance() {
        if (instance == null) {
            instance = new JChineseConvertor();
        }
        return instance;
    }

    /** Simplified to traditional. */
    public String s2t(String text) {
        return text == null ? null : toTraditional.transliterate(text);
    }

    /** Traditional to simplified. */
    public String t2s(String text) {
        return text == null ? null : toSimplified.transliterate(text);
    }
}
