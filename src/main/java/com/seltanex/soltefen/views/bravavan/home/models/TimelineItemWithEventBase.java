/*
 * Wraps one event record as a home-timeline item and answers the list's questions about it: ids,
 * times, dates, author, who it was posted to, header grouping and the baby's age. Family-feed
 * beans carry their own uploader, tagged people, likes and comments, so most methods branch on
 * that type and fall back to member or baby lookups for other events. Like and comment changes
 * update the record's counts; for non-feed events the lists live in this item and new counts are
 * pushed asynchronously through NEventsFactory. Items sort newest first by creation time.
 */
package com.seltanex.soltefen.views.bravavan.home.models;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.seltanex.soltefen.views.familytree.model.UserEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TimelineItemWithEventBase extends TimelineItemBaseModel<NEvents> implements Comparable<TimelineItemWithEventBase> {
    /**
     * Cached age text: null means not yet computed, empty means computed but no single birthday
     * was found.
     */
    String mBirthdayAge;
    /**
     * Comments and likes for events that are not family-feed beans, which keep theirs on the bean
     * instead.
     */
    private List<CommentModel> tmpCmts;
    private List<LikesModel> tmpLikes;

    @Override
    public String getId() {
        return data != null ? data.id : null;
    }

    /** The kind of the event (album, diary, milestone ...). */
    public com.seltanex.soltefen.models.EventType getEventType() {
        return getData().getEventType();
    }

    @Override
    public boolean isNoSocialFeedItem() {
        // Items without data, without an id, with id "0" or with an id starting with "-" (e.g.
        // "-12") are treated as having no social feed features.
        if(data == null || data.id == null || "0".equals(data.id) || data.id.startsWith("-")){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public long getCreateTime() {
        // Prefers the creation date, falls back to the taken time, and returns 0 when neither is
        // set; upload time, header tips and sorting all depend on this value.
        if(data != null && data.created_at != null) {
            return data.created_at.getTime();
        } else if(data != null && data.taken_at_gmt != 0){
            return data.taken_at_gmt;
        }
        return 0;
    }

    @Override
    public int getDay() {
        // Takes element 2 of the year-month-day split of the taken time; 0 when there is no taken
        // time.
        return data != null && data.taken_at_gmt != 0 ? DateHelper.getDateByYMDHMS(data.taken_at_gmt)[2] : 0;
    }
    public int getMonth(){
        // Returns -1 rather than 0 when there is no data.
        return data != null ? data.months : -1;
    }

    @Override
    public boolean isDiary() {
        return data != null ? data.isDiary() : false;
    }

    @Override
    public boolean showFeedHeader(String lastHeaderKey) {
        // Header shows unless the previous item had the same group key; a null key here never
        // equals a non-null previous key, so ungrouped items always get a header.
        return lastHeaderKey == null
                || !lastHeaderKey.equals(getFeedHeaderKey());
    }

    @Override
    public boolean hideFeedBottomMargin(String lastHeaderKey) {
        // Exact complement of showFeedHeader, so items sharing one header sit together without a
        // bottom margin.
        return lastHeaderKey != null
                && lastHeaderKey.equals(getFeedHeaderKey());
    }

    @Override
    public String getFeedHeaderKey() {
        // Only family-feed beans have an upload group key.
        if(data instanceof FamilyFeedsServerBean.FamilyFeedsBean) {
            return ((FamilyFeedsServerBean.FamilyFeedsBean) data).upload_group_id;
        }
        return null;
    }

    public String getBirthdayAgeStr(){
        if(mBirthdayAge != null)
            return mBirthdayAge;

        // Set to empty before any lookup so a failed lookup is cached and not retried on the next
        // call.
        mBirthdayAge = "";
        if(data instanceof FamilyFeedsServerBean.FamilyFeedsBean) {
            FamilyFeedsServerBean.FamilyFeedsBaby[] list = ((FamilyFeedsServerBean.FamilyFeedsBean) data).user_list;
            // No tagged list, or more than one tagged person, means no single age can be shown.
            if(list == null || list.length > 1) {
                return mBirthdayAge;
            }
        }
        // Uses the first tagged person's birthday on a feed bean; other events start from null and
        // use the lookups below.
        Date tmpBirth = data instanceof FamilyFeedsServerBean.FamilyFeedsBean && ((FamilyFeedsServerBean.FamilyFeedsBean) data).user_list != null && ((FamilyFeedsServerBean.FamilyFeedsBean) data).user_list.length > 0 ? ((FamilyFeedsServerBean.FamilyFeedsBean) data).user_list[0].getBirthday() : null;
        if(tmpBirth == null) {
            Baby baby = null;
            // Falls back to the member found by baby id, then to the baby provider's record.
            IMember babyMem = MemberProvider.getInstance().getMemberByBabyId(data.getBabyId());
            if (babyMem != null && babyMem.getMBirthday() != null) {
                tmpBirth = new Date(babyMem.getMBirthday());
            } else {
                baby = BabyProvider.getInstance().getBabyById(data.getBabyId());
                if (baby != null) {
                    tmpBirth = baby.getBirthday();
                }
            }
        }
        if(tmpBirth != null){
            // Age is measured from the birthday to the taken time, not to today.
            mBirthdayAge = DateHelper.ymddayFromBirthday(tmpBirth, new Date(data.taken_at_gmt));
        }

        return mBirthdayAge;
    }

    @Override
    public String getPostDateStr() {
        return getPhotoDateStr();
    }
    @Override
    public String getPhotoDateStr(){
        if(data != null && data.taken_at_gmt != 0) {
            return DateHelper.prettifyDate(new Date(data.taken_at_gmt));
        }else{
            return null;
        }
    }

    @Override
    public String getAuthor() {
        if(data != null) {
            // Non-feed events use their own relation text; feed beans look up the uploader's
            // member display name.
            if (!(data instanceof FamilyFeedsServerBean.FamilyFeedsBean)) {
                return data.getHomeListRelationShowStr();
            } else {
                IMember mem = MemberProvider.getInstance().getMemberById(((FamilyFeedsServerBean.FamilyFeedsBean) data).uploader_id);
                return mem != null ? mem.getMDisplayName() : null;
            }
        }
        return null;
    }
    @Override
    public String getPosterId() {
        if(data != null) {
            if (data instanceof FamilyFeedsServerBean.FamilyFeedsBean)
                return ((FamilyFeedsServerBean.FamilyFeedsBean) data).uploader_id;
        }
        return  null;
    }

    @Override
    public String getPostTo() {
        if(data != null){
            if(data instanceof FamilyFeedsServerBean.FamilyFeedsBean ){
                // Feed beans list their tagged people; otherwise the target baby comes from
                // members in family-tree mode or from the baby provider.
                return getFeedHeaderTitle();
            }else if(Global.isFamilyTree()) {
                IMember babyMem = MemberProvider.getInstance().getMemberByBabyId(data.baby_id);
                return babyMem != null ? babyMem.getMDisplayName() : null;
            }else{
                Baby babyM = BabyProvider.getInstance().getBabyById(data.baby_id);
                return babyM != null ? babyM.getDisplayName() : null;
            }
        }
        return null;
    }

    @Override
    public String getUploader() {
        if (data != null) {
            String authorName = getAuthor();
            // A null author name is still passed into the uploader string.
            return Global.getString(R.string.album_uploader, authorName);
        } else {
            return null;
        }
    }

    @Override
    public String getUploadTime() {
        if (getCreateTime() > 0) {
            return DateHelper.getDistanceNowTime(getCreateTime());
        }
        return null;
    }

    @Override
    public IMember[] getFeedHeaderAvatars() {
        return data != null && data.uploader != null ? new IMember[] {new UserEntity(data.uploader)} : null;
    }

    @Override
    public String getFeedHeaderTitle() {
        if(data instanceof FamilyFeedsServerBean.FamilyFeedsBean) {
            FamilyFeedsServerBean.FamilyFeedsBaby[] list = ((FamilyFeedsServerBean.FamilyFeedsBean) data).user_list;
            if (list != null && list.length > 0) {
                StringBuffer stringBuffer = new StringBuffer();
                // Appends at most three names; after each, the "and" text if the name is
                // second-to-last in the whole list, else the separator. E.g. two names A, B give
                // A+and, B+separator; five names get separators only, then the "more" text with 2.
                for (int i = 0; i < Math.min(list.length, 3); i++) {
                    FamilyFeedsServerBean.FamilyFeedsBaby members = list[i];
                    if (members != null) {
                        stringBuffer.append(members.display_name);
                        if(i == list.length -2){
                            stringBuffer.append(Global.getString(R.string.family_tree_feed_post_to_and));
                        }else{
                            stringBuffer.append(Global.getString(R.string.family_tree_feed_post_to_segmentation));
                        }
                    }
                }
                if(stringBuffer.length()>0){
                    // Drops the final character to trim what was appended after the last name.
                    stringBuffer.deleteCharAt(stringBuffer.length() -1);
                }
                // Counts everything past the first three, which were the only names appended.
                if(list.length>3){
                    stringBuffer.append(Global.getString(R.string.family_tree_feed_post_to_more,list.length-3));
                }
                return stringBuffer.toString();
            }
        }
        return null;
    }

    @Override
    public String getFeedHeaderTips() {
        // Unlike getUploadTime, this does not check for a zero creation time.
        return DateHelper.getDistanceNowTime(getCreateTime());
    }

    @Override
    public String getMainMembersTitle() {
        return null;
    }
    @Override
    public List<IMember> getMainMembers() {
        return null;
    }


    @Override
    public boolean isMeLiked() {
        // Like state lives on the data record, which must be set for this and the other like and
        // comment methods.
        return data.isLike;
    }

    @Override
    public void setMyLiked(boolean liked) {
        data.isLike = liked;
    }

    @Override
    public void addMyLike(LikesModel me) {
        // A null like is ignored, leaving flag and count unchanged.
        if(me == null)
            return;

        data.isLike = true;
        data.likes_count++;
        // getLikes creates the list on first use, so adding never meets a null list.
        this.getLikes().add(me);
    }

    @Override
    public void removeMyLike() {
        data.isLike = false;
        // The count drops even if no matching like is found; the loop removes at most one entry,
        // the first whose user_id matches the current user.
        data.likes_count--;

        Iterator<LikesModel> likeIterator = this.getLikes().iterator();
        while (likeIterator.hasNext()) {
            LikesModel like = likeIterator.next();
            if (like.user_id == UserProvider.getUserId()) {
                likeIterator.remove();
                break;
            }
        }
    }

    @Override
    public int getLikeCount() {
        return data.likes_count;
    }

    @Override
    public int getCmtCount() {
        return data.comments_count;
    }

    @Override
    public List<LikesModel> getLikes() {
        // Lists are created lazily so callers can always add to the returned list.
        if(this.data instanceof FamilyFeedsServerBean.FamilyFeedsBean){
            if (data.likes == null)
                data.likes = new ArrayList<>();
            return data.likes;
        }else{
            if (tmpLikes == null)
                tmpLikes = new ArrayList<>();
            return tmpLikes;
        }
    }

    @Override
    public void setLikes(List<LikesModel> likes) {
        // The count follows the list size, 0 for null; non-feed events also push the new count
        // asynchronously.
        data.likes_count = likes != null ? likes.size() : 0;
        if(data instanceof FamilyFeedsServerBean.FamilyFeedsBean){
            data.likes = likes;
        }else{
            tmpLikes = likes;
            NEventsFactory.getInstance().asyncUpdateLikeCount(data.id, data.likes_count);
        }
    }

    @Override
    public void setCmts(List<CommentModel> cmts) {
        // No asynchronous push here; for non-feed events the count is pushed in addCmts.
        data.comments_count = cmts != null ? cmts.size() : 0;
        if(data instanceof FamilyFeedsServerBean.FamilyFeedsBean){
            data.comments = cmts;
        }else{
            tmpCmts = cmts;
        }
    }

    @Override
    public List<CommentModel> getCmts() {
        if(data instanceof FamilyFeedsServerBean.FamilyFeedsBean){
            if(data.comments == null)
                data.comments = new ArrayList<>();
            return data.comments;
        }else{
            if(tmpCmts == null)
                tmpCmts = new ArrayList<>();
            return tmpCmts;
        }
    }

    @Override
    public void addCmts(CommentModel cmt) {
        addCmts(null, cmt);
    }

    @Override
    public void addCmts(Integer position, CommentModel cmt) {
        // Count rises before the insert; a non-null position must be a valid list index (0 to
        // size), or List.add throws after the count has already changed.
        onlyAddCmtsCount();
        if(position != null){
            getCmts().add(position, cmt);
        }else{
            getCmts().add(cmt);
        }

        if(!(data instanceof FamilyFeedsServerBean.FamilyFeedsBean)){
            // Only non-feed events persist the new comment count through NEventsFactory.
            NEventsFactory.getInstance().updateEventTypeAsync(data.id, data.comments_count);
        }
    }

    @Override
    public void onlyAddCmtsCount() {
        // Changes only the count, not the comment list.
        data.comments_count++;
    }

    @Override
    public Baby getBaby(){
        if(data == null)
            return null;

        IMember babyMem = MemberProvider.getInstance().getMemberByBabyId(data.baby_id);
        return babyMem != null ? babyMem.getBaby() : null;
    }

    @Override
    public String getBabyName(){
        if(data == null){
            return "";
        }
        IMember mem = null;
        // Baby id 0 skips the lookup; a non-empty layout_detail overrides it with its first
        // entry's baby id.
        if(data.baby_id != 0){
            mem = MemberProvider.getInstance().getMemberByBabyId(data.baby_id);
        }
        if(data.layout_detail != null && !data.layout_detail.isEmpty()){
            mem = MemberProvider.getInstance().getMemberByBabyId(data.layout_detail.get(0).baby_id);
        }
        return mem != null ? mem.getMDisplayName() : "";
    }

    @Override
    public int compareTo(TimelineItemWithEventBase another) {
        // Descending order: a creation time of 2000 against 1000 returns -1, so the newer item
        // sorts first.
        if(getCreateTime() > another.getCreateTime())
            return -1;
        else if(getCreateTime() < another.getCreateTime())
            return 1;
        else
            return 0;
    }
}
