package com.seltanex.soltefen.views.im.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionItemModel;
import com.seltanex.soltefen.views.im.model.attach.RequestLocationModel;
import com.seltanex.soltefen.views.im.model.attach.ServerHintModel;
import com.seltanex.soltefen.views.im.model.attach.THBiu;
import com.seltanex.soltefen.views.im.model.attach.THBiuAttachment;
import com.seltanex.soltefen.views.im.model.attach.THExpressionAttachment;
import com.seltanex.soltefen.views.im.model.attach.THNotificationAttachment;
import com.seltanex.soltefen.views.im.model.attach.THServerHintAttachment;
import com.seltanex.soltefen.views.im.model.attach.THTaskAttachment;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.soltefen.chat.model.THAttachment;

import java.util.Map;
import java.util.UUID;

/**
 * One chat message as the chat screen shows it. Outgoing messages are built locally from a type
 * and a session (the other member's IM account) and get their {@link IMMessage} when
 * THIMClient sends them; received and stored messages are read from their IMMessage. A row's
 * view type packs the message type and the side it is shown on ({@link #getViewType()}), and
 * messages sort by time.
 */
public class MsgVM implements Comparable<MsgVM> {
    /** Remote extension "type" that marks a text sent to several members at once. */
    private static final String EXT_TYPE = "type";
    private static final String EXT_GROUP_SEND = "group_send";
    /** Remote extension key of the image orientation THIMClient sends with an image. */
    private static final String EXT_ORIENTATION = "im_Orientation";

    public MsgType type;
    public MsgGravity gravity = MsgGravity.RIGHT;
    public MsgStatus status = MsgStatus.SENDING;
    /** Milliseconds. */
    public long time;
    /** IM account of the other side of the chat. */
    public String sessionId;
    public IMember sender;
    /** Member of the chat before an account change; shown by the upgrade warning row. */
    public IMember oldIMember;
    public IMMessage imMessage;

    public String text;
    public boolean htmlStyle;
    public boolean groupSend;
    /** Local file of an audio, image or video message. */
    public String path;
    public String thumb;
    /** Milliseconds of an audio or video message. */
    public long duration;
    public int width;
    public int height;
    public int imageOrientation;

    public Task task;
    public THBiu biu;
    public ExpressionItemModel expressionItemModel;
    public NotificationV2Model notificationV2Model;
    public RequestLocationModel requestLocationModel;
    public ServerHintModel serverHintModel;

    /** Messages never listed in the chat. */
    public boolean noShow;
    /** Messages only listed on the receiver's side. */
    public boolean onlyReceiverShow;
    public boolean remoteRead;
    /** Set once the row's action (such as claiming an assigned task) has been taken. */
    public boolean actionDone;

    private String localUUID;

    /** A new outgoing message to the IM account sessionId, sent by the user. */
    public MsgVM(MsgType type, String sessionId) {
        this.type = type;
        this.sessionId = sessionId;
        this.gravity = MsgGravity.RIGHT;
        this.status = MsgStatus.SENDING;
        this.time = System.currentTimeMillis();
        this.sender = MemberProvider.getInstance().getMe();
        this.localUUID = UUID.randomUUID().toString();
    }

    /** A new outgoing message to a member. */
    public MsgVM(MsgType type, IMember member) {
        this(type, member == null ? null : member.getIMAccount());
    }

    /** A sent or received message read from the IM SDK. */
    public MsgVM(IMMessage message) {
        this.imMessage = message;
        this.sessionId = message.getSessionId();
        this.time = message.getTime();
        boolean out = message.getDirect() == MsgDirectionEnum.Out;
        this.gravity = out ? MsgGravity.RIGHT : MsgGravity.LEFT;
        this.sender = out ? MemberProvider.getInstance().getMe() : findMemberByIMAccount(message.getFromAccount());
        this.status = convertStatus(message.getStatus());
        this.remoteRead = out && message.isRemoteRead();

        Map<String, Object> remoteExt = message.getRemoteExtension();
        if (remoteExt != null) {
            this.groupSend = EXT_GROUP_SEND.equals(remoteExt.get(EXT_TYPE));
            Object orientation = remoteExt.get(EXT_ORIENTATION);
            if (orientation instanceof Number) {
                this.imageOrientation = ((Number) orientation).intValue();
            }
        }

        MsgTypeEnum msgType = message.getMsgType();
        MsgAttachment attachment = message.getAttachment();
        if (msgType == MsgTypeEnum.text) {
            type = MsgType.TEXT;
            text = message.getContent();
        } else if (msgType == MsgTypeEnum.audio && attachment instanceof AudioAttachment) {
            type = MsgType.AUDIO;
            AudioAttachment audio = (AudioAttachment) attachment;
            path = audio.getPath();
            duration = audio.getDuration();
        } else if (msgType == MsgTypeEnum.image && attachment instanceof ImageAttachment) {
            type = MsgType.IMAGE;
            ImageAttachment image = (ImageAttachment) attachment;
            path = image.getPath();
            thumb = image.getThumbPath();
            width = image.getWidth();
            height = image.getHeight();
        } else if (msgType == MsgTypeEnum.video && attachment instanceof VideoAttachment) {
            type = MsgType.VIDEO;
            VideoAttachment video = (VideoAttachment) attachment;
            path = video.getPath();
            thumb = video.getThumbPath();
            duration = video.getDuration();
            width = video.getWidth();
            height = video.getHeight();
        } else if (msgType == MsgTypeEnum.custom) {
            readCustom(attachment);
        } else {
            type = MsgType.UNKNOWN_OLD_VERSION;
        }
    }

