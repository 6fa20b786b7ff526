/*
 * Handles a tap on a push notification by reading its payload map and either opening a deep link
 * or recording a chat partner for the main activity. An "open_url" value is turned into an intent
 * and started on a back stack, with the main activity placed underneath when the intent targets
 * another screen. Failing that, a "routeURL" value only stores its "uid" query parameter in a
 * static field of the main activity. The method returns true only after it has started activities
 * itself, and any exception is caught and reported as false.
 */
package com.seltanex.soltefen.views.im.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

import java.util.Map;

import me.garvanor.foundation.helper.LogHelper;

public class ChatPushMessageHandler implements MixPushMessageHandler {
    /**
     * Log prefix for the payload dump; the dump is written at error level.
     */
    private static String TAG = "NIM Third Push Payload —— ";
    /**
     * Returns false for an empty or null payload, for a payload with neither key set, when no
     * intent can be built, and on any exception.
     */
    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> data) {
        try {
            if (data == null || data.size() == 0){
                LogHelper.e(TAG,"empty");
                return false;
            }

            for (Map.Entry<String, String> entry : data.entrySet()) {
                LogHelper.e(TAG,entry.getKey()+":"+entry.getValue());
            }

            // "open_url" is checked before "routeURL", so a payload carrying both opens the link
            // and ignores the route.
            String jsonUrl = data.get("open_url");
            if (!TextUtils.isEmpty(jsonUrl)) {
                LogHelper.e("Chat Third Push Forward: " + jsonUrl);

                Intent intent = SwitchToUriHelper.getSoltefenSchemeIntent(context, Uri.parse(jsonUrl));
                if (intent != null) {
                    TaskStackBuilder builder = TaskStackBuilder.create(context);
                    // A null component counts as not pointing at the main activity, so implicit
                    // intents also get the main activity underneath them.
                    if( intent.getComponent() == null || !Pig2019MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
                        //如果Intent不是指向MainActivity，就给他在头部添加一个MainActivity的intent
                        Intent main = new Intent(context, Pig2019MainActivity.class);
                        // CLEAR_TASK together with NEW_TASK wipes the existing task, so pressing
                        // back from the opened screen lands on a fresh main activity.
                        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        builder.addNextIntent(main);
                    }
                    builder.addNextIntent(intent);
                    // Starts the whole stack in one call, with the last added intent on top.
                    builder.startActivities();
                    return true;
                }
            }

            jsonUrl = data.get("routeURL");
            if (!TextUtils.isEmpty(jsonUrl)) {
                LogHelper.e("Chat Third Push Forward: " + jsonUrl);
                // Only records the uid for the main activity to pick up later and returns false,
                // so nothing is started here; a URL without "uid" stores null.
                Pig2019MainActivity.chatMemberIdFromPush = Uri.parse(jsonUrl).getQueryParameter("uid");
                return false;
            }
        } catch (Exception exception){
            exception.printStackTrace();
        }

        return false;
    }
}
