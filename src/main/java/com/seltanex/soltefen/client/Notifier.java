/*
 * Turns a pushed message into a system notification. notify filters the message, picks a
 * notification tag, and resolves the screen to open, either through getNotificationIntent or from
 * a scheme URI. It stacks that screen above the home screen and builds a notification on the
 * "soltefen_core" channel. It then loads an avatar bitmap on a background scheduler and calls
 * notifyWithIcon on the main thread, which adds the icon and ringer-based defaults and shows the
 * notification. notify writes builder and notification_id_android and notifyWithIcon reads them,
 * so one instance serves one message and notify must run first.
 */
package com.seltanex.soltefen.client;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ImageLoader.version2.ImageLoaderHelper2;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterReadActivity;
import com.seltanex.soltefen.views.MyInfo.feedback.FeedbackHistoryActivity;
import com.seltanex.soltefen.views.album.event.NotificationCommentEvent;
import com.seltanex.soltefen.views.baby.backup.BackUpActivity;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumEventHolder;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialEnterBean;
import com.seltanex.soltefen.views.common.web.WebBaseActivity;
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.notification.NMomentTransferActivity;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.views.uri.ProcessHomeActivity;
import com.seltanex.soltefen.views.web.ProcessUriFromWebActivity;
import com.soltefen.thcommon.notification.NotificationHelper;

