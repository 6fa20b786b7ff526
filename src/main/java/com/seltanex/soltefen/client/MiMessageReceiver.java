/*
 * Handles MiPush callbacks on top of THChatPushReceiver. Pass-through messages are URL-decoded and
 * handed to NotificationReceiver, after which the notification data is reloaded. A successful
 * register result builds the static diviceToken, uploads it to the server only when it differs
 * from the copy kept in user preferences, and then calls subscribe. subscribe brings the MiPush
 * topic subscriptions in line with Global.getMiTopics. Command results for alias, topic and
 * accept-time record their arguments in instance fields.
 */
package com.seltanex.soltefen.client;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.soltefen.chat.push.THChatPushReceiver;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.garvanor.foundation.helper.LogHelper;

public class MiMessageReceiver extends THChatPushReceiver {
    private String mRegId;
    private String mAlias;
    private String mTopic;
    private String mStartTime;
    private String mEndTime;
    private String mMessage;

    /**
     * Set to "xiaomi_" followed by the registration id after a successful register, so id abc
     * gives xiaomi_abc; it is null until then and, being public and static, is readable without an
     * instance.
     */
    public static String diviceToken;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        LogHelper.e("小米推送收到:" + message.toString());
        UmengCommitHelper.onEvent(context, "PUSH_XIAOMI");
        mMessage = message.getContent();
        // Only one of topic and alias is updated per message: a non-empty topic wins and leaves
        // mAlias unchanged.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

        // Declared outside the try so the error log can include it; it is still null there if
        // decoding itself threw.
        String str = null;
        LogHelper.e("小米收到推送 1");
        try {
            // The content is decoded as UTF-8 before being handled, so percent-escapes in the
            // payload become plain text.
            str = URLDecoder.decode(message.getContent(), "utf-8");
            NotificationReceiver.handlePushPayload(context, str);
            // Reloads the notification data only after the payload was handled without throwing.
            NotificationManager.getInstance().loadData(false, null);
            LogHelper.e("小米推送处理到: Topic=" + mTopic + "  Alias=" + mAlias + " str=" + str);
        } catch (Exception e) {
            // Any failure in decoding or handling is sent to the server log with the decoded text
            // and not rethrown, so the push callback returns normally.
            LogForServer.e("小米推送错误",e.getLocalizedMessage() + " === Content:" + str);
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A missing or short argument list gives null for the absent positions instead of an index
        // error.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Only result code 0 counts as success; any other code leaves the token and
            // subscriptions untouched.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                diviceToken = "xiaomi_" + mRegId;
                String sp_token = SharedPreferenceProvider.getInstance().getUserSP().getString("xiaomi_token", "");
                // Uploads only when the token differs from the stored one, so repeat registrations
                // with the same id make no server call.
                if( !diviceToken.equals(sp_token) ) {
                    boolean result = UserServerFactory.putPushToken(diviceToken);
                    // The token is stored only after the upload returned true, so a failed upload
                    // is tried again on the next successful register.
                    if( result ) {
                        SharedPreferenceProvider.getInstance().putUserSPString("xiaomi_token", diviceToken);
                    }
                }
                // Topics are synced on every successful register, whether or not the token was
                // uploaded.
                subscribe();
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        LogHelper.e("devlog", "onNotificationMessageArrived = miPushMessage = " + miPushMessage.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Register results that arrive here are handled exactly as in onReceiveRegisterResult.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                diviceToken = "xiaomi_" + mRegId;
                String sp_token = SharedPreferenceProvider.getInstance().getUserSP().getString("xiaomi_token", "");
                if( !diviceToken.equals(sp_token) ) {
                    boolean result = UserServerFactory.putPushToken(diviceToken);
                    if( result ) {
                        SharedPreferenceProvider.getInstance().putUserSPString("xiaomi_token", diviceToken);
                    }
                }
                subscribe();
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            // This command carries two arguments, stored as the start and end time.
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
        // Logs the whole command message as JSON for every command, including failed and unmatched
        // ones.
        LogHelper.e("devlog", "onCommandResult  = " + new Gson().toJson(message));
    }

    /**
     * Unsubscribes every topic the MiPush client reports; a null topic list means there is nothing
     * to drop.
     */
    public static void unsubscribe()
    {
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                List<String> topics = MiPushClient.getAllTopic(SolteFenApplication.getInstance());
                if(topics != null) {
                    for (String topic : topics) {
                        MiPushClient.unsubscribe(SolteFenApplication.getInstance(), topic, null);
                    }
                }

            }
        });
    }

    /**
     * Reconciles subscriptions with the wanted set: for wanted {a,b} and current [a,c], c is
     * unsubscribed, a is dropped from the work list, and b is subscribed.
     */
    public static void subscribe()
    {
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                Set<String> miTopicsSet = Global.getMiTopics();
                // Copied into a list so that removing already-subscribed topics below leaves the
                // set from Global unchanged.
                List<String> miTopics = new ArrayList<>(miTopicsSet);
                List<String> oldTopics = MiPushClient.getAllTopic(SolteFenApplication.getInstance());
                if (miTopics.size() > 0)
                {
                    if (oldTopics != null)
                    {
                        // stays true only if the subscribed topics already match the wanted ones
                        boolean flag = (miTopics.size() == oldTopics.size());

                        // One pass over the current topics; afterwards miTopics holds only wanted
                        // topics not yet subscribed.
                        for (int i = 0; i < oldTopics.size(); i++)
                        {
                            String curTopic = oldTopics.get(i);
                            if (!miTopics.contains(curTopic)) {
                                MiPushClient.unsubscribe(SolteFenApplication.getInstance(), curTopic, null);
                                flag = false;
                            } else {
                                miTopics.remove(curTopic);
                            }
                        }
                        // When the flag survives, equal sizes and every current topic being wanted
                        // mean the lists already match, e.g. wanted {a,b} with current [b,a], so
                        // nothing is subscribed.
                        if (!flag)
                        {
                            for (String topic : miTopics)
                            {
                                MiPushClient.subscribe(SolteFenApplication.getInstance(), topic, null);
                            }
                        }
                    }
                    else
                    {
                        // With no current-topic list, every wanted topic is subscribed.
                        for (String topic : miTopics)
                        {
                            MiPushClient.subscribe(SolteFenApplication.getInstance(), topic, null);
                        }
                    }
                }
                else if (oldTopics != null)
                {
                    // An empty wanted set unsubscribes every current topic.
                    for (String topic : oldTopics)
                    {
                        MiPushClient.unsubscribe(SolteFenApplication.getInstance(), topic, null);
                    }
                }
            }
        });
    }
}
