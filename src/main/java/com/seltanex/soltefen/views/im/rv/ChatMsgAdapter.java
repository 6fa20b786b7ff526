/*
 * Turns a list of chat message view models into RecyclerView rows. Each message's view type packs
 * a message type and a side. onCreateViewHolder decodes both to inflate a left or right layout and
 * build the matching holder. onBindViewHolder decodes the type again, casts the holder, and passes
 * it the message plus the previous message's time. Every callback reads the list set through
 * setData. setData also zeroes two static hint times on ChatMsgServerHintVH, which all server-hint
 * holders share. Both switches must stay in step, giving each type the same holder class in
 * creation and binding.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.im.model.MsgGravity;
import com.seltanex.soltefen.views.im.model.MsgType;
import com.seltanex.soltefen.views.im.model.MsgVM;

import java.util.List;

/**
 * Uses the generic RecyclerView.ViewHolder so one adapter can return many unrelated holder
 * classes, at the cost of a cast on every bind.
 */
public class ChatMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so edits to the caller's list show up here; it is null until
     * setData runs, and any callback before then throws NullPointerException.
     */
    private List<MsgVM> list;

    /**
     * Replaces the data without notifying the RecyclerView, so callers must call a notify method
     * afterwards for rows to refresh.
     */
    public void setData(List<MsgVM> data) {
        list = data;
        // These statics live on ChatMsgServerHintVH and outlive any one list; zeroing them here
        // makes each new data set start from zero instead of from values left by the previous
        // list.
        ChatMsgServerHintVH.latestSendHintTime = 0;
        ChatMsgServerHintVH.latestReceiveHintTime = 0;
    }

    /**
     * attachToRoot is false because RecyclerView attaches item views itself; passing parent still
     * lets the layout's own size parameters resolve against the list.
     */
    private View inflate(ViewGroup parent, @LayoutRes int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    /**
     * Called once per new holder, not once per row: RecyclerView pools holders by view type, so a
     * holder made here is reused only for messages with the same type and side.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Locals reused by every case; each case assigns itemView before returning it.
        int layout;
        View itemView;
        // One int carries both facts, so a left and a right TASK message have different view types
        // and get separate holders with their own layouts.
        MsgGravity gravity = MsgVM.getGravity(viewType);
        MsgType type = MsgVM.getType(viewType);
        // Each case returns directly, so nothing falls through from one message type to the next
        // except the deliberately stacked labels.
        switch (type) {
            case TASK:
                // Only LEFT picks the left layout; any other gravity, null included, gets the
                // right layout, and the same rule holds in every two-sided case below.
                if (gravity == MsgGravity.LEFT) {
                    itemView = inflate(parent, R.layout.item_chat_msg_task_left);
                } else {
                    itemView = inflate(parent, R.layout.item_chat_msg_task_right);
                }
                return new ChatMsgTaskVH(itemView);
            case NOTIFICATION_TAG:
                if (gravity == MsgGravity.LEFT) {
                    itemView = inflate(parent, R.layout.item_chat_msg_notification_tag_left);
                } else {
                    itemView = inflate(parent, R.layout.item_chat_msg_notification_tag_right);
                }
                return new ChatMsgNotificationTagVH(itemView);
            case NOTIFICATION_HOME_BOOK:
                if (gravity == MsgGravity.LEFT) {
                    itemView = inflate(parent, R.layout.item_chat_msg_notification_homebook_left);
                } else {
                    itemView = inflate(parent, R.layout.item_chat_msg_notification_homebook_right);
                }
                return new ChatMsgNotificationHomeBookVH(itemView);
            case NOTIFICATION_DIARY:
                if (gravity == MsgGravity.LEFT) {
                    itemView = inflate(parent, R.layout.item_chat_msg_notification_diary_left);
                } else {
                    itemView = inflate(parent, R.layout.item_chat_msg_notification_diary_right);
                }
                return new ChatMsgNotificationDiaryVH(itemView);
            case NOTIFICATION_TODO:
                if (gravity == MsgGravity.LEFT) {
                    itemView = inflate(parent, R.layout.item_chat_msg_notification_todo_left);
                } else {
                    itemView = inflate(parent, R.layout.item_chat_msg_notification_todo_right);
                }
                return new ChatMsgNotificationTodoVH(itemView);
            case NOTIFICATION_TODO_REMIND:
                if (gravity == MsgGravity.LEFT)
                    itemView = inflate(parent, R.layout.item_chat_msg_notification_todoremind_left);
                else
                    itemView = inflate(parent, R.layout.item_chat_msg_notification_todoremind_right);

                return new ChatMsgNotificationTodoRemindVH(itemView);
            case NOTIFICATION_TODO_REMIND_ASSISTANT:
                if (gravity == MsgGravity.LEFT)
                    itemView = inflate(parent, R.layout.item_chat_msg_notification_todoremindassistent_left);
                else
                    itemView = inflate(parent, R.layout.item_chat_msg_notification_todoremindassistent_right);

                return new ChatMsgNotificationTodoRemindAssistentVH(itemView);
            // From here on the layout id is picked first and inflated once after the branch, which
            // gives the same result as inflating inside each branch.
            case NOTIFICATION_ALBUM:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_notification_album_left;
                } else {
                    layout = R.layout.item_chat_msg_notification_album_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgNotificationAlbumVH(itemView);
            // Shares the album layouts with NOTIFICATION_ALBUM but gets its own holder class, so
            // only the binding logic differs between the two.
            case NOTIFICATION_LABEL_ALBUM:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_notification_album_left;
                } else {
                    layout = R.layout.item_chat_msg_notification_album_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgNotificationLabelAlbumVH(itemView);
            case NOTIFICATION_MILESTONE:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_notification_milestonev2_left;
                } else {
                    layout = R.layout.item_chat_msg_notification_milestonev2_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgNotificationMilestoneV2VH(itemView);
            case EXPRESSION_COMMON:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_expression_common_left;
                } else {
                    layout = R.layout.item_chat_msg_expression_common_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgExpressionCommonVH(itemView);
            case EXPRESSION_BUBBLE:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_expression_bubble_left;
                } else {
                    layout = R.layout.item_chat_msg_expression_bubble_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgExpressionBubbleVH(itemView);
            case BIU:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_biu_left;
                } else {
                    layout = R.layout.item_chat_msg_biu_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgBiuVH(itemView);
            // Distinct from the AV_CHAT_VIDEO call records handled near the end of this switch.
            case VIDEO:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_video_left;
                } else {
                    layout = R.layout.item_chat_msg_video_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgVideoVH(itemView);
            case IMAGE:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_image_left;
                } else {
                    layout = R.layout.item_chat_msg_image_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgImageVH(itemView);
            // Voice messages get ChatMsgAudioVH, which sizes its bubble by duration and starts
            // playback on tap.
            case AUDIO:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_audio_left;
                } else {
                    layout = R.layout.item_chat_msg_audio_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgAudioVH(itemView);
            case NOTIFICATION_SHARE_PICTURE:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_notification_share_pic_left;
                } else {
                    layout = R.layout.item_chat_msg_notification_share_pic_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgNotificationSharePictureVH(itemView);
            case NOTIFICATION_SHARE_ALBUM:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_notification_share_album_left;
                } else {
                    layout = R.layout.item_chat_msg_notification_share_album_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgNotificationShareAlbumVH(itemView);
            case NOTIFICATION_SHARE_ALBUM_MAP:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_notification_share_albummap_left;
                } else {
                    layout = R.layout.item_chat_msg_notification_share_albummap_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgNotificationShareAlbumMapVH(itemView);
            case NOTIFICATION_SHARE_TODO:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_notification_share_todo_left;
                } else {
                    layout = R.layout.item_chat_msg_notification_share_todo_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgNotificationShareTodoVH(itemView);
            case NOTIFICATION_UPLOAD_REMIND:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_notification_upload_remind_left;
                } else {
                    layout = R.layout.item_chat_msg_notification_upload_remind_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgNotificationUploadRemindVH(itemView);
            case NOTIFICATION_UPLOADED:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_notification_uploaded_left;
                } else {
                    layout = R.layout.item_chat_msg_notification_uploaded_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgNotificationUploadedVH(itemView);
            case NOTIFICATION_YESTERYEAR:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_notification_yesteryear_left;
                } else {
                    layout = R.layout.item_chat_msg_notification_yesteryear_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgNotificationYesteryearVH(itemView);
            case NOTIFICATION_GEOFENCE_ALERT:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_notification_geofence_alert_left;
                } else {
                    layout = R.layout.item_chat_msg_notification_geofence_alert_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgNotificationGeofenceAlertVH(itemView);
            // A real enum case with its own layouts, not to be confused with the switch's default
            // branch below, which builds text rows.
            case NOTIFICATION_DEFAULT:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_notification_default_left;
                } else {
                    layout = R.layout.item_chat_msg_notification_default_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgNotificationDefaultVH(itemView);
            case NOTIFICATION_DEVICE_BIND_CHANGE:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_notification_bind_left;
                } else {
                    layout = R.layout.item_chat_msg_notification_bind_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgNotificationBindChangeVH(itemView);
            case LOCATION_PERMISSION_APPLY:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_permission_apply_left;
                } else {
                    layout = R.layout.item_chat_msg_permission_apply_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgPermissionApplyVH(itemView);
            // Agree and refuse results share one layout pair and one holder class; the bind switch
            // groups them the same way, so the cast there holds for both.
            case LOCATION_PERMISSION_AGREE:
            case LOCATION_PERMISSION_REFUSE:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_permission_result_left;
                } else {
                    layout = R.layout.item_chat_msg_permission_result_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgPermissionResultVH(itemView);
            case LOCATION_ASK:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_location_ask_left;
                } else {
                    layout = R.layout.item_chat_msg_location_ask_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgLocationAskVH(itemView);
            case LOCATION_SHARE:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_location_share_left;
                } else {
                    layout = R.layout.item_chat_msg_location_share_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgLocationShareVH(itemView);
            case NOTIFICATION_ALARM_NOTIFY:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_alarm_notify_left;
                } else {
                    layout = R.layout.item_chat_msg_alarm_notify_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgAlarmNotifyVH(itemView);
            // Server hints ignore gravity and always use the single hint layout, whatever side the
            // message is on.
            case SERVER_HINT:
                long dbTime = ChatMsgServerHintVH.latestReceiveHintTime;

                layout = R.layout.item_chat_msg_server_hint;
                itemView = inflate(parent, layout);
                return new ChatMsgServerHintVH(itemView);
            // Also side-independent; its holder is bound from a text string instead of the
            // message, as onBindViewHolder shows.
            case WARN_UPGRADE:
                layout = R.layout.item_chat_msg_av_warn_upgrade;
                itemView = inflate(parent, layout);
                return new WarnUpgradeVH(itemView);
            // Video and audio call records share one layout pair and AVChatMsgAudioVH, which shows
            // the message text, so both kinds render the same way.
            case AV_CHAT_VIDEO:
            case AV_CHAT_AUDIO:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_av_audio_left;
                } else {
                    layout = R.layout.item_chat_msg_av_audio_right;
                }
                itemView = inflate(parent, layout);
                return new AVChatMsgAudioVH(itemView);
            // Any type without its own case, including any newly added MsgType value, renders as a
            // plain text row; the bind switch's default matches this.
            default:
                if (gravity == MsgGravity.LEFT) {
                    layout = R.layout.item_chat_msg_text_left;
                } else {
                    layout = R.layout.item_chat_msg_text_right;
                }
                itemView = inflate(parent, layout);
                return new ChatMsgTextVH(itemView);
        }
    }

    /**
     * Runs for every shown row, on new and reused holders alike, so each holder's setData must
     * overwrite whatever an earlier message set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The previous row's time, or 0 for the first row: at position 3 this is list.get(2).time,
        // at position 0 it is 0. It is passed to every message-taking setData below.
        long lastTime = position > 0 ? list.get(position - 1).time : 0;
        MsgVM msg = list.get(position);
        // The type is recomputed from the message, not read from the holder. It matches the one
        // used at creation only because getItemViewType returns this same getViewType value. A
        // type added to onCreateViewHolder but not here falls into default, and the cast to
        // ChatMsgTextVH fails for any other holder class.
        MsgType type = MsgVM.getType(msg.getViewType());
        // Only WARN_UPGRADE is bound differently; every other case hands over the message and
        // lastTime.
        switch (type) {
            case WARN_UPGRADE:
                // When oldIMember is null, an empty string fills the name slot instead of failing;
                // otherwise its display name is formatted into the hint resource.
                String hintText = ResourceUtils.getString(R.string.chat_im_account_empty_hint, msg.oldIMember != null ? msg.oldIMember.getMDisplayName() : "");
                ((WarnUpgradeVH) holder).setData(hintText);
                break;
            case AV_CHAT_VIDEO:
            case AV_CHAT_AUDIO:
                ((AVChatMsgAudioVH) holder).setData(msg, lastTime);
                break;
            case TASK:
                ((ChatMsgTaskVH) holder).setData(msg, lastTime);
                break;
            case NOTIFICATION_TAG:
                ((ChatMsgNotificationTagVH) holder).setData(msg, lastTime);
                break;
            case NOTIFICATION_HOME_BOOK:
                ((ChatMsgNotificationHomeBookVH) holder).setData(msg, lastTime);
                break;
            case NOTIFICATION_DIARY:
                ((ChatMsgNotificationDiaryVH) holder).setData(msg, lastTime);
                break;
            case NOTIFICATION_TODO:
                ((ChatMsgNotificationTodoVH) holder).setData(msg, lastTime);
                break;
            case NOTIFICATION_TODO_REMIND:
                ((ChatMsgNotificationTodoRemindVH) holder).setData(msg, lastTime);
                break;
            case NOTIFICATION_TODO_REMIND_ASSISTANT:
                ((ChatMsgNotificationTodoRemindAssistentVH) holder).setData(msg, lastTime);
                break;
            case NOTIFICATION_ALBUM:
                ((ChatMsgNotificationAlbumVH) holder).setData(msg, lastTime);
                break;
            case NOTIFICATION_LABEL_ALBUM:
                ((ChatMsgNotificationLabelAlbumVH) holder).setData(msg, lastTime);
                break;
            case NOTIFICATION_MILESTONE:
                ((ChatMsgNotificationMilestoneV2VH) holder).setData(msg, lastTime);
                break;
            case EXPRESSION_COMMON:
                ((ChatMsgExpressionCommonVH) holder).setData(msg, lastTime);
                break;
            case EXPRESSION_BUBBLE:
                ((ChatMsgExpressionBubbleVH) holder).setData(msg, lastTime);
                break;
            case BIU:
                ((ChatMsgBiuVH) holder).setData(msg, lastTime);
                break;
            case VIDEO:
                ((ChatMsgVideoVH) holder).setData(msg, lastTime);
                break;
            case IMAGE:
                ((ChatMsgImageVH) holder).setData(msg, lastTime);
                break;
            case AUDIO:
                ((ChatMsgAudioVH) holder).setData(msg, lastTime);
                break;
            case NOTIFICATION_SHARE_PICTURE:
                ((ChatMsgNotificationSharePictureVH) holder).setData(msg, lastTime);
                break;
            case NOTIFICATION_SHARE_ALBUM:
                ((ChatMsgNotificationShareAlbumVH) holder).setData(msg, lastTime);
                break;
            case NOTIFICATION_SHARE_ALBUM_MAP:
                ((ChatMsgNotificationShareAlbumMapVH) holder).setData(msg, lastTime);
                break;
            case NOTIFICATION_SHARE_TODO:
                ((ChatMsgNotificationShareTodoVH) holder).setData(msg, lastTime);
                break;
            case NOTIFICATION_UPLOAD_REMIND:
                ((ChatMsgNotificationUploadRemindVH) holder).setData(msg, lastTime);
                break;
            case NOTIFICATION_UPLOADED:
                ((ChatMsgNotificationUploadedVH) holder).setData(msg, lastTime);
                break;
            case NOTIFICATION_YESTERYEAR:
                ((ChatMsgNotificationYesteryearVH) holder).setData(msg, lastTime);
                break;
            case NOTIFICATION_GEOFENCE_ALERT:
                ((ChatMsgNotificationGeofenceAlertVH) holder).setData(msg, lastTime);
                break;
            case NOTIFICATION_DEFAULT:
                ((ChatMsgNotificationDefaultVH) holder).setData(msg, lastTime);
                break;
            case NOTIFICATION_DEVICE_BIND_CHANGE:
                ((ChatMsgNotificationBindChangeVH) holder).setData(msg, lastTime);
                break;
            case LOCATION_PERMISSION_APPLY:
                ((ChatMsgPermissionApplyVH) holder).setData(msg, lastTime);
                break;
            case LOCATION_PERMISSION_AGREE:
            case LOCATION_PERMISSION_REFUSE:
                ((ChatMsgPermissionResultVH) holder).setData(msg, lastTime);
                break;
            case LOCATION_ASK:
                ((ChatMsgLocationAskVH) holder).setData(msg, lastTime);
                break;
            case LOCATION_SHARE:
                ((ChatMsgLocationShareVH) holder).setData(msg, lastTime);
                break;
            case NOTIFICATION_ALARM_NOTIFY:
                ((ChatMsgAlarmNotifyVH) holder).setData(msg, lastTime);
                break;
            // Receives the same message and previous time as the other rows; the static hint times
            // on its class are reset only by this adapter's setData.
            case SERVER_HINT:
                ((ChatMsgServerHintVH) holder).setData(msg, lastTime);
                break;
            // Must stay the text holder to match the creation default, since every type not listed
            // above arrives here.
            default:
                ((ChatMsgTextVH) holder).setData(msg, lastTime);
                break;
        }
    }

    /**
     * Returns the message's packed type-and-side value unchanged; RecyclerView hands it back as
     * viewType to onCreateViewHolder, which is how the two decodes agree.
     */
    @Override
    public int getItemViewType(int position) {
        // No bounds check: RecyclerView asks only for positions below getItemCount.
        MsgVM msg = list.get(position);
        return msg.getViewType();
    }

    /**
     * Counts the current list: 0 for an empty list, so no rows are created; NullPointerException
     * if setData was never called.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }
}
