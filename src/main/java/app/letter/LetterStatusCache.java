/*
 * Keeps the current user's list of moment ids as one string, each id wrapped as "|id|", both in
 * the static cache field and in PreferenceStore under "letter_status" plus the user id. The single
 * instance from Holder loads it once when created.
 */
package app.letter;

import android.text.TextUtils;

import app.babies.UserSession;

import prefs.PreferenceStore;

public class LetterStatusCache {

    public static String cache = "";

    public static LetterStatusCache getInstance() {
        return LetterStatusCache.Holder.instance;
    }

    public void appendLetter(String moment_id){
        if(TextUtils.isEmpty(moment_id))
            return;
        // The key is rebuilt from the user id on each call, so an append goes to whichever user is
        // current then.
        String key = "letter_status"+UserSession.getUserId();
        // The stored value is reloaded first, so the append builds on this user's saved string.
        // For example, stored "|a|" plus id "b" becomes "|a||b|".
        cache = PreferenceStore.getInstance().getString(key, "");
        cache += "|" + moment_id + "|";
        PreferenceStore.getInstance().putString(key, cache);
    }

    public LetterStatusCache() {
        cache = PreferenceStore.getInstance().getString("letter_status"+UserSession.getUserId(), "");
    }

    public abstract static class Holder {
        public static LetterStatusCache instance = new LetterStatusCache();
    }
}
