/*
 * Maps incoming custom payloads to MsgType values that decide how a message or notification is
 * handled. Notifications are gated by version first: a null model or a version_code of zero or
 * below is rejected, canParse then accepts only version 1, and only after that is the
 * category/type pair matched. A few pairs also consult event_layout, moment_type or the assistant
 * member. Location requests are mapped from their action string alone. Both methods are static and
 * keep no state apart from the shared version fields and the MemberProvider singleton.
 */
package com.seltanex.soltefen.views.im.model;

import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.im.model.attach.RequestLocationModel;
import com.soltefen.thcommon.util.StringUtils;

public class CustomMsgParser
{
    /**
     * 所有自定义消息的第一个版本
     * **/
    public static int MSG_VERSION_1 = 1;

    /**
     * 承载消息的最小版本号，只有低于此版本的消费端才无法解析可能携带的信息，此字段一经设定，后续不可再改
     * **/
    public static int MIN_MSG_VERSION = MSG_VERSION_1;
    /**
     * 根据版本号，判断是否有能力去解析消息
     */
    private static boolean canParse(int msgVersion) {
        // Only version 1 is accepted; 0, 2 or any other value gives false, which makes
        // parseCustomNotificationMsg return null.
        if (MSG_VERSION_1 == msgVersion) {
            return true;
        }
        return false;
    }

