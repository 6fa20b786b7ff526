package com.seltanex.soltefen.views.letter.mailbox.helper;

import android.text.TextUtils;

import com.seltanex.soltefen.repository.provider.UserProvider;
import com.soltefen.thcommon.SoltefenKVProvider;

/** 信件状态帮助类
 *  保存已读状态
 *
 * */

public class LetterStatusHelper {
    /**
     * Read ids are stored as one string, each wrapped in bars, for example "|12||34|".
     */
    private static String letterIds = "";

    public static final String TAG_LETTER_STATUS = "letter_status";

    private LetterStatusHelper() {
        // Loaded from storage once, under a key that ends with the user id at that moment.
        letterIds = SoltefenKVProvider.getInstance().getAppKVString(TAG_LETTER_STATUS + UserProvider.getUserId(), "");
    }

    private static class SingleTon {
        public static LetterStatusHelper instance = new LetterStatusHelper();
    }

    public static LetterStatusHelper getInstance() {
        return SingleTon.instance;
    }

    public boolean hasRead(final String id) {
        if (TextUtils.isEmpty(id)) {
            return true;
        }

        // Bars on both sides keep id "12" from matching inside "|123|". An empty id counts as
        // read.
        return letterIds.contains("|" + id + "|");
    }

    public void setRead (final String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // Appended without checking hasRead, so marking the same id twice stores it twice.
        String key = TAG_LETTER_STATUS + UserProvider.getUserId();
        letterIds = SoltefenKVProvider.getInstance().getAppKVString(key, "");
        letterIds += "|" + id + "|";
        SoltefenKVProvider.getInstance().putAppKVString(key, letterIds);
    }
}
