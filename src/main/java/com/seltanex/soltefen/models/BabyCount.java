/*
 * Holds one baby's content and social counters as a row of the baby_counts table, keyed by
 * baby_id. Server data can arrive with the media counts nested in moments; init() copies them into
 * the flat stored fields. The getters expose the stored values. isHasNew compares this snapshot
 * with another to spot changes in the social counts.
 */
package com.seltanex.soltefen.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.seltanex.soltefen.server.model.BabyMomentsCount;

@DatabaseTable(tableName = "baby_counts")
public class BabyCount extends Model{

    @DatabaseField
    public long diaries; //日记

    @DatabaseField
    public long photos; //照片

    @DatabaseField
    public long videos; //视频

    @DatabaseField
    public long audios; //音频

    public BabyMomentsCount moments;

    @DatabaseField
    public long followers;

    @DatabaseField
    public long views;

    @DatabaseField
    public long family; //家人

    @DatabaseField
    public long pending_family; //待通过家人

    @DatabaseField
    public long pending_followers; //待通过关注者

    /**
     * Primary key of the table, so each baby has at most one row and saving again overwrites it.
     */
    @DatabaseField(id = true)
    public long baby_id;

    @DatabaseField
    public long user_id;

    @DatabaseField
    public long baby_friends; //宝贝好友(companions)

    @DatabaseField
    public int growth_events;

    public long invitations;

    public int unReadMsgCount;

    public boolean hasNew;


    public long getInvitions() {
        return invitations;
    }

    public long getPendingFollowers() {
        return pending_followers;
    }

    public long getParents() {
        return family;
    }

    public long getFollowers() {
        return followers;
    }

    public long getViews() {
        return views;
    }

    public long getFriends(){
        return baby_friends;
    }

    public long getAudios() {
        return audios;
    }

    public long getVideos() {
        return videos;
    }

    public long getPhotos() {
        return photos;
    }

    public long getBabyId() {
        return baby_id;
    }

    public void setBabyId(long id){
        baby_id = id;
    }

    public long getDiaries() {
        return diaries;
    }

    /**
     * True when the baby has at least one diary or photo; videos and audios are not counted.
     */
    public boolean hasContent() {
        return diaries != 0 || photos != 0;
    }

    /**
     * Call before saving when moments was filled. If moments is null, the four counts keep their
     * current values.
     */
    public void init(){
        if(moments != null) {
            diaries = moments.texts;
            photos = moments.pictures;
            videos = moments.videos;
            audios = moments.audios;
        }
    }

    /**
     * Only friends, family and followers are compared. For example, followers 5 against 6 gives
     * true, even when every media count differs. A null argument gives false.
     */
    public boolean isHasNew(BabyCount mine){
        if(mine == null)
            return false;

        if(mine.baby_friends != baby_friends || mine.family != family || mine.followers != followers) {
            return true;
        }else {
            return false;
        }
    }
}
