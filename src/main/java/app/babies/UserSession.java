/*
 * Holds the process-wide current user in a static field. loadUserCache restores it from
 * preferences, either as JSON under USER_SP or from older separate keys, and only when the field
 * is null. When nothing usable is found, it uses negative placeholder ids. applyUser replaces the
 * user, registers them as the "self" member in FamilyMemberCache, saves the JSON on an IO thread
 * and passes the id to analytics and crash reporting.
 */
package app.babies;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.eventbus.UpdateUserEvent;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.tencent.bugly.crashreport.CrashReport;
import com.soltefen.sentinel.Sentinel;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.Objects;

import app.member3.FamilyMemberUpdateEvent;
import analytics.EventTracker;
import analytics.GdtAnalytics;
import com.seltanex.soltefen.helper.DensityUtils;
import prefs.PreferenceStore;
import eventbus.EventBus;

public abstract class UserSession {

    /**
     * Null until loaded or applied. Negative ids are placeholders: -2 to -4 come from loading and
     * -5 from applying null.
     */
    public static User currentUser; //当前用户


    public static User getCurrentUser() {
        return currentUser;
    }

    public static long getUserId() {
        // Placeholder users return their negative id, not -1.
        if (null != currentUser)
            return currentUser.id;
        return -1L;
    }

    public static boolean isSameUser(User user) {
        if (currentUser == null || user == null)
            return false;
        // Needs the same id and equal family id lists; Objects.equals treats two null lists as
        // equal.
        return currentUser.id == user.id && Objects.equals(currentUser.timeline_family_ids, user.timeline_family_ids);
    }

    /**
     * 当前用户登录
     */
    public static boolean isLoggedIn() {
        // Only positive ids count, so placeholder users read as logged out.
        return currentUser != null && currentUser.id > 0;
    }

    /**
     * 更新用户
     */
    public static void refreshUserAsync() {
        ThreadHelper.runOnIO(() -> {
            // Has no effect when a user is already set, because loadUserCache only fills a null
            // field.
            loadUserCache();
        });
    }

    /**
     * 更新用户缓存
     */
    public static void saveUserCache() {
        if (currentUser != null) {
            // Null removes the key, so the next load does not restore an earlier user from JSON.
            PreferenceStore.getInstance().putString("USER_SP", new Gson().toJson(currentUser));
        } else {
            PreferenceStore.getInstance().remove("USER_SP");
        }
    }

    /**
     * Synchronized with applyUser, so a load and an apply cannot interleave on currentUser.
     */
    public static synchronized void loadUserCache() {
        /**
         * 未登录时的占位用户ID：
         * -2: userCache为空
         * -3: userCache解析失败
         * -4: 无有效用户缓存
         */
        if (currentUser == null) {
            if (PreferenceStore.getInstance().getReader().contains("USER_SP")) {
                String userCache = PreferenceStore.getInstance().getReader().getString("USER_SP", "");
                if (TextUtils.isEmpty(userCache)) {
                    currentUser = new User(-2L);
                } else {
                    try {
                        currentUser = new Gson().fromJson(userCache, User.class);
                    } catch (Exception e) {
                        EventTracker.trackFailureReasons("user_error", "userCache=" + userCache, "error=" + e.getMessage());
                        currentUser = new User(-3L);
                    }
                }
            } else {
                // Older storage path. The id is read as a string and parsed; if that throws, it is
                // read as an int instead, and both reads default to 0.
                if (PreferenceStore.getInstance().getReader().contains("user_id")) {
                    User user = new User();
                    try {
                        user.id = Long.valueOf(PreferenceStore.getInstance().getReader().getString("user_id", "0"));
                    } catch (Exception e) {
                        user.id = PreferenceStore.getInstance().getReader().getInt("user_id", 0);
                    }

                    user.email = PreferenceStore.getInstance().getReader().getString("email", "");
                    // The display name falls back to the email read just above.
                    user.display_name = PreferenceStore.getInstance().getReader().getString("name", user.email);
                    user.profile_picture = PreferenceStore.getInstance().getReader().getString("avatar", "");
                    user.gender = PreferenceStore.getInstance().getReader().getString("gender", "");
                    user.phone = PreferenceStore.getInstance().getReader().getString("phone", "");
                    user.phone_code = PreferenceStore.getInstance().getReader().getString("phone_code", "");
                    user.sign_up_type = PreferenceStore.getInstance().getReader().getString("sign_up_type", "");

                    currentUser = user;
                } else {
                    currentUser = new User(-4L);
                }
            }
        }
    }

    public static void setCurrentUser(User user, String where) {
        applyUser(user, where, true);
    }

    public static synchronized void applyUser(User user, String where, boolean saveToCache) {
        // When both users have a non-empty password_status, the current one wins. For example,
        // "set" held and "unset" incoming ends as "set".
        if (currentUser != null && user != null) {
            if (!TextUtils.isEmpty(currentUser.password_status)
                    && !TextUtils.isEmpty(user.password_status)) {
                user.password_status = currentUser.password_status;
            }
        }
        currentUser = user;

        if (currentUser == null) {
            // A null user becomes placeholder -5, with no event or member registration, but its id
            // is still reported below.
            currentUser = new User(-5L);
        } else {
            EventBus.getDefault().post(new UpdateUserEvent(user));

            UserEntity me = new UserEntity(user);
            me.relation = "self";
            FamilyMemberCache.getInstance().putMember(me);
            FamilyMemberCache.getInstance().setFamilyIds(user.timeline_family_ids);
            // saveUserCache reads currentUser when it runs, so a later apply before then saves the
            // newer user.
            ThreadHelper.runOnIO(() -> {
                saveUserCache();
            });

            // The cache write above happens either way; the flag only decides whether
            // FamilyMemberUpdateEvent is posted.
            if (saveToCache) EventBus.getDefault().post(new FamilyMemberUpdateEvent());
        }
        Sentinel.getInstance().setUserId(currentUser.id);
        GdtAnalytics.updateUserUniqueId();
        try {
            // The crash reporter is chosen by distribution channel, and any throwable from it is
            // ignored.
            if (DensityUtils.isGooglePlayChannel()) {
                FirebaseCrashlytics.getInstance().setUserId(currentUser.id + "");
            } else {
                CrashReport.setUserId(currentUser.id + "");
            }
        } catch (Throwable e) {

        }
    }
}
