/*
 * Models a chat group stored in the groups table, including a flattened copy of its current
 * bulletin. In the server form, bulletin, members and report_info sit in fields that are not
 * columns. init copies the bulletin and block reason into columns, caches each member in
 * UserCacheDBA and saves the group in GroupCacheDBA. The bulletin helpers then read only stored
 * columns, so they also work for groups read back from the cache. A new bulletin is detected by
 * comparing numeric ids with bulletinReadId.
 */
package com.seltanex.soltefen.models;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.seltanex.soltefen.db.adapter.GroupCacheDBA;
import com.seltanex.soltefen.db.adapter.UserCacheDBA;
import com.seltanex.soltefen.server.model.UserBlockedInfo;

import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "groups")
public class GroupModel {
    public String hint;
    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public String easemob_id;
    @DatabaseField
    public String name;
    @DatabaseField
    public String location;
    @DatabaseField
    public String note;
    @DatabaseField
    public int max_count;
    @DatabaseField
    public String privacy;
    public List<User> members;
    @DatabaseField
    public int members_count;

    public UserBlockedInfo report_info;//查看封号信息

    @DatabaseField
    public String closeBulletinId;

    @DatabaseField
    public boolean active;

    @DatabaseField
    public String blockedReason;//封禁原因 如果为空就不是被锁定状态

    private GroupBulletin bulletin;

    @DatabaseField
    public String bulletinId;
    @DatabaseField
    public String bulletinTitle;
    @DatabaseField
    public String bulletinIcon;
    @DatabaseField
    public Date bulletinUpdated_at;
    @DatabaseField
    public String bulletinUri;

    @DatabaseField
    public String bulletinReadId;

    @DatabaseField
    public String bulletinType;
    /**
     * Built on the first getUsersAvatars call and reused after that.
     */
    String[] userAvatars;


    public boolean isValid() {
        return !TextUtils.isEmpty(easemob_id) && !TextUtils.isEmpty(id);
    }


    /**
     * Fills one slot per member in order and leaves null for a null member. Once built, the array
     * does not follow later changes to members, and the method returns null while both members and
     * the array are null.
     */
    public String[] getUsersAvatars() {
        if (userAvatars == null && members != null) {
            userAvatars = new String[members.size()];
            for (int n = 0; n < members.size(); n++) {
                User u = members.get(n);
                if (u != null) {
                    userAvatars[n] = u.getAvatar();
                }
            }
        }
        return userAvatars;
    }

    public void init(){
        if(bulletin != null){
            bulletinIcon = bulletin.thumbnail;
            bulletinTitle = bulletin.title;
            bulletinUpdated_at = bulletin.updated_at;
            bulletinUri = bulletin.uri;
            bulletinId = bulletin.id;
            bulletinType = bulletin.type;
        }
        if(members != null){
            for (User user : members) {
                UserCacheDBA.getInstance().addData(user);
            }
        }
        // blockedReason is set only when report_info is present; otherwise it keeps the value it
        // already holds.
        if(report_info != null){
            blockedReason = report_info.reason;
        }
        // Saved after the copies above, so the cached row has the bulletin and block columns
        // filled.
        GroupCacheDBA.getInstance().addData(this);
    }

    /**
     * True when the bulletin has a uri or a title.
     */
    public boolean hasBulletin() {
        return !TextUtils.isEmpty(bulletinUri) || !TextUtils.isEmpty(bulletinTitle);
    }


    /**
     * Ids are compared as longs, with -1 for a missing read id: bulletinId "12" with no read id
     * gives 12 > -1, so true, and "12" against a read id of "12" gives false. A non-numeric id
     * throws NumberFormatException, which is swallowed and yields false.
     */
    public boolean hasNewBulletin() {
        try {
            if (bulletinId != null && hasBulletin()) {
                long readId = -1;
                if (!TextUtils.isEmpty(bulletinReadId)) {
                    readId = Long.valueOf(bulletinReadId);
                }
                long newId = -1;
                if (!TextUtils.isEmpty(bulletinId)) {
                    newId = Long.valueOf(bulletinId);
                }
                if (newId > readId) {
                    return true;
                }
            }
        }catch (Exception e){
        }
        return false;
    }

    public boolean isNeedPlayBulletin() {
        // equalsIgnoreCase ignores case, and a null bulletinType matches neither type.
        return isLiveBulletin() || isVideoBulletin();
    }

    public boolean isLiveBulletin(){
        return GroupBulletin.Type_Live.equalsIgnoreCase(bulletinType);
    }

    public boolean isVideoBulletin(){
        return GroupBulletin.Type_Video.equalsIgnoreCase(bulletinType);
    }

    public boolean isTextBulletin(){
        return GroupBulletin.Type_Text.equalsIgnoreCase(bulletinType);
    }

    /**
     * True for text, unknown and null types alike.
     */
    public boolean isUnSpecialBulletin(){
        return !isNeedPlayBulletin();
    }

    public void setBulletinReaded(){
        // Marking the bulletin read is handed to GroupCacheDBA, which receives this group.
        GroupCacheDBA.getInstance().setBulletinReaded(this);
    }
}
