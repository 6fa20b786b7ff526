/*
 * Turns a raw push payload into in-app broadcasts and a system notification. handlePushMessage
 * parses the JSON with Gson and builds the tap intent; if the payload holds a full body, custom,
 * body chain, it hops to the UI thread for handlePushBroadcast. That method sends package-scoped
 * broadcasts and queues loadImagesAndNotify on the notification pool, which fetches two images and
 * hops back to the UI thread to post via showNotification. resolveNotificationType maps category
 * and type strings to integer codes, and getNotificationType applies it to list models.
 */
package notify2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.media.url.ImageLoader2;
import app.notification2.NotificationHelper;
import com.google.gson.Gson;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.client.PushBean;
import com.seltanex.soltefen.client.PushBean.BodyBean.CustomBean.NoticeBean;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.IntentHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.soltefen.th_base.thread.ThreadHelper;

import schedulers.ThreadPools;

import view.Logger2;

/**
 *
 * 该类用于处理 通知相关的方法
 */
public abstract class PushNotificationHelper {

    /**
     * Adds each non-empty value under its own extra key and skips empty or null ones. A null
     * intent comes back as null, so a failed intent build can be passed straight through.
     */
    public static Intent putNotificationExtras(@Nullable Intent intent, String id, String usn, String category, String type)
    {
        if (intent != null)
        {
            if (!TextUtils.isEmpty(id))
                intent.putExtra("notification_id", id);
            if (!TextUtils.isEmpty(usn))
                intent.putExtra("notification_usn", usn);
            if (!TextUtils.isEmpty(category))
                intent.putExtra("category", category);
            if (!TextUtils.isEmpty(type))
                intent.putExtra("type", type);
        }
        return intent;
    }

    @Nullable
    public static PushBean parsePushBean(String msg)
    {
        PushBean dataBean = null;
        // Malformed JSON makes Gson throw, which is logged and becomes a null result. Callers must
        // null-check the bean and each nested body.
        try {
            dataBean = new Gson().fromJson(msg, PushBean.class);
        } catch (Exception e) {
            Logger2.logDebug("pushdev-umeng", e.getMessage());
        }

        return  dataBean;
    }