    private void readCustom(MsgAttachment attachment) {
        if (attachment instanceof THTaskAttachment) {
            type = MsgType.TASK;
            task = (Task) ((THTaskAttachment) attachment).model;
        } else if (attachment instanceof THBiuAttachment) {
            type = MsgType.BIU;
            biu = (THBiu) ((THBiuAttachment) attachment).model;
        } else if (attachment instanceof THExpressionAttachment) {
            expressionItemModel = (ExpressionItemModel) ((THExpressionAttachment) attachment).model;
            type = expressionItemModel != null && "bubble".equalsIgnoreCase(expressionItemModel.style_type)
                    ? MsgType.EXPRESSION_BUBBLE : MsgType.EXPRESSION_COMMON;
        } else if (attachment instanceof THNotificationAttachment) {
            notificationV2Model = (NotificationV2Model) ((THNotificationAttachment) attachment).model;
            type = CustomMsgParser.parseCustomNotificationMsg(notificationV2Model);
            if (type == null) {
                type = MsgType.UNKNOWN_OLD_VERSION;
            }
        } else if (attachment instanceof THServerHintAttachment) {
            type = MsgType.SERVER_HINT;
            serverHintModel = (ServerHintModel) ((THServerHintAttachment) attachment).model;
        } else if (attachment instanceof THAttachment
                && ((THAttachment) attachment).model instanceof RequestLocationModel) {
            requestLocationModel = (RequestLocationModel) ((THAttachment) attachment).model;
            type = CustomMsgParser.parseCustomRequestMsg(requestLocationModel);
        } else {
            // A custom message this version cannot read: the row asks the user to upgrade.
            type = MsgType.UNKNOWN_OLD_VERSION;
        }
    }

    private static MsgStatus convertStatus(MsgStatusEnum status) {
        if (status == null) {
            return MsgStatus.SEND_SUCCESS;
        }
        switch (status) {
            case draft:
            case sending:
                return MsgStatus.SENDING;
            case fail:
                return MsgStatus.SEND_FAIL;
            case read:
                return MsgStatus.READ;
            default:
                return MsgStatus.SEND_SUCCESS;
        }
    }

    private static IMember findMemberByIMAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        MemberProvider provider = MemberProvider.getInstance();
        for (IMember member : provider.getMyDirectLineFamily()) {
            if (member != null && account.equals(member.getIMAccount())) {
                return member;
            }
        }
        return null;
    }

    /** The IM SDK's id of the message, or a local one until it has been handed to the SDK. */
    public String getUUID() {
        if (imMessage != null) {
            return imMessage.getUuid();
        }
        return localUUID;
    }

    public boolean belongSession(String sessionId) {
        return StringHelper.equal(this.sessionId, sessionId);
    }

    /** Row view type: the message type and the side, see {@link #getType} and {@link #getGravity}. */
    public int getViewType() {
        MsgType t = type == null ? MsgType.UNKNOWN : type;
        MsgGravity g = gravity == null ? MsgGravity.RIGHT : gravity;
        return t.ordinal() * MsgGravity.values().length + g.ordinal();
    }

    public static MsgType getType(int viewType) {
        return MsgType.values()[viewType / MsgGravity.values().length];
    }

    public static MsgGravity getGravity(int viewType) {
        return MsgGravity.values()[viewType % MsgGravity.values().length];
    }

    /**
     * Text of the push notice the receiver gets: the text itself, the custom attachment's
     * summary, or the kind of media.
     */
    public String generatePushContent() {
        if (type == null) {
            return "";
        }
        switch (type) {
            case TEXT:
                return text == null ? "" : text;
            case AUDIO:
                return "[Voice]";
            case IMAGE:
                return "[Image]";
            case VIDEO:
                return "[Video]";
            default:
                if (imMessage != null && imMessage.getAttachment() instanceof THAttachment) {
                    String content = ((THAttachment) imMessage.getAttachment()).getContent(false);
                    return content == null ? "" : content;
                }
                return "";
        }
    }

    @Override
    public int compareTo(@NonNull MsgVM o) {
        return Long.compare(time, o.time);
    }
}
