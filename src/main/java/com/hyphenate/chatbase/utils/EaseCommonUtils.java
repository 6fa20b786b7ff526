package com.hyphenate.chatbase.utils;

import android.text.TextUtils;

import com.hyphenate.chatbase.domain.EaseUser;

import java.util.Locale;

import velvenor.freedom.tools.ChinesePinYinMap;

/**
 * Small helpers of the chat UI kit.
 */
public final class EaseCommonUtils {

    /** Letter of contacts whose name does not start with a letter (or a Chinese character). */
    public static final String DEFAULT_LETTER = "#";

    private EaseCommonUtils() {
    }

    /**
     * Sets the letter the contact list groups the user under: the first letter (of the pinyin, for
     * Chinese) of the nickname, else of the user name; "#" for digits and other characters.
     */
    public static void setUserInitialLetter(EaseUser user) {
        if (user == null) {
            return;
        }
        String letter = getInitialLetter(user.getNickname());
        if (DEFAULT_LETTER.equals(letter)) {
            letter = getInitialLetter(user.getUsername());
        }
        user.setInitialLetter(letter);
    }

    private static String getInitialLetter(String name) {
        if (TextUtils.isEmpty(name) || Character.isDigit(name.charAt(0))) {
            return DEFAULT_LETTER;
        }
        String pinyin = ChinesePinYinMap.getFullPinyin(name.substring(0, 1));
        if (TextUtils.isEmpty(pinyin)) {
            return DEFAULT_LETTER;
        }
        String letter = pinyin.substring(0, 1).toUpperCase(Locale.ENGLISH);
        char c = letter.charAt(0);
        return c >= 'A' && c <= 'Z' ? letter : DEFAULT_LETTER;
    }
}