import me.garvanor.foundation.helper.LogHelper;
import velvenor.freedom.tools.RingtoneUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class Notifier {
    /**
     * Fixed tags shared by every message of one kind; other server messages get
     * NOTIFICATION_ID_FROM_SERVER with the message id appended.
     */
    public static final String NOTIFICATION_ID_BUDDY_INVITATION = "NOTIFICATION_ID_BUDDY_INVITATION";
    public static final String NOTIFICATION_ID_BUDDY_UPDATE = "NOTIFICATION_ID_BUDDY_UPDATE";
    public static final String NOTIFICATION_ID_BABY_INVITATION = "NOTIFICATION_ID_BABY_INVITATION";
    public static final String NOTIFICATION_ID_FROM_SERVER = "NOTIFICATION_ID_FROM_SERVER";
    public static final String NOTIFICATION_ID_FROM_LONG_NO_LOGIN = "NOTIFICATION_ID_FROM_LONG_NO_LOGIN";
    public static final String NOTIFICATION_ID_FROM_SHOP = "NOTIFICATION_ID_FROM_SHOP";

    boolean hasDealed = false;
    /**
     * Tag passed to NotificationHelper.show; set by notify before the avatar load starts, read
     * later by notifyWithIcon.
     */
    private String notification_id_android;
    /**
     * Created in notify and completed in notifyWithIcon; it is null until notify reaches the
     * builder step, so notifyWithIcon cannot be called first.
     */
    private NotificationCompat.Builder builder;
    /**
     * Caller-owned log buffer; each step appends a marker such as "N3:", so the last marker shows
     * how far a notification got.
     */
    private final StringBuilder mSB4Log;

    public Notifier(StringBuilder sb4log) {
        mSB4Log = sb4log;
    }

    public void notify(Context ctx, long nMessageId, String type, String category, String url, String shopDestination, long objectId, long mediaId, long sourceId, String text, long commentId, int subType, int orientation, int isRead, long updatedTime, long serverTime, String title, String buddyMessage, String extraText, String deeplink, long notiTime, boolean isBuddy, String link, boolean reserved2, String strucID) {
        mSB4Log.append("N1:");
        // A message goes on only if its category is "accepted", its objectId is one of the user's
        // babies, or the app is in family-tree mode; otherwise notify returns after "N1:" with
        // nothing shown.
        if ("accepted".equalsIgnoreCase(category)
                || BabyProvider.getInstance().isMyBaby(objectId)
                || Global.isFamilyTree()) {

        } else {
            return;
        }
        mSB4Log.append("N2:");

        // Buddy requests, buddy caption updates, invitations, new_photo and any shop* type each
        // share one fixed tag, so with the fixed id used in notifyWithIcon they reuse one tag/id
        // pair. Any other message gets a tag unique to it, e.g. message 42 gives
        // "NOTIFICATION_ID_FROM_SERVER42".
        if ("buddy".equalsIgnoreCase(type) && "request".equalsIgnoreCase(category)) {
            notification_id_android = NOTIFICATION_ID_BUDDY_INVITATION;
        } else if ("buddy".equalsIgnoreCase(type) && "updateCaption".equalsIgnoreCase(category)) {
            notification_id_android = NOTIFICATION_ID_BUDDY_UPDATE;
        } else if ("invitation".equalsIgnoreCase(type)) {
            notification_id_android = NOTIFICATION_ID_BABY_INVITATION;
        } else if ("new_photo".equalsIgnoreCase(type)) {
            notification_id_android = NOTIFICATION_ID_FROM_LONG_NO_LOGIN;
        } else if (!TextUtils.isEmpty(type) && type.startsWith("shop")) {
            notification_id_android = NOTIFICATION_ID_FROM_SHOP;
        } else {
            notification_id_android = NOTIFICATION_ID_FROM_SERVER + nMessageId;
        }
        mSB4Log.append("N3:");
        Intent intent;
        // Without strucID the target comes from getNotificationIntent, which may already act while
        // the notification is built (launch the album screen, post a sticky event, switch the
        // current baby) and may return null. With strucID, the value is parsed as a scheme URI for
        // the "main_webview" source.
        if (TextUtils.isEmpty(strucID)) {
            mSB4Log.append("N4:");
            // Arguments bind by position: title, null, extraText, deeplink, isBuddy and link fill
            // serverUrl, link, title, buddyMessage, boolean1 and link2, so isBuddy decides the
            // notifications-page fallback for system messages.
            intent = getNotificationIntent(ctx, "" + nMessageId, type, category, url, shopDestination, objectId, mediaId, sourceId, text, commentId, subType, orientation, isRead, updatedTime, serverTime, title, null, extraText, deeplink, notiTime, isBuddy, link, reserved2);
        } else {
            mSB4Log.append("N5:");
            intent = SwitchToUriHelper.getSoltefenSchemeIntent(ctx, Uri.parse(strucID), "main_webview");
        }

        // A null target (no screen for the type, or a screen already launched) falls back to the
        // main activity, so a tap still opens the app.
        if (intent == null) {
            intent = new Intent();
            intent.setClass(ctx, Pig2019MainActivity.class);
        }

        mSB4Log.append("N6:");
        if(intent != null){
            // The key "category" receives the message type and the key "type" receives the
            // category.
            intent.putExtra("category", type);
            intent.putExtra("type", category);
            mSB4Log.append("N7:");
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
            // Unless the target is the main activity itself, the main activity goes at the bottom
            // of the back stack with CLEAR_TASK and NEW_TASK, so Back from the target lands on
            // home. A target with no component, such as a scheme or ACTION_VIEW intent, also gets
            // it.
            if (intent.getComponent() == null || !Pig2019MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
                Intent iHome = new Intent(ctx, Pig2019MainActivity.class);
                iHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                iHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                stackBuilder.addNextIntent(iHome);
            }
            mSB4Log.append("N8:");
            // For comment, like or sourced messages of event, photo, video or diary type, a moment
            // screen is inserted between home and the target. For example, type "photo", category
            // "like" and mediaId 77 add NMomentTransferActivity with tag "77". Other types leave
            // newPhoto without a component, so nothing is added.
            if (TextUtils.isEmpty(strucID) && !"medium".equalsIgnoreCase(type)
                    && (sourceId != 0 || "comment".equalsIgnoreCase(category) || "like".equalsIgnoreCase(category))) {
                Intent newPhoto = new Intent();
                if ("event".equalsIgnoreCase(type)) {
                    newPhoto.setClass(ctx, NMomentTransferActivity.class);
                    newPhoto.putExtra("event_id", String.valueOf(mediaId));
                }else if("photo".equalsIgnoreCase(type) || "video".equalsIgnoreCase(type)) {
                    newPhoto.setClass(ctx, NMomentTransferActivity.class);
                    newPhoto.putExtra("tag", String.valueOf(mediaId));
                }else if("diary".equalsIgnoreCase(type)){
                    newPhoto.setClass(ctx, DiaryActivity.class);
                    newPhoto.putExtra("moment_ids", String.valueOf(mediaId));
                }
                if (newPhoto.getComponent() != null) {
                    stackBuilder.addNextIntent(newPhoto);
                }
            }

            mSB4Log.append("N9:");
            try{
                // getComponent is null for scheme or ACTION_VIEW targets; the resulting exception
                // is swallowed, so this logging never stops the notification.
                if(Pig2019MainActivity.class.getName().equals(intent.getComponent().getClassName())){
                    Global.log4Timeout("TI4OUT-X6:" + strucID + "=" + nMessageId + "=" + type);
                }
            }catch (Exception e){

            }
            mSB4Log.append("N10:");
            // Added last, so the target is the screen shown on tap.
            stackBuilder.addNextIntent(intent);

            // The message id, cast to int, is the request code, so different messages keep
            // separate PendingIntents; ids equal in their low 32 bits would share one.
            PendingIntent contentIntent = stackBuilder.getPendingIntent((int) nMessageId, PendingIntent.FLAG_IMMUTABLE);
            mSB4Log.append("N11:");
            builder = NotificationHelper.createSpecifyChannelNotificationBuilder(
                            ctx,
                            "soltefen_core",
                            title,
                            buddyMessage)
                    .setContentIntent(contentIntent);
            mSB4Log.append("N12:");

            // Picks exactly one avatar source. Like and comment use fixed drawables, and an
            // objectId above 0 with no local baby loads the server avatar, e.g. objectId 5 gives
            // "<api>/babies/5/avatar". An unknown objectId of 0 or less uses the launcher icon,
            // and a local baby uses its own avatar URL; avatar_mipmap stays -1 whenever a URL is
            // used.
            int avatar_mipmap = -1;
            String avatar_url = null;
            if ("like".equalsIgnoreCase(category)) {
                avatar_mipmap = R.drawable.notice_icon_like;
            } else if ("comment".equalsIgnoreCase(category)) {
                avatar_mipmap = R.drawable.notice_icon_comment;
            } else if (objectId > 0 && BabyProvider.getInstance().getBabyById(objectId) == null) {
                avatar_url = THNetworkHelper.getAPIServerUrl(false)+"/babies/"+objectId+"/avatar";
            } else if (BabyProvider.getInstance().getBabyById(objectId) == null) {
                avatar_mipmap = R.mipmap.ic_launcher;
            }else{
                avatar_url = BabyProvider.getInstance().getBabyById(objectId).getAvatar();
            }
            mSB4Log.append("N13:");
            // Loading is asynchronous, so notify returns and logs "N20:" before the notification
            // is shown.
            loadBitmapAndNotify(avatar_mipmap, avatar_url);
        }

        mSB4Log.append("N20:");
    }

    /**
     * @param bitmap large icon, may be null when the avatar could not be loaded
     */
    public void notifyWithIcon(Bitmap bitmap) {
        if (!hasDealed) {
            hasDealed = true;
        }
        // The bitmap is scaled to the platform's large-icon size; a null or recycled bitmap leaves
        // the notification without a large icon.
        int large_icon_width = (int)ResourceUtils.getDimension(android.R.dimen.notification_large_icon_width);
        int large_icon_height = (int)ResourceUtils.getDimension(android.R.dimen.notification_large_icon_height);
        if (bitmap != null && !bitmap.isRecycled()) {
            builder.setLargeIcon(ImageHelper.resizeBitmap(
                    large_icon_width, large_icon_height, bitmap));
        }
        // Any failure while building or showing is swallowed, so the message is then simply not
        // shown.
        try {
            Notification notification ;
            notification = builder.build();
            // Assigning defaults replaces any set by the builder. Lights are always on, vibration
            // is added in vibrate mode, sound is added in normal mode, and silent mode keeps
            // lights only.
            notification.defaults = Notification.DEFAULT_LIGHTS;

            AudioManager am = (AudioManager) SolteFenApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            int ringerMode = am.getRingerMode();
            switch (ringerMode) {
                case AudioManager.RINGER_MODE_SILENT:
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    notification.defaults |= Notification.DEFAULT_SOUND;
                    break;
                default:
                    break;
            }
            // Tag plus the fixed id 9990; targetRead cancels with the same pair.
            NotificationHelper.show(this.notification_id_android, 9990, notification);

        } catch (Throwable ignored) {
        }
    }

    /**
     * Maps a message to an intent for its target screen: the type picks the branch and the
     * category refines it. A null return means there is no screen for unknown types and growth
     * messages. Event messages also return null, because their album screen is launched here
     * rather than on tap. Some branches return an intent with extras but no component.
     */
    public static Intent getNotificationIntent(Context ctx,
                                               String mid, String type, String category, String url, String shopDestination,
                                               long objectId, long mediaId, long sourceId, String text, long commentId, int subType,
                                               int orientation, int isRead, long updatedTime, long serverTime, String serverUrl, String link,
                                               String title, String buddyMessage, long notiTime,
                                               boolean boolean1, String link2, boolean reserved2) {
        Intent intent = new Intent();
        String result_id = null;
        String result_evt_id = null;
        // Event and time-capsule ids go to result_evt_id, all others to result_id, both as the
        // decimal mediaId.
        if("event".equalsIgnoreCase(type) || "time_capsule".equalsIgnoreCase(type)) {
            result_evt_id = mediaId+"";
        }else {
            result_id = mediaId+"";
        }

        // Two forms of the message id: a boolean keyed by the id, e.g. "notification_id42" = true
        // for mid "42", and the id itself under "notification_id".
        intent.putExtra("notification_id"+mid, true);
        intent.putExtra("notification_id", mid);
        intent.putExtra("time", notiTime);

        // For "soltefen…" types, shopDestination is the URI to open. If parsing fails, the intent
        // has no data.
        if (!TextUtils.isEmpty(type) && type.startsWith("soltefen")) {
            intent.setClass(ctx, ProcessUriFromWebActivity.class);
            try {
                intent.setData(Uri.parse(shopDestination));
            } catch (Exception e) {
            }
        } else if (!TextUtils.isEmpty(type) && type.startsWith("shop")) {
            intent.setClass(ctx, WebBaseActivity.class);
            String shopUrl = null;
            try {
                // Joins the shop server, the server locale part and the destination; if the join
                // throws, the "url" extra is null.
                shopUrl = StringHelper.joinUrl(THNetworkHelper.getShopServerUrl(false), THNetworkHelper.getServerLocal(), shopDestination);
            } catch (Exception e) {
            }
            intent.putExtra("url", shopUrl);
        } else if ("new_photo".equalsIgnoreCase(type)) {
            intent.setClass(ctx, SimplePhotoLocalGridActivity.class);
        } else if ("system".equalsIgnoreCase(type)) {
            if ("snapshot".equalsIgnoreCase(category)) {
                intent.setClass(ctx, BackUpActivity.class);
                intent.putExtra("id", objectId);
            } else if("feedback".equals(category)){
                intent.setClass(ctx, FeedbackHistoryActivity.class);
                intent.putExtra("extra_boolean", true);
            } else {
                // A system message with no url and boolean1 false gets no target. Otherwise url
                // wins, and if url is absent, boolean1 selects the API "notifications/<mid>" page.
                if (TextUtils.isEmpty(url) && !boolean1) {
                } else {
                    String weburl = null;
                    if(!TextUtils.isEmpty(url)){
                        weburl = url;
                    }else if (boolean1) {
                        try {
                            weburl = StringHelper.joinUrl(THNetworkHelper.getAPIServerUrl(false), THNetworkHelper.getServerLocal(), "notifications", mid);
                        } catch (Exception e) {
                        }
                    }

                    // reserved2 replaces the intent with a fresh ACTION_VIEW one. This drops the
                    // notification_id and time extras set above and opens the page outside the
                    // app's web screen.
                    if (reserved2) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(weburl));
                    } else {
                        intent.setClass(ctx, WebSafeBaseActivity.class);
                        intent.putExtra("url", weburl);
                    }
                }
            }

        }else if("buddy".equalsIgnoreCase(type)){
            // Accepted or caption-update buddy messages open the main activity, clearing screens
            // above it, when the baby is local and marked as buddy. Otherwise they open
            // ProcessHomeActivity.
            if("accepted".equalsIgnoreCase(category) || "updateCaption".equalsIgnoreCase(category)){
                intent.putExtra("id", objectId);
                Baby baby = BabyProvider.getInstance().getBabyById(objectId);
                if(baby != null && baby.isBuddy()) {
                    Global.log4Timeout("TI4OUT-5:"+ctx);
                    intent.setClass(ctx, Pig2019MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }else{
                    intent.setClass(ctx, ProcessHomeActivity.class);
                }
            }else if("accepted_for_friend".equalsIgnoreCase(category)){
                // no target screen
            }else if("became".equalsIgnoreCase(category)){
                Global.log4Timeout("TI4OUT-4:"+ctx);
                // The current baby is switched while the notification is built, not when it is
                // tapped.
                BabyProvider.getInstance().setCurrentBabyId(objectId);
                intent.setClass(ctx, Pig2019MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }else if("family".equalsIgnoreCase(type) || "updateCaption".equalsIgnoreCase(type)) {
            // no target screen
        }else if("diary".equalsIgnoreCase(type)) {
            intent.setClass(ctx, DiaryActivity.class);
            intent.putExtra("baby_id", objectId);
            intent.putExtra("res_id", result_id);
            intent.putExtra("comment_id", commentId);
        }else if("event".equalsIgnoreCase(type)) {
            // The album screen starts immediately and null is returned, so notify falls back to
            // the main activity as the tap target.
            AlbumSocialActivity.launch(ctx, new AlbumEventHolder(result_evt_id));
            return null;
        }else if ("growth".equalsIgnoreCase(type)) {
            // A growth message never gets its own screen: null is returned whether or not the
            // event is posted. Posting it sticky means a subscriber that registers later still
            // receives it.
            if(sourceId != 0 || "comment".equalsIgnoreCase(category)) {

                NotificationCommentEvent event = new NotificationCommentEvent(category, mediaId, sourceId);


                EventBus.getDefault().postSticky(event);
            }
            return null;
        } else if ("photo".equalsIgnoreCase(type) || "video".equalsIgnoreCase(type)) {
            // Same sticky event as growth, but "red_like" also triggers it and is compared
            // case-sensitively; the moment screen then opens with the media id as its tag.
            if(sourceId != 0 || "red_like".equals(category) || "comment".equalsIgnoreCase(category)) {

                NotificationCommentEvent event = new NotificationCommentEvent(category, mediaId, sourceId);

                EventBus.getDefault().postSticky(event);
            }
            intent.setClass(ctx, NMomentTransferActivity.class);
            intent.putExtra("tag", result_id);
        } else if ("time_capsule".equalsIgnoreCase(type)) {
            intent.setClass(ctx, FutureLetterReadActivity.class);
            intent.putExtra("time_capsules", ""+mediaId);
            // The read screen loads the capsule by its "id" extra.
            intent.putExtra("id", ""+mediaId);
        }else{
            return null;
        }

        return intent;
    }

    /**
     * Does nothing when targetId is empty. Otherwise it reports the read to the server, ignoring
     * any exception, and cancels the notification shown under tag id and id 9990.
     */
    public static void targetRead(final Context context, final String targetId, String id) {
        if (!TextUtils.isEmpty(targetId)) {
            try {
                NormalServerFactory.targetRead(targetId);
            } catch (Exception ignored) {
            }
        }else {
            return;
        }
        NotificationHelper.cancelByIdAndTag(id, 9990);
    }

    /**
     * Time of the last accepted viberateAndPlayTone call, shared by all callers; its start value
     * of 0 lets the first call through.
     */
    public static long lastNotifyTime = 0;

    /**
     * Drops calls within 1000 ms of the last accepted one: of calls at 0, 600 and 1200 ms, only
     * the first and third run. The timestamp is taken before the silent check, so a call in silent
     * mode still starts a new window.
     */
    public static void viberateAndPlayTone(AudioManager am, Vibrator vibrator, boolean needVibrator, boolean needPlayTone) {
        if((System.currentTimeMillis()-lastNotifyTime)<1000)
            return;

        try {
            lastNotifyTime = System.currentTimeMillis();
            boolean isSilent = (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT);
            if(isSilent){
                LogHelper.e("velvenor", "NotificationHelper in silent mode now");
                return;
            }

            if (needVibrator) {
                // Vibrates at once for 180 ms, pauses 80 ms, then vibrates 120 ms; -1 means no
                // repeat.
                long[] patter = {0, 180, 80, 120};
                vibrator.vibrate(patter, -1);
            }

            // Ringer mode is read again; the tone is skipped in vibrate mode, so only normal mode
            // plays it.
            isSilent = (am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE);
            if (needPlayTone && !isSilent) {
                RingtoneUtils.playRingtone(RingtoneUtils.RingtoneType.RingChat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the bitmap synchronously on the notification scheduler and delivers it on the main
     * thread. Both outcomes end in notifyWithIcon, so a failed load still shows the notification
     * without an icon. Markers "N14:"/"N15:" mean an icon was used; "N16:"/"N17:" mean none.
     */
    private void loadBitmapAndNotify(int avatar_mipmap, String avatar_url){
        Observable.just(0)
                .map(integer -> ImageLoaderHelper2.getInstance().syncGetBmp(avatar_mipmap, avatar_url))
                .subscribeOn(ThreadExecutorHelper.notificationSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Bitmap>() {
                    @Override
                    public void onError(Throwable e) {
                        mSB4Log.append("N16:");
                        notifyWithIcon(null);
                        mSB4Log.append("N17:");
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        mSB4Log.append(bitmap == null ? "N16:" : "N14:");
                        notifyWithIcon(bitmap);
                        mSB4Log.append(bitmap == null ? "N17:" : "N15:");
                    }
                });
    }
}