    @Nullable
    public static Intent buildNotificationIntent(Context context, PushBean dataBean, boolean runOnMainThread)
    {
        Intent intent = null;

        // The URL is the first non-empty of open_url, routeURL and url. If none is set, or
        // building the scheme intent throws, intent stays null at this point.
        if (dataBean != null && dataBean.getBody() != null && dataBean.getBody().getCustom() != null)
        {
            NoticeBean bean = dataBean.getBody().getCustom().getBody();
            if (bean != null) {
                String url = bean.getOpen_url();
                if (TextUtils.isEmpty(url)) {
                    url = bean.getRouteURL();
                }

                if (TextUtils.isEmpty(url)) {
                    url = bean.getUrl();
                }

                if (!TextUtils.isEmpty(url)) {
                    try {
                        // The scheme intent is built from the application instance rather than the
                        // passed context. The notice's id, usn, category and type are then
                        // attached as extras.
                        intent = com.seltanex.soltefen.helper.SwitchToUriHelper.getSoltefenSchemeIntent(SolteFenApplication.getInstance2(), Uri.parse(url), "main_webview");
                        putNotificationExtras(intent, bean.getId(), bean.getUsn(), bean.getCategory(), bean.getType());
                    } catch (Exception exception) {
                        Log.e("", exception.getMessage());
                    }
                }
            }
        }

        // The launcher fallback is built only when runOnMainThread is true. CLEAR_TASK together
        // with NEW_TASK starts the main activity in a fresh task. Example: a payload with no URL
        // and runOnMainThread false returns null.
        if (intent == null && runOnMainThread)
        {
            try {
                intent = new Intent(context, Pig2019MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return intent;
    }

    public static void handlePushBroadcast(Context context, NoticeBean bean, PushBean dataBean, Intent intent)
    {
        {//发送 事件通知
            // This broadcast goes out on every call, whatever the category.
            Intent push_intent = new Intent();
            push_intent.setAction("com.seltanex.soltefen.soltefen_push_new_msg").setPackage(context.getPackageName());
            context.sendBroadcast(push_intent);
        }

        // These matches are case-insensitive. Family invitation_accepted, invitation_for_baby or
        // member_join, system ai_moment and any update push each send one more package-scoped
        // broadcast; the last two carry baby_id.
        if ("family".equalsIgnoreCase(bean.getCategory())) {
            if ("invitation_accepted".equalsIgnoreCase(bean.getType())) {
                Intent cusIntent = new Intent();
                cusIntent.setAction("com.seltanex.soltefen.soltefen_push_invite").setPackage(context.getPackageName());
                context.sendBroadcast(cusIntent);
            } else if ("invitation_for_baby".equalsIgnoreCase(bean.getType()) ||
                    "member_join".equalsIgnoreCase(bean.getType())) {
                Intent cusIntent = new Intent();
                cusIntent.setAction("com.seltanex.soltefen.soltefen_new_family_apply").setPackage(context.getPackageName());
                context.sendBroadcast(cusIntent);
            } else {
                // Other family types go through resolveNotificationType with no layout, moment
                // type, URL or tag. A refresh is requested only when the result is 8 and the
                // baby's member is cached but not MVIP; its PurchaseEventCallback re-checks MVIP
                // in logEvent.
                int type = resolveNotificationType(bean.getCategory(), bean.getType(), null, null, null, null);
                if (type == 8) {
                    IMember mAvatarMember = FamilyMemberCache.getInstance().getMemberByBabyId(bean.getBaby_id());
                    if (mAvatarMember != null && !mAvatarMember.isMVIP()) {
                        FamilyMemberCache.getInstance().requestRefresh("vip_upgrade", new PurchaseEventCallback(bean, context));
                    }
                }
            }
        } else if ("system".equalsIgnoreCase(bean.getCategory())) {
            if ("ai_moment".equalsIgnoreCase(bean.getType())) {
                Intent cusIntent = new Intent();
                cusIntent.setAction("com.seltanex.soltefen.soltefen_ai_avatar_done").setPackage(context.getPackageName());
                cusIntent.putExtra("baby_id", bean.getBaby_id());
                context.sendBroadcast(cusIntent);
            }
        } else if ("update".equalsIgnoreCase(bean.getCategory())) {
            Intent cusIntent = new Intent();
            cusIntent.setAction("com.seltanex.soltefen.soltefen_refresh_upload").setPackage(context.getPackageName());
            cusIntent.putExtra("baby_id", bean.getBaby_id());
            context.sendBroadcast(cusIntent);
        }

        // Users in this list get the soltefen_core channel, as system-display ROMs do. Everyone
        // else gets soltefen_silent.
        long[] silentNotifyUserIdList = {539395735, 205798};

        // Image fetching runs on the notification pool so that it does not block the calling
        // thread, which is the UI thread when reached from handlePushMessage.
        ThreadPools.notificationPool().submit(() -> {loadImagesAndNotify(dataBean, silentNotifyUserIdList, bean, context, intent);});
    }

    public static void loadImagesAndNotify(@NonNull PushBean dataBean,
                                            long[] silentNotifyUserIdList,
                                            @NonNull NoticeBean bean,
                                            @NonNull Context context,
                                            Intent intent) {
        // Assumes body and custom body are non-null, which handlePushMessage checks first. On that
        // path noticeBean is the same object as bean.
        PushBean.BodyBean.CustomBean customBean = dataBean.getBody().getCustom();

        NoticeBean noticeBean = customBean.getBody();

        String imgurl1 = noticeBean.getNotifAvatarImageUrl();
        String imgurl2 = noticeBean.getNotifImageUrl();
        // Both bitmaps load on this pool thread, so the UI-thread hop only builds and posts the
        // notification.
        Bitmap bmp1 = ImageLoader2.getInstance().getBitmapDefault(null, imgurl1, "notification_icon");
        Bitmap bmp2 =  ImageLoader2.getInstance().getBitmapDefault(null, imgurl2, "notification_icon");

        ThreadHelper.runOnUI(() -> {
            showNotification(silentNotifyUserIdList, noticeBean, bean, context, intent, bmp1, bmp2);
        });
    }

    public static void showNotification(long[] silentNotifyUserIdList, NoticeBean noticeBean, NoticeBean bean, Context context, Intent intent, Bitmap bmp1, Bitmap bmp2)
    {
        String channelId = DensityUtils.isSystemDisplayRom() || containsUserId(silentNotifyUserIdList, Long.valueOf(UserSession.getUserId())) ? "soltefen_core" : "soltefen_silent";
        // The id is the hash of the notice id's string form, so a later push with the same id
        // replaces the shown notification. A null id becomes the string "null", so all id-less
        // notices share one slot.
        int notificationId = String.valueOf(noticeBean.getId()).hashCode();
        // Alert wins; msg is used only when alert is null or empty.
        String message = TextUtils.isEmpty(bean.getAlert()) ? bean.getMsg() : bean.getAlert();

        NotificationHelper.showWithBitmaps(context, notificationId, channelId, bean.getSubject(), message, intent, bmp1, bmp2);
    }

    private static boolean containsUserId(long[] userIds, long userId) {
        for (long id : userIds) {
            if (id == userId) return true;
        }
        return false;
    }

    /**
     * Because the launcher fallback is requested, intent is normally non-null even without a URL.
     * The real gate is the nested bean chain: a payload missing any link is dropped with no
     * broadcast or notification.
     */
    public static void handlePushMessage(Context context, String msg) {
        PushBean dataBean = parsePushBean(msg);

        Intent intent = buildNotificationIntent(context, dataBean, true);

        if (intent == null || dataBean == null || dataBean.getBody() == null || dataBean.getBody().getCustom() == null
                || dataBean.getBody().getCustom().getBody() == null)
        {
            return ;
        }

        PushBean.BodyBean.CustomBean customBean = dataBean.getBody().getCustom();
        NoticeBean bean = customBean.getBody();

        ThreadHelper.runOnUI(() -> handlePushBroadcast(context, bean, dataBean, intent));
    }

    /**
     * Passes the model's event layout, moment type, open URL and tag so the type-dependent
     * branches can refine the code.
     */
    public static int getNotificationType(NotificationV2Model model)
    {
        return resolveNotificationType(model.category, model.type, model.event_layout, model.moment_type, model.open_url, model.getTag());
    }


    /**
     * Maps a notification's category and type to its notification type code,
     * or -999 when nothing matches.
     */
    public static int resolveNotificationType(String cat,
                                               String type,
                                               String eventLayout,
                                               String momentType,
                                               String open_url, TagEntity tag) {

        // Branches are tested in order with case-sensitive equals. A milestone-flagged tag turns
        // moment, moment_self, new_tag_record and new_tag_records into 29; otherwise they give 1.
        if ("update".equals(cat) && "moment".equals(type)) {
            if (tag != null && "milestone".equals(tag.tag_flag)) {
                return 29;
            }
            return 1;
        } else if ("update".equals(cat) && "moment_self".equals(type)) {
            if (tag != null && "milestone".equals(tag.tag_flag)) {
                return 29;
            }
            return 1;
        } else if ("video".equals(cat) && "like".equals(type)) {
            return 16;
        } else if ("video".equals(cat) && "comment".equals(type)) {
            return 17;
        } else if ("diary".equals(cat) && "like".equals(type)) {
            return 22;
        } else if ("diary".equals(cat) && "comment".equals(type)) {
            return 23;
        } else if ("event".equals(cat) && "like".equals(type)) {
            // Example: event/like with layout text gives 22, the same code as a diary like, while
            // any other layout, null included, gives 19.
            if ("text".equals(eventLayout))
                return 22;
            else
                return 19;
        } else if ("user_upload".equals(cat) && "like".equals(type)) {
            return 19;
        } else if ("event".equals(cat) && "caption".equals(type)) {
            return 21;
        } else if ("event".equals(cat) && "comment".equals(type)) {
            if ("text".equals(eventLayout))
                return 23;
            else
                return 20;
        } else if ("moment".equals(cat) && "content".equals(type)) {
            // A content moment whose type is not rich_text, picture or video leaves the chain and
            // ends at -999.
            if ("rich_text".equals(momentType))
                return 2;
            else if ("picture".equals(momentType) || "video".equals(momentType))
                return 18;
        } else if ("photo".equals(cat) && "like".equals(type)) {
            return 16;
        } else if ("photo".equals(cat) && "comment".equals(type)) {
            return 17;
        } else if ("update".equals(cat) && "rich_text".equals(type)) {
            return 2;
        } else if ("tag".equals(cat) && ("new_tag_records").equals(type)) {
            if (tag != null && "milestone".equals(tag.tag_flag)) {
                return 29;
            }
            return 1;
        } else if ("tag".equals(cat) && ("new_tag_record").equals(type)) {
            if (tag != null && "milestone".equals(tag.tag_flag)) {
                return 29;
            }
            return 1;
        } else if ("tag".equals(cat) && "height".equals(type)) {
            return 3;
        } else if ("tag".equals(cat) && "weight".equals(type)) {
            return 3;
        } else if ("tag".equals(cat) && "daily_shot".equals(type)) {
            return 4;
        } else if ("baby_moment_tag_attr".equals(cat) && "like".equals(type)) {
            if (tag != null && "milestone".equals(tag.tag_flag))
                return 27;
            return 24;
        } else if ("baby_moment_tag_attr".equals(cat) && "comment".equals(type)) {
            if (tag != null && "milestone".equals(tag.tag_flag))
                return 28;
            return 25;
        } else if ("system".equals(cat)) {
            // Any system type not listed below, null included, still maps to 7.
            if ("baby_foot".equals(type)) {
                return 5;
            }

            if ("operation".equals(type)) {
                return 7;
            }

            if ("last_moment".equals(type)) {
                return 11;
            }

            if ("milestone".equals(type)) {
                return 12;
            }

            return 7;
        } else if ("vip".equals(cat)) {
            if ("space_overflow".equals(type) ||
                    "vip_expire".equals(type) ||
                    "vip_subscribed_expire".equals(type) ||
                    "vip_near_expire".equals(type)) {
                return 8;
            }
        } else if ("buddy".equals(cat)) {
            if ("update".equals(type)) {
                return 9;
            }
        } else if ("family".equals(cat)) {
            if ("invitation_create".equals(type)) {
                return 10;
            } else if ("member_join".equals(type)) {
                return 10;
            } else if ("invitation_accepted".equals(type)) {
                // refresh the member cache when the member from the link's first path segment is unknown
                try {
                    // invitation_accepted yields no code and ends at -999. It only takes the first
                    // path segment of open_url as a member id and requests a refresh when that
                    // member is not cached. A URL with no segments throws at get(0); that
                    // exception is caught and printed.
                    if (!TextUtils.isEmpty(open_url)) {
                        Uri path = Uri.parse(open_url);
                        String mberId = path.getPathSegments().get(0);
                        if (FamilyMemberCache.getInstance().getMember(mberId) == null)
                            FamilyMemberCache.getInstance().requestRefresh("notification", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("update".equals(cat) && "time_capsule_sealing".equals(type)) {
            // Reachable because the earlier update branches match only moment, moment_self and
            // rich_text.
            return 6;
        } else if ("photography".equals(cat) && "order".equals(type)) {
            return 26;
        } else if ("moment".equals(cat) && "ai_memory".equals(type)) {
            return 31;
        } else if ("calendar_event".equals(cat)) {
            return 32;
        }

        return -999;
    }
}
