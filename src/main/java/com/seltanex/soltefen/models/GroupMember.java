/*
 * Represents a chat group member stored in the group_members table, whose User profile is loaded
 * on demand and not persisted. init stamps the group id and writes the member to
 * GroupMemberCacheDBA. When the user is not loaded, getName and getAvatar return null and start a
 * background fetch through UserProfileManager, so a later call can return the value. As a DataKey
 * the member is keyed by easemob_username, and loadDataInBackground loads its user.
 */
package com.seltanex.soltefen.models;

import android.text.TextUtils;

import com.hyphenate.chat.parse.UserProfileManager;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.seltanex.soltefen.db.adapter.GroupMemberCacheDBA;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.executor.NormalEngine;
import velvenor.freedom.tools.LoaderEasy.DataKey;

@DatabaseTable(tableName = "group_members")
public class GroupMember  implements DataKey{
    @DatabaseField(id = true)
    public String id;//主键
    @DatabaseField
    public String hx_group_id;

    @DatabaseField
    public String easemob_username;
    /**
     * Not a database column, so a member read back from the table has no user until one is
     * fetched.
     */
    public User user;
    @DatabaseField
    public String nickname;
    public ChatMemberType memberType;
    @DatabaseField
    public long user_id;
    @DatabaseField
    public boolean active;

    public GroupMember() {
    }

    public GroupMember(String easemob_username) {
        this.easemob_username = easemob_username;
    }

    public GroupMember(String hxName, User user, boolean isOwner) {
        easemob_username = hxName;
        this.user = user;
        memberType = isOwner ? ChatMemberType.Owner : ChatMemberType.Member;
    }

    /**
     * Falls back to Member when no type was set, which is the case for members read from the
     * table.
     */
    public ChatMemberType getMemberType() {
        if (memberType == null) {
            return ChatMemberType.Member;
        }
        return memberType;
    }

    public void init(String hxGroupId){
        this.hx_group_id = hxGroupId;
        // The id is assigned before the check, so an empty id is kept on the object, but the throw
        // stops the cache write.
        if(TextUtils.isEmpty(hxGroupId)){
            throw  new IllegalArgumentException("group_id is null");
        }
        GroupMemberCacheDBA.getInstance().addData(this);
    }

    public String getName() {
        // A non-empty nickname wins; otherwise the user's display_name is returned.
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        if (user == null) {
            // With no user loaded, returns null now and fetches the user on NormalEngine; the user
            // field is set when that task finishes.
            NormalEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    user = UserProfileManager.getUserOnThread(easemob_username, false, null);
                }
            });
            return null;
        }
        return user.display_name;
    }

    public String getAvatar() {
        if (user == null) {
            // Works like getName but runs on BackTaskEngine, and the task checks user again so a
            // fetch that has already finished is not repeated.
            BackTaskEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    if (user == null) {
                        GroupMember.this.user = UserProfileManager.getUserOnThread(easemob_username, false, null);
                    }
                }
            });
            return null;
        }
        return user.getAvatar();
    }

    @Override
    public String getDataKey() {
        return easemob_username;
    }

    @Override
    public boolean loadDataOnUIThread() {
        // Reports whether the user is already at hand, without loading anything on this thread.
        return user != null;
    }

    @Override
    public boolean loadDataInBackground() {
        // Blocking fetch on the calling thread; returns true when a user came back.
        user = UserProfileManager.getUserOnThread(easemob_username, false, null);
        return user != null;
    }

    public enum ChatMemberType {
        Member,
        Owner,
        AddMember,
        DeleteMember
    }
}
