package com.seltanex.soltefen.views.timecaps;

import android.text.TextUtils;

import com.seltanex.soltefen.models.ObmeTix;

import java.util.Date;

/**
 * Helpers for time-capsule letters (ObmeTix).
 */
public final class ObmeTixUtils {

    private ObmeTixUtils() {
    }

    /**
     * Whether the letter's delivery settings (reveal case, reveal date, recipients, privacy) differ
     * from the original values. True when the letter is null. Texts compare case-insensitively,
     * with null and empty alike.
     */
    public static boolean isPropertyModified(String revealCase, Date revealOn, String mailTo, String privacy, ObmeTix letter) {
        if (letter == null) {
            return true;
        }
        if (!sameText(revealCase, letter.reveal_case)) {
            return true;
        }
        if (revealOn == null ? letter.reveal_on != null : !revealOn.equals(letter.reveal_on)) {
            return true;
        }
        if (!sameText(mailTo, letter.mail_to)) {
            return true;
        }
        return !sameText(privacy, letter.privacy);
    }

    private static boolean sameText(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return TextUtils.isEmpty(b);
        }
        return a.equalsIgnoreCase(b);
    }
}
