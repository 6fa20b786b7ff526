/*
 * Keeps per-account contact details (mail, phone code, phone) in one JSON map stored under a
 * single user key-value entry. The map is loaded lazily into a static cache on first access, and
 * each put method edits that cache and then writes the whole map back. Reads through getInbox come
 * from the cache only, so the store is read at most once per process unless the load yields
 * nothing.
 */
package com.seltanex.soltefen.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.HashMap;

public class LetterInboxHelper {
    private static final String LETTER_INBOX = "LETTER_INBOX";
    private static final Gson gson = new Gson();
    /**
     * Null until getCache first runs, after which it is never reset to null.
     */
    private static HashMap<String, Inbox> inboxCache = null;
    public static class Inbox {
        public String mail;
        public String phoneCode;
        public String phone;
    }

    /**
     * Gson returns null for a missing (null) JSON string, and parse errors are caught, so both
     * cases fall back to an empty map.
     */
    private static HashMap<String, Inbox> getCache() {
        if(inboxCache == null) {
            try {
                String json = SoltefenKVProvider.getInstance().getUserKVString(LETTER_INBOX, null);
                inboxCache = gson.fromJson(json, new TypeToken<HashMap<String, Inbox>>(){}.getType());
            } catch (Exception e){
                e.printStackTrace();
            }
            if (inboxCache == null) {
                inboxCache = new HashMap<>();
            }
        }

        return inboxCache;
    }

    /**
     * Serializes the entire map on every call, so each single-field change rewrites all accounts'
     * entries.
     */
    private static void saveCache() {
        String json = gson.toJson(getCache());
        SoltefenKVProvider.getInstance().putUserKVString(LETTER_INBOX, json);
    }

    public static void putMail(String accountId, String mail) {
        Inbox currentInbox = getCache().get(accountId);
        if (currentInbox == null) {
            currentInbox = new Inbox();
        }

        currentInbox.mail = mail;
        getCache().put(accountId, currentInbox);
        saveCache();
    }

    /**
     * phoneCode must be non-null because startsWith is called on it; "86" becomes "+86", while
     * "+86" is stored unchanged.
     */
    public static void putPhoneCode(String accountId, String phoneCode) {
        Inbox currentInbox = getCache().get(accountId);
        if (currentInbox == null) {
            currentInbox = new Inbox();
        }

        currentInbox.phoneCode = phoneCode;
        if (!currentInbox.phoneCode.startsWith("+")) {
            currentInbox.phoneCode = "+" + currentInbox.phoneCode;
        }
        getCache().put(accountId, currentInbox);
        saveCache();
    }

    public static void putPhone(String accountId, String phone) {
        Inbox currentInbox = getCache().get(accountId);
        if (currentInbox == null) {
            currentInbox = new Inbox();
        }

        currentInbox.phone = phone;
        getCache().put(accountId, currentInbox);
        saveCache();
    }

    /**
     * Returns null for an unknown account; otherwise it returns the cached object itself, so edits
     * made to it are not persisted until a later put triggers saveCache.
     */
    public static Inbox getInbox(String accountId) {
        return getCache().get(accountId);
    }
}
