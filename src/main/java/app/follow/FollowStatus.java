/*
 * Tracks which keys the current user follows and persists them in PreferenceStore under
 * "follow_new_status" plus the user id. All keys live in one static string, each wrapped as
 * "|key|", which every instance shares. Each read or write first checks whether the session user
 * has changed and, if so, reloads that user's string. getInstance returns a single instance that
 * is created lazily.
 */
package app.follow;

import android.text.TextUtils;

import app.babies.UserSession;
import prefs.PreferenceStore;

public class FollowStatus {

    // followed keys, each stored as "|key|"
    public static String followedKeys = "";

    // user whose follows are currently held in followedKeys
    private static String loadedUserId;

    /**
     * The holder class is loaded only on first use, so the instance is built on the first
     * getInstance call.
     */
    public static FollowStatus getInstance()
    {
        return FollowStatusHolder.instance;
    }

    public boolean isFollowing(String key)
    {
        // An empty or null key counts as already followed.
        if (TextUtils.isEmpty(key))
        {
            return true;
        }
        reloadIfUserChanged();
        // The delimiters keep partial ids from matching: with "|12|" stored, key "1" looks for
        // "|1|" and is not found.
        return followedKeys.contains("|" + key + "|");
    }

    public void addFollow(String key)
    {
        if (TextUtils.isEmpty(key))
        {
            return;
        }

        reloadIfUserChanged();
        // Nothing checks for duplicates; adding "7" twice stores "|7||7|".
        followedKeys = followedKeys + "|" + key + "|";

        // The reload above ensures this saves the same user's string that was just extended.
        PreferenceStore.getInstance().putString("follow_new_status" + UserSession.getUserId(), followedKeys);
    }

    public FollowStatus()
    {
        // load from preference
        reloadIfUserChanged();
    }

    private void reloadIfUserChanged()
    {
        String userId = String.valueOf(UserSession.getUserId());
        // loadedUserId starts null, so the first call always loads from preferences.
        if (!userId.equals(loadedUserId))
        {
            loadedUserId = userId;
            followedKeys = PreferenceStore.getInstance().getString("follow_new_status" + userId, "");
        }
    }

    public abstract static class FollowStatusHolder {
        public static FollowStatus instance = new FollowStatus();
    }
}
