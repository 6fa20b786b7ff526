/*
 * Holds a process-wide User in gUser, restored from the user key-value store and saved there as
 * Gson JSON. initUser restores it on the IO thread. setUser replaces it and forwards it to
 * UserSession. It also updates MemberProvider, posts UpdateUserEvent and tags statistics and crash
 * reports with the user id. The getters read UserSession instead of gUser, so they report -1 or
 * null whenever UserSession says no one is logged in.
 */
package com.seltanex.soltefen.repository.provider;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.eventbus.UpdateUserEvent;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.tencent.bugly.crashreport.CrashReport;
import com.soltefen.sentinel.StatisticsProcessor;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.SoltefenKVProvider;

import org.greenrobot.eventbus.EventBus;

public class UserProvider {
    private static final String USER_SP = "USER_SP";
    /**
     * resetUser and setUser each leave this non-null, using User(-1) when no user is available.
     */
    private static User gUser;

    public static void initUser() {
        ThreadHelper.runOnIO(()->UserProvider.resetUser());
    }

    private static synchronized void resetUser() {
        // Restores only when nothing is set yet, so a setUser that finishes before this IO task is
        // not overwritten.
        if (gUser == null) {
            // JSON under USER_SP is preferred. An empty string or a parse failure gives User(-1).
            if (SoltefenKVProvider.getInstance().getUserKV().contains(USER_SP)) {
                String json = SoltefenKVProvider.getInstance().getUserKV().getString(USER_SP, "");
                if (TextUtils.isEmpty(json)) {
                    gUser = new User(-1);
                } else {
                    try {
                        Gson gson = new Gson();
                        gUser = gson.fromJson(json, User.class);
                    } catch (Exception e) {
                        gUser = new User(-1);
                    }
                }
            } else {
                // Without JSON, the user is rebuilt from separate keys. user_id is read as a
                // string and parsed; if that throws, it is read as an int. Example: a stored "42"
                // becomes 42.
                if (SoltefenKVProvider.getInstance().getUserKV().contains("user_id")) {
                    User user = new User();
                    try {
                        user.id = Long.valueOf(SoltefenKVProvider.getInstance().getUserKV().getString("user_id", "0"));
                    } catch (Exception e) {
                        user.id = SoltefenKVProvider.getInstance().getUserKV().getInt("user_id", 0);
                    }
                    user.email = SoltefenKVProvider.getInstance().getUserKV().getString("email", "");
                    // The display name falls back to the email when no name is stored.
                    user.display_name = SoltefenKVProvider.getInstance().getUserKV().getString("name", user.email);
                    user.profile_picture = SoltefenKVProvider.getInstance().getUserKV().getString("avatar", "");
                    user.gender = SoltefenKVProvider.getInstance().getUserKV().getString("gender", "");
                    user.phone = SoltefenKVProvider.getInstance().getUserKV().getString("phone", "");
                    user.phone_code = SoltefenKVProvider.getInstance().getUserKV().getString("phone_code", "");
                    user.sign_up_type = SoltefenKVProvider.getInstance().getUserKV().getString("sign_up_type", "");
                    gUser = user;
                } else {
                    gUser = new User(-1);
                }
            }
        }
    }

    public static synchronized void setUser(User user, String from) {
        if (gUser != null && user != null) {
            // The earlier password_status is kept only when both old and new users have a
            // non-empty one. Example: old "set" and new "unset" keeps "set". If either is empty,
            // the new value stands.
            if (!TextUtils.isEmpty(gUser.password_status)
                    && !TextUtils.isEmpty(user.password_status)) {
                user.password_status = gUser.password_status;
            }
        }
        gUser = user;
        // UserSession receives the argument before the null replacement below, so it gets null,
        // not User(-1), when null is passed.
        app.babies.UserSession.setCurrentUser(user, from); // the one user store (repository AuthUserModel.init writes it)

        if (gUser == null) {
            // For null, no event, member update or store write happens, and any saved JSON stays
            // in place.
            gUser = new User(-1);
        } else {
            EventBus.getDefault().post(new UpdateUserEvent(gUser));

            UserEntity me = new UserEntity(user);
            me.relation = "self";
            MemberProvider.getInstance().updateMemberCache(me);
            MemberProvider.getInstance().saveServerTimelineSort(user.timeline_family_ids);
            // Saved asynchronously, reading gUser when the task runs. If setUser is called again
            // before then, the newer user is the one saved.
            ThreadHelper.runOnIO(()->{
                if (gUser != null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(gUser);
                    SoltefenKVProvider.getInstance().putUserKVString(USER_SP, json);
                } else {
                    SoltefenKVProvider.getInstance().removeUserKV(USER_SP);
                }
            });
        }

        // Also runs for the null case, tagging the id -1.
        StatisticsProcessor.getInstance().setUserId(gUser.id);
        try {
            // Any failure of the crash reporter is ignored.
            CrashReport.setUserId("" + gUser.id);
        } catch (Throwable e) {
        }
    }

    public static long getUserId() {
        // Reads UserSession, not gUser, so a restored gUser does not make a user count as logged
        // in.
        return app.babies.UserSession.isLoggedIn() ? app.babies.UserSession.getUserId() : -1;
    }

    public static boolean hasUser() {
        return app.babies.UserSession.isLoggedIn();
    }

    public static User getUser() {
        return app.babies.UserSession.isLoggedIn() ? app.babies.UserSession.getCurrentUser() : null;
    }
}
