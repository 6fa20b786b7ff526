/*
 * Receives taps on pushed notifications through the Umeng click handler and opens the app's main
 * screen with the parsed payload. The activity passes its launching intent (onCreate) and any
 * later intent (onNewIntent) to umengClickHandler. For a message whose raw body is non-empty, the
 * handler starts Pig2019MainActivity with the body parsed into a "pushBean" extra. An empty body
 * starts nothing.
 */
package com.seltanex.soltefen.views.pig2019.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.umeng.message.UmengNotifyClick;
import com.umeng.message.entity.UMessage;

import notify2.PushNotificationHelper;

public class MfrMessageActivity extends Activity {
    /**
     * The click handler is created with the activity and holds an implicit reference to it, which
     * openPage uses as the intent's context.
     */
    public final UmengNotifyClick umengClickHandler = new UmengNotifyClick() {
        @Override
        public void onMessage(UMessage message) {
            // The raw message body is turned into its string form once, and that same string is
            // logged, checked and parsed.
            final String body = message.getRaw().toString();
            Log.d("MfrMessageActivity", "body: "+ body);

            if (!TextUtils.isEmpty(body)) {
                // Posts the navigation through runOnUiThread, so the activity start runs on the
                // main thread whichever thread delivers onMessage.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openPage(body);
                    }
                });
            }
        }

        public final void openPage(final String body) {
            Intent intent = new Intent(MfrMessageActivity.this, Pig2019MainActivity.class);
            // The body is parsed only here, at tap time, and the result travels as the "pushBean"
            // extra for the main activity to read.
            intent.putExtra("pushBean", PushNotificationHelper.parsePushBean(body));
            startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        umengClickHandler.onCreate(this, getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        umengClickHandler.onNewIntent(intent);
    }
}
