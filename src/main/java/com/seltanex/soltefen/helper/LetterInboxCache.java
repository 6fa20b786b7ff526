/*
 * Keeps one address, phone and email entry per id in a static map that is parsed once from a
 * single JSON preference string. Each setter changes one field and then writes the whole map back.
 */
package com.seltanex.soltefen.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import prefs.PreferenceStore;

import java.lang.reflect.Type;
import java.util.HashMap;

// Letter inbox contact entries, kept as JSON in preferences and keyed by id
public abstract class LetterInboxCache {
    public static final Gson gson = new Gson();
    /**
     * Raw map from id to LetterInboxEntry. It stays null until the first getInbox call and is
     * never reloaded afterwards.
     */
    public static HashMap inboxCache;

    public static class LetterInboxEntry {
        public String address;
        public String phone;
        public String email;
    }

    public static HashMap getInbox() {
        if (inboxCache == null) {
            try {
                String s = PreferenceStore.getInstance().getString(
                        "LETTER_INBOX", null);
                // The anonymous TypeToken subclass captures the generic type, so Gson builds
                // LetterInboxEntry values rather than its own generic map objects.
                Type type = new TypeToken<HashMap<String, LetterInboxEntry>>() {
                }.getType();
                inboxCache = gson.fromJson(s, type);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Covers both a missing preference (Gson returns null for a null string) and a parse
            // exception, so callers always get a usable map.
            if (inboxCache == null) {
                inboxCache = new HashMap();
            }
        }
        return inboxCache;
    }

    public static LetterInboxEntry getEntry(String oid) {
        return (LetterInboxEntry) getInbox().get(oid);
    }

    public static void setAddress(String oid, String address) {
        LetterInboxEntry entry = (LetterInboxEntry) getInbox().get(oid);
        if (entry == null) {
            entry = new LetterInboxEntry();
        }
        entry.address = address;
        // The put is needed when the entry was just created. It runs before saveInbox so the
        // written JSON contains the change.
        getInbox().put(oid, entry);
        saveInbox();
    }

    public static void setEmail(String oid, String email) {
        LetterInboxEntry entry = (LetterInboxEntry) getInbox().get(oid);
        if (entry == null) {
            entry = new LetterInboxEntry();
        }
        entry.email = email;
        getInbox().put(oid, entry);
        saveInbox();
    }

    public static void setPhone(String oid, String phone) {
        LetterInboxEntry entry = (LetterInboxEntry) getInbox().get(oid);
        if (entry == null) {
            entry = new LetterInboxEntry();
        }
        entry.phone = phone;
        // phone must be non-null because startsWith is called on it. "123" is stored as "+123",
        // while "+123" is kept as is.
        if (!entry.phone.startsWith("+")) {
            entry.phone = "+" + entry.phone;
        }
        getInbox().put(oid, entry);
        saveInbox();
    }

    public static void saveInbox() {
        // Serializes the entire map under the same key that getInbox reads.
        PreferenceStore.getInstance().putString(
                "LETTER_INBOX", gson.toJson(getInbox()));
    }
}
