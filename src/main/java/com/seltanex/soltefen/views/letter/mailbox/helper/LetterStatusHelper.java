/*
 * Records which letters the current user has read as one stored string of ids, each wrapped in |
 * delimiters, under a key ending in the user id. Reads reload the string when the user id changes,
 * and writes reload it before appending.
 */
package com.seltanex.soltefen.views.letter.mailbox.helper;

import android.text.TextUtils;

import com.seltanex.soltefen.repository.provider.UserProvider;
import com.soltefen.thcommon.SoltefenKVProvider;

/** 信件状态帮助类
 *  保存已读状态
 *
 * */

public class LetterStatusHelper {
    private static String letterIds = "";

    /** Storage key that letterIds was last loaded from. */
    private static String loadedKey = null;

    public static final String TAG_LETTER_STATUS = "letter_status";

    private LetterStatusHelper() {
        // Loaded from storage under a key that ends with the current user id; reloaded when the user changes.
        ensureLoaded();
    }

    private void ensureLoaded() {
        String key = TAG_LETTER_STATUS + UserProvider.getUserId();
        if (!key.equals(loadedKey)) {
            letterIds = SoltefenKVProvider.getInstance().getAppKVString(key, "");
            loadedKey = key;
        }
    }

    private static class SingleTon {
        public static LetterStatusHelper instance = new LetterStatusHelper();
    }

    public static LetterStatusHelper getInstance() {
        return SingleTon.instance;
    }

    public boolean hasRead(final String id) {
        // An empty or null id counts as read.
        if (TextUtils.isEmpty(id)) {
            return true;
        }

        ensureLoaded();
        // The delimiters keep out partial matches: in "|12|", id 1 is not found because "|1|" does
        // not occur.
        return letterIds.contains("|" + id + "|");
    }

    public void setRead (final String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        String key = TAG_LETTER_STATUS + UserProvider.getUserId();
        // Rereading first makes the write go to the current user's key; an id already stored is
        // appended again, e.g. "|a|" becomes "|a||a|".
        letterIds = SoltefenKVProvider.getInstance().getAppKVString(key, "");
        letterIds += "|" + id + "|";
        SoltefenKVProvider.getInstance().putAppKVString(key, letterIds);
    }
}
