package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.chat.db.UserDao;
import com.hyphenate.chat.utils.PreferenceManager;
import com.hyphenate.chatbase.domain.EaseUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Settings and sync state of the chat module, kept in the chat preferences ("saveInfo"): the
 * message alert switches, the SDK options read by ChatSDKHelper.initChatOptions, the conversations
 * whose notifications are muted, and whether groups, contacts and the blacklist were synced with
 * the server. Contacts come from the current chat user's database.
 */
public class ChatSDKModel {

    private static final String KEY_MSG_NOTIFICATION = "chat_setting_msg_notification";
    private static final String KEY_MSG_SOUND = "chat_setting_msg_sound";
    private static final String KEY_MSG_VIBRATE = "chat_setting_msg_vibrate";
    private static final String KEY_MSG_SPEAKER = "chat_setting_msg_speaker";
    private static final String KEY_CHATROOM_OWNER_LEAVE = "chat_setting_chatroom_owner_leave";
    private static final String KEY_DELETE_MESSAGES_ON_EXIT_GROUP = "chat_setting_delete_messages_on_exit_group";
    private static final String KEY_AUTO_ACCEPT_GROUP_INVITATION = "chat_setting_auto_accept_group_invitation";
    private static final String KEY_DISABLED_GROUPS = "chat_disabled_groups";
    private static final String KEY_DISABLED_IDS = "chat_disabled_ids";
    private static final String KEY_GROUPS_SYNCED = "chat_groups_synced";
    private static final String KEY_CONTACTS_SYNCED = "chat_contacts_synced";
    private static final String KEY_BLACKLIST_SYNCED = "chat_blacklist_synced";

    public final Context context;

    public ChatSDKModel(Context context) {
        this.context = context;
        // ChatSDKHelper reads the options from the model before it opens the preferences itself;
        // init keeps the first instance, so opening them here too is harmless.
        PreferenceManager.init(context);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getInstance().getPreferences();
    }

    public Map<String, EaseUser> getContactList() {
        return new UserDao(context).getContactList();
    }

    public boolean getSettingMsgNotification() {
        return prefs().getBoolean(KEY_MSG_NOTIFICATION, true);
    }

    public boolean getSettingMsgSound() {
        return prefs().getBoolean(KEY_MSG_SOUND, true);
    }

    public boolean getSettingMsgVibrate() {
        return prefs().getBoolean(KEY_MSG_VIBRATE, true);
    }

    public boolean getSettingMsgSpeaker() {
        return prefs().getBoolean(KEY_MSG_SPEAKER, true);
    }

    public boolean isChatroomOwnerLeaveAllowed() {
        return prefs().getBoolean(KEY_CHATROOM_OWNER_LEAVE, true);
    }

    public boolean isDeleteMessagesAsExitGroup() {
        return prefs().getBoolean(KEY_DELETE_MESSAGES_ON_EXIT_GROUP, true);
    }

    public boolean isAutoAcceptGroupInvitation() {
        return prefs().getBoolean(KEY_AUTO_ACCEPT_GROUP_INVITATION, true);
    }

    /**
     * Group ids whose messages raise no notification. A new list each call; callers change it and
     * hand it back through {@link #setDisabledGroups}.
     */
    public List<String> getDisabledGroups() {
        return readList(KEY_DISABLED_GROUPS);
    }

    public void setDisabledGroups(List<String> groups) {
        writeList(KEY_DISABLED_GROUPS, groups);
    }

    /**
     * User ids whose single chats raise no notification; same contract as the groups.
     */
    public List<String> getDisabledIds() {
        return readList(KEY_DISABLED_IDS);
    }

    public void setDisabledIds(List<String> ids) {
        writeList(KEY_DISABLED_IDS, ids);
    }

    public boolean isGroupsSynced() {
        return prefs().getBoolean(KEY_GROUPS_SYNCED, false);
    }

    public void setGroupsSynced(boolean synced) {
        prefs().edit().putBoolean(KEY_GROUPS_SYNCED, synced).apply();
    }

    public boolean isContactSynced() {
        return prefs().getBoolean(KEY_CONTACTS_SYNCED, false);
    }

    public void setContactSynced(boolean synced) {
        prefs().edit().putBoolean(KEY_CONTACTS_SYNCED, synced).apply();
    }

    public boolean isBacklistSynced() {
        return prefs().getBoolean(KEY_BLACKLIST_SYNCED, false);
    }

    public void setBlacklistSynced(boolean synced) {
        prefs().edit().putBoolean(KEY_BLACKLIST_SYNCED, synced).apply();
    }

    private List<String> readList(String key) {
        Set<String> stored = prefs().getStringSet(key, null);
        return stored == null ? new ArrayList<String>() : new ArrayList<String>(stored);
    }

    /**
     * A null list clears the entry. The set is copied, because SharedPreferences must not get back
     * a set it handed out.
     */
    private void writeList(String key, List<String> values) {
        if (values == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putStringSet(key, new HashSet<String>(values)).apply();
        }
    }
}
