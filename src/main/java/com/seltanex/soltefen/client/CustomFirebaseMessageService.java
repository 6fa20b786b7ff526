/*
 * Keeps the Firebase messaging token in a static field, prefixed with google_ and mirrored in the
 * google_token preference, and routes incoming data messages to PushNotificationHelper. Tokens
 * arrive either from onNewToken or from fetchToken's completion callback, and both go through
 * handleNewToken. That method stores a changed value, runs uploadToken on the IO thread and
 * subscribes to every topic from Global.getMiTopics. logoutFirebase clears the static token,
 * unsubscribes from those topics and deletes the Firebase installation.
 */
package com.seltanex.soltefen.client;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.soltefen.th_base.thread.ThreadHelper;

import prefs.PreferenceStore;

import java.util.Map;
import java.util.Set;

import notify2.PushNotificationHelper;

import view.Logger2;

public class CustomFirebaseMessageService extends FirebaseMessagingService {
    public static String token;

    public static String getToken2() {
        // The lookup order is memory, then the saved preference, then an asynchronous fetch; the
        // fetch fills the field only later, so the first call can still return an empty string.
        if(TextUtils.isEmpty(token)) {
            token = preference.PreferenceStore.getInstance().getPreferences().getString("google_token", "");
            if (TextUtils.isEmpty(token))
            {
                ThreadHelper.runOnIO(()-> fetchToken());
            }
        }
        return token;
    }

    public static void onTokenComplete(Task<String> task){
        // A failed task is ignored, and the token stays as it was.
        if (!task.isSuccessful()){
            return;
        }
        String token = task.getResult();
        handleNewToken(token);
    }

    public static void fetchToken(){
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {onTokenComplete(task);});
    }

    public static void uploadToken(){
        // Reads the static field when the IO task runs, so the value passed is the already
        // prefixed token.
        UserApi.clearPushToken(token);
    }

    public static void handleNewToken(String google_token){
        if(TextUtils.isEmpty(google_token))
        {
            return;
        }
        // The prefix is added before the comparison, so a raw token abc is stored as google_abc
        // and compared against the stored google_abc; the upload runs even when the value is
        // unchanged.
        token = "google_"+google_token;
        String local_token = preference.PreferenceStore.getInstance().getPreferences().getString("google_token", "");
        ThreadHelper.runOnIO(()->uploadToken());

        if(!token.equals(local_token))
        {
            PreferenceStore.getInstance().putString("google_token", token);
        }
        subscribeTopics();
    }

    public static void subscribeTopics(){
        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                Set<String> set = Global.getMiTopics();
                if(set != null && set.size()>0){
                    for (String topic : set) {
                        FirebaseMessaging.getInstance().subscribeToTopic(topic);
                    }
                }
            }
        });
    }

    public static void logoutFirebase(){
        // Only the in-memory value is cleared here, so the next getToken2 call falls back to the
        // stored preference.
        token = null;
        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                Set<String> set = Global.getMiTopics();
                if (set != null && set.size() > 0) {
                    for (String topic : set) {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
                    }
                }
                FirebaseInstallations.getInstance().delete();
            }
        });
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Log.e("CustomFirebaseMessageSe", "From: " + remoteMessage.getFrom());
        Map<String, String> data = remoteMessage.getData();
        // Check if message contains a data payload.
        if (!data.isEmpty()) {
            Log.e("CustomFirebaseMessageSe", "Message data payload: " + data);
            String payload = data.get("payload");
            PushNotificationHelper.handlePushMessage(getBaseContext(), payload);
        }
        else
        {
            Log.e("CustomFirebaseMessageSe", "Message data is null");
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e("CustomFirebaseMessageSe", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }

    @Override
    public void onNewToken(@NonNull String newtoken) {
        Logger2.logInfo("Refreshed token");
        handleNewToken(newtoken);
    }
}
