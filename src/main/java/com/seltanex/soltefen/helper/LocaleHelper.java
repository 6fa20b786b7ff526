package com.seltanex.soltefen.helper;

/**
 * Which language the phone is set to; each check is {@link DensityUtils}'s.
 */
public class LocaleHelper {

    public static boolean isSimplifiedChinese() {
        return DensityUtils.isSimplifiedChinese();
    }

    public static boolean isTraditionalChinese() {
        return DensityUtils.isTraditionalChinese();
    }

    public static boolean isJapanese() {
        return DensityUtils.isJapaneseLocale();
    }

    public static boolean isKorean() {
        return DensityUtils.isKoreanLocale();
    }
}
