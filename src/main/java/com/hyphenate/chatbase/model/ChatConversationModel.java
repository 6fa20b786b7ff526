package com.hyphenate.chatbase.model;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.ui.groupmanage.GroupMemberUpdateManager;
import com.hyphenate.chatbase.domain.EaseUser;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.db.adapter.GroupCacheDBA;
import com.seltanex.soltefen.db.adapter.UserCacheDBA;
import com.seltanex.soltefen.models.GroupMember;
import com.seltanex.soltefen.models.GroupModel;
import com.seltanex.soltefen.models.User;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * One row of the chat list: an IM conversation (single or group chat) together with what the app
 * knows about it. A single chat has the other user ({@link #chatMember}, and whether that user is
 * a stranger, i.e. not a contact); a group chat has the IM group ({@link #chatGroup}), the app's
 * group record ({@link GroupModel}, with its bulletin) and its members. The draft, the last
 * message preview, the times and the "@me" flag are kept as JSON in the conversation's extension
 * field, so they survive restarts.
 */
public class ChatConversationModel {

    private static final String EXT_DRAFT = "draft";
    private static final String EXT_DRAFT_AT = "draftAt";
    private static final String EXT_LAST_MSG = "lastMsg";
    private static final String EXT_LAST_MSG_AT = "lastMsgAt";
    private static final String EXT_LAST_UPDATE_AT = "lastUpdateAt";
    private static final String EXT_BE_AT = "beAt";

    public EMConversation mEMConversation;

    /** The IM group of a group chat; null for a single chat or a group the IM client does not know. */
    public EMGroup chatGroup;

    /** The other user of a single chat, once known. */
    public User chatMember;

    /** A single chat with someone who is not among the contacts. */
    public boolean isStranger;

    protected GroupModel groupModel;
    protected List<GroupMember> chatMembers;
    protected String[] usersAvatars;

    /** For subclasses that group other conversations. */
    protected ChatConversationModel() {
    }

    public ChatConversationModel(EMConversation conversation) {
        this.mEMConversation = conversation;
    }

    /** Conversation id: the other user's IM name, or the IM group id. */
    public String getConversationId() {
        return mEMConversation == null ? null : mEMConversation.conversationId();
    }

    public boolean isGroup() {
        return mEMConversation != null && mEMConversation.isGroup();
    }

    /**
     * Fills in what depends on the conversation type: group, group record and members for a group
     * chat; the other user and the stranger flag for a single chat. With no contact map nobody
     * counts as a stranger.
     */
    public void initModelAfterConstruct(Map<String, EaseUser> contacts) {
        String id = getConversationId();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (isGroup()) {
            chatGroup = EMClient.getInstance().groupManager().getGroup(id);
            groupModel = GroupCacheDBA.getInstance().getGroupModelByHXName(id);
            GroupMemberUpdateManager.getInstance().asyncLoadIfNeed(id);
            isStranger = false;
        } else {
            chatMember = UserCacheDBA.getInstance().getUserByHXName(id);
            isStranger = contacts != null && !contacts.containsKey(id);
        }
    }

    /** Whether the row can be shown: a single chat with a user name, a group the server knows. */
    public boolean isValidForServer() {
        if (TextUtils.isEmpty(getConversationId())) {
            return false;
        }
        return !isGroup() || (groupModel != null && groupModel.isValid());
    }

    /** Reads the group record (with its bulletin) again from the cache. */
    public void updateGroupBulletin() {
        if (isGroup()) {
            GroupModel model = GroupCacheDBA.getInstance().getGroupModelByHXName(getConversationId());
            if (model != null) {
                groupModel = model;
            }
        }
    }

    /** Moves the stored last-message time forward to the conversation's newest message. */
    public void checkLastMsg() {
        EMMessage last = mEMConversation == null ? null : mEMConversation.getLastMessage();
        if (last != null && last.getMsgTime() > getLongFromEXT(EXT_LAST_MSG_AT)) {
            setLastMsgAtFromEXT(last.getMsgTime());
        }
    }

    // ---- group record and bulletin ----

    public GroupModel getGroupModel() {
        return groupModel;
    }

    /** The app's id of the group; null without a group record. */
    public String getGroupModelId() {
        return groupModel == null ? null : groupModel.id;
    }

    /** The group's name from the group record, else from the IM group. */
    public String getGroupModelName() {
        if (groupModel != null && !TextUtils.isEmpty(groupModel.name)) {
            return groupModel.name;
        }
        return chatGroup == null ? null : chatGroup.getGroupName();
    }

    public boolean hasBulletin() {
        return groupModel != null && groupModel.hasBulletin();
    }

    public boolean isNeedPlayBulletin() {
        return groupModel != null && groupModel.isNeedPlayBulletin();
    }

    public boolean isUnSpecialBulletin() {
        return groupModel == null || groupModel.isUnSpecialBulletin();
    }

    public void setBulletinReaded() {
        if (groupModel != null) {
            groupModel.setBulletinReaded();
        }
    }

    public String getBulletinIcon() {
        return groupModel == null ? null : groupModel.bulletinIcon;
    }

    public String getBulletinTitle() {
        return groupModel == null ? null : groupModel.bulletinTitle;
    }

    public String getBulletinUri() {
        return groupModel == null ? null : groupModel.bulletinUri;
    }

    public Date getBulletinUpdate() {
        return groupModel == null ? null : groupModel.bulletinUpdated_at;
    }

    /** Whether the current user owns the group. */
    public boolean isOwner() {
        User me = Global.getUser();
        return chatGroup != null && me != null && me.im_username != null
                && me.im_username.equalsIgnoreCase(chatGroup.getOwner());
    }

    // ---- members ----

    /**
     * The other user of a single chat; with loadIfNeed a missing user is read from the user
     * cache. Null for group chats or unknown users.
     */
    public User getChatMember(boolean loadIfNeed) {
        if (chatMember == null && loadIfNeed && !isGroup() && !TextUtils.isEmpty(getConversationId())) {
            chatMember = UserCacheDBA.getInstance().getUserByHXName(getConversationId());
        }
        return chatMember;
    }

    /**
     * Reloads the other user of a single chat (blocking; run off the main thread). For a group it
     * reloads the members from the server instead.
     */
    public void getChatMemberFromServer() {
        String id = getConversationId();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (isGroup()) {
            GroupMemberUpdateManager.getInstance().syncLoadAllData(true, id);
            chatMembers = null;
            usersAvatars = null;
        } else {
            User user = com.hyphenate.chat.parse.UserProfileManager.getUserOnThread(id, true, null);
            if (user != null) {
                chatMember = user;
            }
        }
    }

    /**
     * The group's members: read from the database when forceDB (blocking), else the members
     * already loaded in memory. Null when none are known yet.
     */
    public List<GroupMember> getChatMembers(boolean forceDB) {
        if (!isGroup()) {
            return null;
        }
        List<GroupMember> members = GroupMemberUpdateManager.getInstance().loadAndGetGroupMembers(getConversationId(), forceDB);
        if (members != null) {
            chatMembers = members;
        }
        return chatMembers;
    }

    /** Starts loading the group's members (from the server when force) in the background. */
    public void asyncUpdateGroupMembers(boolean force) {
        if (isGroup()) {
            GroupMemberUpdateManager.getInstance().asyncLoadAllData(force, getConversationId());
        }
    }

    /** The member with this IM name (ignoring case), looked up as {@link #getChatMembers}. */
    public GroupMember getChatMemberByHxName(String hxName, boolean forceDB) {
        return findMember(getChatMembers(forceDB), hxName);
    }

    /** Same lookup among the members already in memory only; safe on the main thread. */
    public GroupMember getChatMemberByHxNameOnUI(String hxName) {
        List<GroupMember> members = chatMembers;
        if (members == null) {
            members = getChatMembers(false);
        }
        return findMember(members, hxName);
    }

    private static GroupMember findMember(List<GroupMember> members, String hxName) {
        if (members == null || TextUtils.isEmpty(hxName)) {
            return null;
        }
        for (GroupMember member : members) {
            if (member != null && hxName.equalsIgnoreCase(member.easemob_username)) {
                return member;
            }
        }
        return null;
    }

    /** Number of group members: the members loaded, else the group record's or IM group's count. */
    public int getGroupMembersCount() {
        if (chatMembers != null && !chatMembers.isEmpty()) {
            return chatMembers.size();
        }
        if (groupModel != null && groupModel.members_count > 0) {
            return groupModel.members_count;
        }
        return chatGroup == null ? 0 : chatGroup.getMemberCount();
    }

    /**
     * Avatars shown for the row: the group members' (read as {@link #getChatMembers} with forceDB),
     * or the other user's for a single chat. The list is built once and kept unless rebuild is set.
     */
    public String[] getUsersAvatars(boolean forceDB, boolean rebuild) {
        if (usersAvatars != null && !rebuild) {
            return usersAvatars;
        }
        List<String> avatars = new ArrayList<>();
        if (isGroup()) {
            List<GroupMember> members = getChatMembers(forceDB);
            if (members != null) {
                for (GroupMember member : members) {
                    if (member != null && member.user != null) {
                        avatars.add(member.user.getAvatar());
                    }
                }
            } else if (groupModel != null && groupModel.getUsersAvatars() != null) {
                for (String avatar : groupModel.getUsersAvatars()) {
                    avatars.add(avatar);
                }
            }
        } else {
            User user = getChatMember(forceDB);
            if (user != null) {
                avatars.add(user.getAvatar());
            }
        }
        usersAvatars = avatars.toArray(new String[0]);
        return usersAvatars;
    }

    /**
     * Title of the row: the group's name, or the other user's name (read from the cache when
     * loadIfNeed); falls back to the conversation id.
     */
    public String getName(boolean loadIfNeed) {
        if (isGroup()) {
            String name = getGroupModelName();
            return TextUtils.isEmpty(name) ? getConversationId() : name;
        }
        User user = getChatMember(loadIfNeed);
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            return user.getName();
        }
        return getConversationId();
    }

    /**
     * Preview text of a message: a text message's text, or a bracketed label for other kinds
     * ([Photo], [Voice], [Video], [Location], [File]).
     */
    public String getMsgContentorNormalMessage(EMMessage message) {
        if (message == null) {
            return "";
        }
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[Photo]";
            case VOICE:
                return "[Voice]";
            case VIDEO:
                return "[Video]";
            case LOCATION:
                return "[Location]";
            case FILE:
                return message.getBody() instanceof EMFileMessageBody
                        ? "[File] " + ((EMFileMessageBody) message.getBody()).getFileName() : "[File]";
            default:
                return "";
        }
    }

    // ---- values kept in the conversation's extension field ----

    public boolean hasDraft() {
        return !TextUtils.isEmpty(getDraftFromEXT());
    }

    public String getDraftFromEXT() {
        return getStringFromEXT(EXT_DRAFT);
    }

    /** When the draft was last changed; 0 without one. */
    public long getDraftAtFromEXT() {
        return getLongFromEXT(EXT_DRAFT_AT);
    }

    /** Stores the draft (empty clears it); true when it differs from the stored one. */
    public boolean setDraftToEXT(String draft) {
        String old = getDraftFromEXT();
        String value = draft == null ? "" : draft;
        if (TextUtils.equals(old == null ? "" : old, value)) {
            return false;
        }
        JSONObject ext = readEXT();
        try {
            ext.put(EXT_DRAFT, value);
            ext.put(EXT_DRAFT_AT, value.isEmpty() ? 0L : System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        writeEXT(ext);
        return true;
    }

    public void setLastMsgFromEXT(String lastMsg) {
        putToEXT(EXT_LAST_MSG, lastMsg);
    }

    public String getLastMsgFromEXT() {
        return getStringFromEXT(EXT_LAST_MSG);
    }

    public void setLastMsgAtFromEXT(long time) {
        putToEXT(EXT_LAST_MSG_AT, time);
    }

    public long getLastMsgAtFromEXT() {
        return getLongFromEXT(EXT_LAST_MSG_AT);
    }

    public void setLastUpdateAtFromEXT(long time) {
        putToEXT(EXT_LAST_UPDATE_AT, time);
    }

    public long getLastUpdateAtFromEXT() {
        return getLongFromEXT(EXT_LAST_UPDATE_AT);
    }

    /** Marks (or clears) that someone mentioned the current user in this chat. */
    public void setBeAtFromEXT(boolean beAt) {
        putToEXT(EXT_BE_AT, beAt);
    }

    public boolean isBeAtFromEXT() {
        return readEXT().optBoolean(EXT_BE_AT, false);
    }

    private JSONObject readEXT() {
        String ext = mEMConversation == null ? null : mEMConversation.getExtField();
        if (!TextUtils.isEmpty(ext)) {
            try {
                return new JSONObject(ext);
            } catch (JSONException ignored) {
                // A field not written by this class is replaced.
            }
        }
        return new JSONObject();
    }

    private void writeEXT(JSONObject ext) {
        if (mEMConversation != null) {
            mEMConversation.setExtField(ext.toString());
        }
    }

    private void putToEXT(String key, Object value) {
        JSONObject ext = readEXT();
        try {
            ext.put(key, value);
        } catch (JSONException ignored) {
        }
        writeEXT(ext);
    }

    private String getStringFromEXT(String key) {
        JSONObject ext = readEXT();
        return ext.has(key) ? ext.optString(key, null) : null;
    }

    private long getLongFromEXT(String key) {
        return readEXT().optLong(key, 0L);
    }
}
