/*
 * Builds JSON log records that carry the current user, API server, current baby and calling
 * thread, and hands each one to Sentinel.L with a type string chosen by the entry point. e and i
 * share logToServer and differ only in that type, while ix and u build the same fields inline with
 * fixed types. Every JSONException is caught and printed, so no caller ever has to handle it.
 */
package com.seltanex.soltefen;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.soltefen.sentinel.Sentinel;

import me.garvanor.foundation.helper.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LogForServer {
    private static final String TYPE_INFO = "ANDROID_INFO";
    private static final String TYPE_ERROR = "ANDROID_ERROR";

    public static void e(String tag, String content) {
        logToServer(TYPE_ERROR, tag, content);
    }

    public static void i(String tag, String content){
        logToServer(TYPE_INFO, tag, content);
    }

    /**
     * Every call is echoed to the local log first, so content that is then dropped as empty still
     * shows up there.
     */
    private static void logToServer(String type, String tag, String content) {
        LogHelper.e("TH_SERVER_LOG", tag + "=" + content);

        // Null or empty content sends nothing, even when the tag is set.
        if(TextUtils.isEmpty(content))
            return;

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("LogTag", tag);
            if(UserProvider.getUser() != null)
                jsonObj.put("email", UserProvider.getUser().email);
            jsonObj.put("user_id", String.valueOf(UserProvider.getUserId()));
            jsonObj.put("api", THNetworkHelper.getAPIServerUrl(false));

            Baby curBaby = BabyProvider.getInstance().getCurrentBaby();
            if(curBaby != null)
                jsonObj.put("current_baby_id", curBaby.getId());

            jsonObj.put("current_thread", Thread.currentThread().getName());
            jsonObj.put("LogContent", content);

            // The text is the tag, then a local time formatted yyyy-MM-dd HH:mm:ss in parentheses,
            // then the JSON; the type becomes "application/ANDROID_INFO" or
            // "application/ANDROID_ERROR".
            Sentinel.L(tag + "(" + DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()) + ") " + jsonObj.toString(), "application/" + type, UserProvider.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the bare key with the type "shop", without any of the JSON fields the other methods
     * add.
     */
    public static void addCaInfo(String key) {
        Sentinel.L(key, "shop", UserProvider.getUserId());
    }

    public static boolean isInit() {
        // Sentinel keeps the application only once init has run.
        return Sentinel.getInstance().getContext() != null;
    }

    /**
     * 记录大文件上传相关日志
     */
    public static void ix(String tag, String content) {
        // Unlike logToServer, there is no local echo and no empty-content check, so every call is
        // sent.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("LogTag", tag);
            if (UserProvider.getUser() != null)
                jsonObj.put("email", UserProvider.getUser().email);
            jsonObj.put("user_id", String.valueOf(UserProvider.getUserId()));
            jsonObj.put("api", THNetworkHelper.getAPIServerUrl(false));

            Baby curBaby = BabyProvider.getInstance().getCurrentBaby();
            if (curBaby != null)
                jsonObj.put("current_baby_id", curBaby.getId());

            jsonObj.put("current_thread", Thread.currentThread().getName());
            jsonObj.put("LogContent", content);

            // The prefix uses raw epoch milliseconds rather than a formatted time, giving text
            // such as "bigfile_info_<millis> {...}".
            Sentinel.L("bigfile_info" + "_" + System.currentTimeMillis() + " " + jsonObj.toString(), "application/bigfile_info", UserProvider.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void u(String eid, String momentId, String content) {
        if(!TextUtils.isEmpty(eid) && eid.startsWith("@e")) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("momentId", momentId);
                jsonObj.put("LogTag", eid);
                if(UserProvider.getUser() != null)
                    jsonObj.put("email", UserProvider.getUser().email);
                jsonObj.put("user_id", String.valueOf(UserProvider.getUserId()));
                jsonObj.put("api", THNetworkHelper.getAPIServerUrl(false));

                Baby curBaby = BabyProvider.getInstance().getCurrentBaby();
                if(curBaby != null)
                    jsonObj.put("current_baby_id", curBaby.getId());

                jsonObj.put("current_thread", Thread.currentThread().getName());
                jsonObj.put("LogContent", content);

                Sentinel.L("some_info" + "_" + System.currentTimeMillis() + " " + jsonObj.toString(), "video/upload/error", UserProvider.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("momentId", momentId);
                // eid may be null here; org.json's put with a null value removes the key instead
                // of throwing, so LogTag is then simply absent.
                jsonObj.put("LogTag", eid);
                if (UserProvider.getUser() != null)
                    jsonObj.put("email", UserProvider.getUser().email);
                jsonObj.put("user_id", String.valueOf(UserProvider.getUserId()));
                jsonObj.put("api", THNetworkHelper.getAPIServerUrl(false));

                Baby curBaby = BabyProvider.getInstance().getCurrentBaby();
                if (curBaby != null)
                    jsonObj.put("current_baby_id", curBaby.getId());

                jsonObj.put("current_thread", Thread.currentThread().getName());
                jsonObj.put("LogContent", content);

                Sentinel.L("some_info" + "_" + System.currentTimeMillis() + " " + jsonObj.toString(), "video/upload/some_info", UserProvider.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
