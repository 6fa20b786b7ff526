/*
 * Resolves chat users, keyed by IM name, into app User records, reading the local cache first and
 * falling back to the user server. Single lookups go through getUserOnThread, which can also start
 * a background server refresh reported through a DataCallback. getUsersByHXName batches uncached
 * names into comma-joined server requests. getSameUser picks the matching record out of any server
 * list.
 */
package com.hyphenate.chat.parse;

import android.text.TextUtils;

import com.hyphenate.chat.ChatSDKLoginHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.db.adapter.UserCacheDBA;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.factory.UserServerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import velvenor.freedom.os.executor.NormalEngine;

public class UserProfileManager {


    /**
     * Compares the IM SDK's current user with the app user's im_username, ignoring case. On a
     * mismatch it queues a logout and a fresh login on a background executor, but still returns
     * the app user at once without waiting. An empty im_username skips the check.
     */
    public static synchronized User getCurrentUserInfo() {
        String username = EMClient.getInstance().getCurrentUser();
        String emUserName = Global.getUser().im_username;
        if(!TextUtils.isEmpty(emUserName)){
            if(!emUserName.equalsIgnoreCase(username)){
                LogHelper.e("chatdebug", "bug : 可能需要登出当前的 帐号，重新登陆正确的帐号");
                NormalEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        // Logout errors are swallowed so that the login below still runs.
                        try{
                            EMClient.getInstance().logout(true);
                        }
                        catch (Exception e){}
                        ChatSDKLoginHelper.getInstance().loginHX();
                    }
                });
            }
        }
        return Global.getUser();
    }

    /**
     * A successful response with no record matching hxName is reported as a failure with the same
     * args; a null callback is allowed.
     */
    private static void asyncGetUserInfo(final String hxName, final DataCallback<User> callback){
        UserServerFactory.getUserByHXNames(hxName, new DataCallback<List<User>>() {
            @Override
            public void dataLoadSuccess(List<User> users, Object... args) {
                User user = getSameUser(users, hxName);
                if(user==null){
                    if(callback!=null)
                        callback.dataLoadFail(args);
                }
                else {
                    if(callback!=null)
                        callback.dataLoadSuccess(user, args);
                }
            }

            @Override
            public void dataLoadFail(Object... args) {
                if(callback!=null)
                    callback.dataLoadFail(args);
            }
        });
    }

    /**
     * A cached user is returned directly; with needForceServer set, a server refresh also starts,
     * and its result reaches only the callback. A cache miss does a synchronous server lookup
     * instead and never calls the callback.
     */
    public static User getUserOnThread(String hxName, boolean needForceServer, DataCallback<User> callback) {
        User user = UserCacheDBA.getInstance().getUserByHXName(hxName);
        if(user == null) {
            user = getUserFromServer(hxName);
        }
        else if(needForceServer){
            asyncGetUserInfo(hxName, callback);
        }
        return user;
    }

    public static User getUserFromServer(String hxName) {
        List<User> users = UserServerFactory.getUserByHXNames(hxName);
        return getSameUser(users, hxName);
    }

    /**
     * Returns the first record that isSameHXName accepts, or null for a null list, an empty list
     * or no match.
     */
    private static User getSameUser(List<User> users, String hxName){
        if(users!=null && users.size()>0) {
            for (User user : users) {
                if (user.isSameHXName(hxName)) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * 根据消息获取发送者的显示名
     * @param message
     * @return
     */
    public static String getUserNameByMessage(EMMessage message) {
        String name = null;
        if(message != null && !TextUtils.isEmpty(message.getFrom())){
            // There is no forced refresh, so a cached user answers without a network call.
            User user = getUserOnThread(message.getFrom(), false, null);
            if(user != null){
                name = user.display_name;
            }
        }
        return name;
    }


    public static HashMap<String, User> getUsersByHXName(List<String> hxNames) {
        HashMap<String, User> users = new HashMap<String, User>();

        if(hxNames != null && hxNames.size() != 0) {
            List<String> userNotLocal = new ArrayList<String>();
            for (int i = 0; i < hxNames.size(); i++) {
                String hxName = hxNames.get(i);
                User user = UserCacheDBA.getInstance().getUserByHXName(hxName);

                if(user == null) {
                    userNotLocal.add(hxName);
                }
                else {
                    if(!TextUtils.isEmpty(hxName)) {
                        // A cached record whose im_username differs from the requested name is
                        // dropped, not fetched; so is one requested with an empty name.
                        if(hxName.equalsIgnoreCase(user.im_username)) {
                            users.put(hxName, user);
                        }
                    }
                }
            }

            while (userNotLocal.size() > 0) {
                String milestoners = "";
                // Each pass takes the head of the list, removes it and steps i back, so one
                // request carries at most 50 names. For example, 120 uncached names go out as
                // batches of 50, 50 and 20.
                for(int i = 0, count = 0; i < userNotLocal.size() && count < 50; i++, count++) {
                    if(!TextUtils.isEmpty(milestoners)) {
                        milestoners += ",";
                    }
                    milestoners += userNotLocal.get(i);
                    userNotLocal.remove(i);
                    i--;
                }

                List<User> tempUsers = UserServerFactory.getUserByHXNames(milestoners);
                if(tempUsers != null) {
                    for (User user : tempUsers) {
                        if(!TextUtils.isEmpty(user.im_username)) {
                            // Results are keyed by the server's im_username, so a key may differ
                            // in case from the name that was requested.
                            users.put(user.im_username, user);
                        }
                    }
                }
            }
        }

        return users;
    }
}
