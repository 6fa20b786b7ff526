/*
 * Maps notification category and type pairs to integer row types, and turns pushed JSON payloads
 * into system notifications. parseMsg tries a chain of category and type pairs in a fixed order,
 * refines some of them by tag flag, event layout or moment type, and returns -999 when nothing
 * matches; one family case also refreshes members. parseNotification parses the JSON with
 * getNotificationBean and builds the tap intent with getNotificationIntent. Then, on the UI
 * thread, it sends broadcasts, may refresh VIP state and posts the notification.
 * getNotificationIntent prefers the payload's open_url and falls back to the main activity.
 */
package com.seltanex.soltefen.views.pig2019.notification.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.client.PushBean;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.VideoSpace.models.PurchaseEvent;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.notification.NotificationHelper;

import java.util.Arrays;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

public class ParseNoticeUtil {

    /**
     * Reads the model's fields and delegates to the overload below; a null model throws
     * NullPointerException.
     */
    public static int parseMsg(NotificationV2Model model) {
       return parseMsg(model.category, model.type, model.event_layout, model.moment_type, model.open_url, model.getTag());
    }

    /**
     * The first if/else-if chain is tried before the second, and the second runs only when no pair
     * in the first matched. Example: category "update" with type "moment" and a tag whose tag_flag
     * is "milestone" gives 29; with no tag, or any other flag, it gives 1. Every comparison is
     * case-sensitive, and null arguments simply fail to match because the literal is the receiver.
     */
    public static int parseMsg(String category, String type, String event_layout, String moment_type, String open_url, TagEntity tag) {
        if("update".equals(category) && "moment".equals(type)) {
              if (tag != null) {
                  if ("milestone".equals(tag.tag_flag)) {
                      return 29;
                  }
              }
            return 1;
        } else if("update".equals(category) && "moment_self".equals(type)) {
            if (tag != null) {
                if ("milestone".equals(tag.tag_flag)) {
                    return 29;
                }
            }
                 return 1;
        } else if("video".equals(category) && "like".equals(type)) {
            //喜欢了你的视频
            return 16;
        } else if("video".equals(category) && "comment".equals(type)) {
            //评论了你的视频
            return 17;
        } else if("diary".equals(category) && "like".equals(type)) {
            //喜欢了你的日记
            return 22;
        } else if("diary".equals(category) && "comment".equals(type)) {
            //评论了你的日记
            return 23;
        } else if("event".equals(category) && "like".equals(type)) {
            // Event likes on a "text" layout reuse the diary-like type 22; any other layout gives
            // 19, the same type as a user upload like.
            if("text".equals(event_layout)) {
                //喜欢了你的日记
                return 22;
            }
            return 19;
        } else if("user_upload".equals(category) && "like".equals(type)) {
            return 19;
        } else if("event".equals(category) && "caption".equals(type)) {
            return 21;
        } else if("event".equals(category) && "comment".equals(type)) {
            // Event comments on a "text" layout map to the diary comment type 23, and all others
            // to 20.
            if("text".equals(event_layout)) {
                return 23;
            }
            return 20;
        } else if("moment".equals(category) && "content".equals(type)) {
            // A moment_type other than these three matches nothing here. It drops into the second
            // chain, which has no "moment" category, so the result is -999.
            if ("rich_text".equals(moment_type)) {
                //@了你
                return 2;
            } else if ("picture".equals(moment_type) || "video".equals(moment_type)) {
                //在ta的照片/视频中@了你
                return 18;
            }
        } else if("photo".equals(category) && "like".equals(type)) {
            return 16;
        } else if("photo".equals(category) && "comment".equals(type)) {
            return 17;
        } else if("update".equals(category) && "rich_text".equals(type)) {
            return 2;
        } else if("tag".equals(category) && "new_tag_records".equals(type)) {
            // The plural new_tag_records and the singular new_tag_record below map the same way:
            // 29 for a milestone tag, otherwise 1.
            if (tag != null) {
                if ("milestone".equals(tag.tag_flag)) {
                    return 29;
                }
            }
            return 1;

        } else if("tag".equals(category) && "new_tag_record".equals(type)) {
            if (tag != null) {
                if ("milestone".equals(tag.tag_flag)) {
                    return 29;
                }
            }
            return 1;
        } else if ("tag".equals(category) && "height".equals(type)) {
            // Height and weight records share type 3.
            return 3;
        } else if ("tag".equals(category) && "weight".equals(type)) {
            return 3;
        } else if ("tag".equals(category) && "daily_shot".equals(type)) {
            return 4;
        } else if ("baby_moment_tag_attr".equals(category) && "like".equals(type)) {
            // Likes on a tagged attribute give 27 when the tag is a milestone and 24 otherwise.
            if (tag != null) {
                if ("milestone".equals(tag.tag_flag)) {
                    return 27;
                }
            }
            return 24;
        } else if ("baby_moment_tag_attr".equals(category) && "comment".equals(type)) {
            // Comments on a tagged attribute give 28 when the tag is a milestone and 25 otherwise;
            // 28 is the type the milestone holder shows with its reply strip.
            if (tag != null) {
                if ("milestone".equals(tag.tag_flag)) {
                    return 28;
                }
            }
            return 25;
        }


        // This chain is reached only when the first returned nothing. Within each category here, a
        // type that is not listed falls through to -999.
        if("system".equals(category)) {
            if("baby_foot".equals(type)) {
                return 5;
            } else if("operation".equals(type)) {
                return 7;
            } else if("last_moment".equals(type)) {
                return 11;
            } else if("milestone".equals(type)) {
                return 12;
            }
        } else if("vip".equals(category)) {
            // The four vip types for storage overflow and expiry all share type 8.
            if("space_overflow".equals(type) || "vip_expire".equals(type)
                    || "vip_subscribed_expire".equals(type) || "vip_near_expire".equals(type)) {
                return 8;
            }
        } else if("buddy".equals(category)) {
            if("update".equals(type)) {
                return 9;
            }
        } else if("family".equals(category)) {
            // invitation_create and member_join both map to type 10.
            if("invitation_create".equals(type)) {
                return 10;
            } else if("member_join".equals(type)) {
                return 10;
            } else if("invitation_accepted".equals(type)) {
                //refresh member
                try {
                    // This branch returns no type and always ends at -999. It is used only for its
                    // side effect: asking for a member refresh when open_url names a member id
                    // that is not yet known locally.
                    if (!TextUtils.isEmpty(open_url)) {
                        Uri uri = Uri.parse(open_url);
                        // The member id is the first path segment, e.g. "/123/x" gives "123".
                        // A path without segments throws here, and the catch below swallows it.
                        String memberId = uri.getPathSegments().get(0);
                        // The refresh is requested with a null callback, so nothing here observes
                        // whether it succeeds.
                        if (MemberProvider.getInstance().getMemberById(memberId) == null)
                            MemberProvider.getInstance().refreshFromServer("notification", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if("update".equals(category)) {
            // time_capsule_sealing is checked only here, because the first chain handles the
            // "update" category only for moment, moment_self and rich_text.
            if("time_capsule_sealing".equals(type)) {
                return 6;
            }
        } else if("photography".equals(category) && "order".equals(type)) {
            return 26;
        }
        // -999 is the result for any pair not listed above, including the invitation_accepted
        // branch.
        return -999;
    }


    /**
     * 解析推送的通知,并发送到任务栏
     */
    public static void parseNotification(final Context context, String strJson) {

        // Malformed JSON gives null here. The intent call below still returns the main-activity
        // fallback, because needDefaultIntent is true.
        PushBean tempPushBean = getNotificationBean(strJson);
        
        //获取通知intent
        final Intent noticeIntent = getNotificationIntent(context, tempPushBean, true);
        // Whenever the fallback Intent could be built, noticeIntent is non-null, so this return
        // happens only if building that fallback threw.
        if (noticeIntent == null) {
            return;
        }
        
        // These null checks repeat those in getNotificationIntent, because that method falls back
        // to a default intent instead of rejecting an incomplete payload. A payload without a
        // custom body posts no notification at all.
        if(tempPushBean == null) {
            return;
        } else if(tempPushBean.getBody() == null) {
            return;
        } else if(tempPushBean.getBody().getCustom() == null || tempPushBean.getBody().getCustom().getBody() == null) {
            return;
        }

        PushBean.BodyBean.CustomBean custom = tempPushBean.getBody().getCustom();
        final PushBean.BodyBean.CustomBean.NoticeBean model = custom.getBody();
        // The broadcasts, the VIP refresh and the notification post all run on the UI thread,
        // using the captured context and model.
        ThreadHelper.runOnUI(() -> {
            Intent intent = new Intent();
            // The general new-message broadcast goes out for every payload that gets this far,
            // before any family-specific broadcast.
            intent.setAction("com.seltanex.soltefen.soltefen_push_new_msg");
            context.sendBroadcast(intent);
            // The family category and types are compared ignoring case here, whereas parseMsg
            // compares case-sensitively.
            if ("family".equalsIgnoreCase(model.getCategory())) {
                if ("invitation_accepted".equalsIgnoreCase(model.getType())) {
                    Intent recH = new Intent();
                    recH.setAction("com.seltanex.soltefen.soltefen_push_invite");
                    context.sendBroadcast(recH);
                } else if ("invitation_for_baby".equalsIgnoreCase(model.getType())
                        || "member_join".equalsIgnoreCase(model.getType())) {

                    Intent refI = new Intent();
                    refI.setAction("com.seltanex.soltefen.soltefen_new_family_apply");
                    context.sendBroadcast(refI);
                } else {
                    if (parseMsg(model.getCategory(), model.getType(), null, null, null, null) == 8) {
                        IMember member = MemberProvider.getInstance().getMemberByBabyId(model.getBaby_id());
                        if (member == null || member.isMVIP()) {
                            //不需要刷新，已经是VIP用户了
                        } else {
                            // After the refresh the member is looked up again, and a PurchaseEvent
                            // is posted only if that member has become VIP.
                            MemberProvider.getInstance().refreshFromServer("vip_upgrade", new DataCallback<UserRelationsServerModel>() {
                                @Override
                                public void dataLoadSuccess(UserRelationsServerModel relationsServerModel, Object... args) {
                                    IMember member = MemberProvider.getInstance().getMemberByBabyId(model.getBaby_id());
                                    if (member == null || !member.isMVIP()) {
                                    } else {
                                        EventBus.getDefault().post(new PurchaseEvent(model.getBaby_id(), context.getClass().getSimpleName()));
                                    }
                                }

                                // A failed refresh posts nothing.
                                @Override
                                public void dataLoadFail(Object... args) {

                                }
                            });
                        }
                    }
                }
            }

            // Users whose id is in this list get the "soltefen_core" channel; everyone else gets
            // "soltefen_silent".
            NotificationHelper.sendSimpleNotification(
                    context,
                    Arrays.asList(
                            539395735L, 205798L
                    ).contains(Long.valueOf(UserProvider.getUserId()))? "soltefen_core" : "soltefen_silent",
                    model.getSubject(),
                    model.getMsg(),
                    noticeIntent);
        });
    }

    /**
     * Returns null when Gson throws on malformed JSON, after logging the exception message; Gson
     * also returns null for null input.
     */
    public static PushBean getNotificationBean(String uMessage) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(uMessage, PushBean.class);
        } catch (Exception e) {
            LogHelper.d("pribevia-umeng", e.getMessage());
        }
        return null;
    }

    /**
     * Builds a scheme intent from the payload's open_url with the "main_webview" argument and adds
     * the push id extras. A missing level of the payload, an empty open_url, or an exception while
     * building leaves the intent null. The main-activity fallback is then used only when
     * needDefaultIntent is true.
     */
    public static Intent getNotificationIntent(Context context, PushBean pushBean, boolean needDefaultIntent) {
        Intent intent = null;
        if (pushBean == null) {
        } else if (pushBean.getBody() == null) {
        } else if (pushBean.getBody().getCustom() == null) {
        } else {
            PushBean.BodyBean.CustomBean custom = pushBean.getBody().getCustom();
            PushBean.BodyBean.CustomBean.NoticeBean noticeBean = custom.getBody();
            if (noticeBean == null || TextUtils.isEmpty(noticeBean.getOpen_url())) {
            } else {
                try {
                    // The scheme intent is built with the application instance, not the context
                    // passed in.
                    intent = SwitchToUriHelper.getSoltefenSchemeIntent(SolteFenApplication.getInstance(), Uri.parse(noticeBean.getOpen_url()), "main_webview");
                    addPushId(intent, noticeBean.getId(), noticeBean.getUsn(), noticeBean.getCategory(), noticeBean.getType());
                } catch (Exception e) {
                    Log.e("", e.getMessage());
                }
            }
        }
        // The fallback sets CLEAR_TASK together with NEW_TASK, so the existing task is cleared and
        // Pig2019MainActivity starts in a new one; REORDER_TO_FRONT is added as well.
        if (intent == null && needDefaultIntent) {
            try {
                intent = new Intent(context, Pig2019MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return intent;
    }

    /**
     * Adds only non-empty values, so a receiver may find any of these extras missing. It returns
     * the same intent it was given, and a null intent is returned unchanged.
     */
    private static Intent addPushId(Intent intent, String id, String usn, String category, String type) {
        if (intent != null) {
            if (!TextUtils.isEmpty(id)) {
                intent.putExtra("notification_id", id);
            }
            if (!TextUtils.isEmpty(usn)) {
                intent.putExtra("notification_usn", usn);
            }
            if (!TextUtils.isEmpty(category)) {
                intent.putExtra("category", category);
            }
            if (!TextUtils.isEmpty(type)) {
                intent.putExtra("type", type);
            }
        }
        return intent;
    }
}