    /**
     * 解析推送消息
     */
    public static MsgType parseCustomNotificationMsg(NotificationV2Model notificationModel) {
        // A null model or a non-positive version is rejected before canParse runs; for example,
        // version_code 0 returns null here.
        if (notificationModel == null || notificationModel.version_code <= 0) {
            return null;
        }
        if (!canParse(notificationModel.version_code)) {
            return null;
        }
        // Pairs are checked in order and the first match wins. Each comparison calls equals on the
        // literal, so a null category, type, event_layout or moment_type simply fails to match
        // instead of throwing.
        if (notificationModel.version_code == MSG_VERSION_1) {
            if ("share".equals(notificationModel.category) && "todo".equals(notificationModel.type)) {
                return MsgType.NOTIFICATION_SHARE_TODO;
            } else if ("share".equals(notificationModel.category) && "event".equals(notificationModel.type)) {
                return MsgType.NOTIFICATION_SHARE_ALBUM;
            } else if ("share".equals(notificationModel.category) && "moments".equals(notificationModel.type)) {
                return MsgType.NOTIFICATION_SHARE_PICTURE;
            } else if ("share".equals(notificationModel.category) && "moments_map".equals(notificationModel.type)) {
                return MsgType.NOTIFICATION_SHARE_ALBUM_MAP;
            } else if ("update".equals(notificationModel.category) && "moment".equals(notificationModel.type)) {
                return MsgType.NOTIFICATION_ALBUM;

            } else if ("video".equals(notificationModel.category) && "like".equals(notificationModel.type)) {//喜欢了成员的视频。
                return MsgType.NOTIFICATION_ALBUM;
            } else if ("video".equals(notificationModel.category) && "comment".equals(notificationModel.type)) {//评论了宝宝亲人的视频。
                return MsgType.NOTIFICATION_ALBUM;

            } else if ("diary".equals(notificationModel.category) && "like".equals(notificationModel.type)) {
                return MsgType.NOTIFICATION_DIARY;
            } else if ("diary".equals(notificationModel.category) && "comment".equals(notificationModel.type)) {//回复亲人的日记。
                return MsgType.NOTIFICATION_DIARY;

            } else if ("event".equals(notificationModel.category) && "like".equals(notificationModel.type)) {//喜欢了成员的相册/评论。
                // The result depends on event_layout: "text" gives NOTIFICATION_DIARY and
                // "collection" gives NOTIFICATION_ALBUM. Any other value returns null at once
                // instead of trying the later pairs.
                if ("text".equals(notificationModel.event_layout)) {
                    return MsgType.NOTIFICATION_DIARY;
                } else if ("collection".equals(notificationModel.event_layout)) {
                    return MsgType.NOTIFICATION_ALBUM;
                } else {
                    return null;
                }
            } else if ("event".equals(notificationModel.category) && "caption".equals(notificationModel.type)) {//设置/修改/删除相册爱心图片，相册标题
                return MsgType.NOTIFICATION_ALBUM;
            } else if ("event".equals(notificationModel.category) && "comment".equals(notificationModel.type)) {//评论了宝宝的文字/图片/高清图项目。
                // Same layout rule as the event/like pair, including the immediate null for an
                // unknown layout.
                if ("text".equals(notificationModel.event_layout)) {
                    return MsgType.NOTIFICATION_DIARY;
                } else if ("collection".equals(notificationModel.event_layout)) {
                    return MsgType.NOTIFICATION_ALBUM;
                } else {
                    return null;
                }

            } else if ("moment".equals(notificationModel.category) && "content".equals(notificationModel.type)) {
                // The result follows moment_type: "rich_text" gives NOTIFICATION_DIARY, "picture"
                // or "video" gives NOTIFICATION_ALBUM, and anything else returns null.
                if ("rich_text".equals(notificationModel.moment_type)) {
                    return MsgType.NOTIFICATION_DIARY;
                } else if ("picture".equals(notificationModel.moment_type)) {
                    return MsgType.NOTIFICATION_ALBUM;
                } else if ("video".equals(notificationModel.moment_type)) {
                    return MsgType.NOTIFICATION_ALBUM;
                } else {
                    return null;
                }

            } else if ("photo".equals(notificationModel.category) && "like".equals(notificationModel.type)) {//喜欢了成员的高清图
                return MsgType.NOTIFICATION_ALBUM;
            } else if ("photo".equals(notificationModel.category) && "comment".equals(notificationModel.type)) {//评论了宝宝亲人的高清图。
                return MsgType.NOTIFICATION_ALBUM;

            } else if ("system".equals(notificationModel.category) && "milestone".equals(notificationModel.type)) {//里程碑，第一次几个月之类。
                return MsgType.NOTIFICATION_MILESTONE;

            } else if ("todo".equals(notificationModel.category) && "create".equals(notificationModel.type)) {//有人在待办列表中分配您一个任务。
                return MsgType.NOTIFICATION_TODO;
            } else if ("todo".equals(notificationModel.category) && "update".equals(notificationModel.type)) {//某个任务更改了，包含完成/取消/修改/点赞/评论。
                return MsgType.NOTIFICATION_TODO;
            } else if ("todo".equals(notificationModel.category) && "remind".equals(notificationModel.type)) {
                //如果来自于助手的提醒信息，那么在通知列表页不能单击跳转到代办列表页，因为助手是没有代办列表数据
                IMember assistant = MemberProvider.getInstance().getAssistant();
                // The assistant is looked up from the MemberProvider singleton on each call. When
                // it is null the check is skipped and the plain NOTIFICATION_TODO_REMIND is
                // returned.
                if (assistant != null && StringUtils.equals(assistant.getIMId(), notificationModel.from_name)) {
                    // Chosen when from_name equals the assistant's IM id.
                    return MsgType.NOTIFICATION_TODO_REMIND_ASSISTANT;
                }
                return MsgType.NOTIFICATION_TODO_REMIND;
            } else if ("update".equals(notificationModel.category) && "rich_text".equals(notificationModel.type)) {//富文本更新（系统）
                return MsgType.NOTIFICATION_DIARY;
            } else if ("tag".equals(notificationModel.category) && "new_tag_records".equals(notificationModel.type)) {//历史照片打标签（系统）
                return MsgType.NOTIFICATION_LABEL_ALBUM;
            } else if ("tag".equals(notificationModel.category) && "new_tag_record".equals(notificationModel.type)) {//实时照片打标签（系统）
                return MsgType.NOTIFICATION_LABEL_ALBUM;
            } else if ("tag".equals(notificationModel.category) && "height".equals(notificationModel.type)) {//宝宝身高更新（系统）
                return MsgType.NOTIFICATION_TAG;
            } else if ("tag".equals(notificationModel.category) && "weight".equals(notificationModel.type)) {//宝宝体重更新（系统）
                return MsgType.NOTIFICATION_TAG;
            } else if ("baby_moment_tag_attr".equals(notificationModel.category) && "like".equals(notificationModel.type)) {//喜欢了成员回复的日记。
                return MsgType.NOTIFICATION_ALBUM;
            } else if ("baby_moment_tag_attr".equals(notificationModel.category) && "comment".equals(notificationModel.type)) {//评论了宝宝的日记。
                return MsgType.NOTIFICATION_ALBUM;
            } else if ("update".equals(notificationModel.category) && ("time_capsule_sealing".equals(notificationModel.type)|| "time_capsule_reveal_on".equals(notificationModel.type)|| "time_capsule".equals(notificationModel.type))) {
                return MsgType.NOTIFICATION_HOME_BOOK;
            }
            // Reached only when no pair in the chain above matched. Bound and unbound map to the
            // same type, so callers cannot tell them apart from the result.
            if ("user_device".equals(notificationModel.category) && "bound".equals(notificationModel.type)) {//设备绑定或者取消绑定
                return MsgType.NOTIFICATION_DEVICE_BIND_CHANGE;
            } else if ("user_device".equals(notificationModel.category) && "unbound".equals(notificationModel.type)) {//设备绑定或者取消绑定
                return MsgType.NOTIFICATION_DEVICE_BIND_CHANGE;
            }
            if ("task".equals(notificationModel.category) && "clock".equals(notificationModel.type)) {//闹钟提醒（系统）
                return MsgType.NOTIFICATION_ALARM_NOTIFY;
            }
        }
        // Unmatched pairs end here with null, including version 1 payloads with an unknown
        // category.
        return null;
    }

    /**
     * 解析VIEW位置信息请求
     */
    public static MsgType parseCustomRequestMsg(RequestLocationModel msgData) {
        // A null request gives null, while a request whose action matches none of the five values
        // gives UNKNOWN, so callers can tell missing data from an unrecognized action.
        if(msgData==null){
            return null;
        }
        // action may be null; every comparison is made on the literal, so a null action falls
        // through to UNKNOWN.
        String action = msgData.action;
        if ("apply".equals(action)) {
            return MsgType.LOCATION_PERMISSION_APPLY;
        } else if ("agree".equals(action)) {
            return MsgType.LOCATION_PERMISSION_AGREE;
        } else if ("refuse".equals(action)) {
            return MsgType.LOCATION_PERMISSION_REFUSE;
        } else if ("ask".equals(action)) {
            return MsgType.LOCATION_ASK;
        } else if("share".equals(action)){
            return MsgType.LOCATION_SHARE;
        }
        return MsgType.UNKNOWN;
    }
}
