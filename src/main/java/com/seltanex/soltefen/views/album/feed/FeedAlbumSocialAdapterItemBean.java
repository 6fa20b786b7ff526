/*
 * Describes one row of the social adapter: a view type constant, the shared enter bean, and which
 * timeline item, photo row or comment number the row stands for. Row positions (adapterIndex,
 * socialIndex) are stored by the adapter and rewritten whenever rows shift. Event data is fetched
 * from the enter bean on each call, while the birthday age text is computed once and cached.
 */
package com.seltanex.soltefen.views.album.feed;

import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean.FamilyFeedsBean;

import java.util.Date;

public class FeedAlbumSocialAdapterItemBean {

    /**
     * View type constants, also used directly as RecyclerView view types; each value is distinct.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DATE = 2;
    public static final int TYPE_DESC = 3;
    public static final int TYPE_ALBUM = 4;
    public static final int TYPE_TAG = 5;
    public static final int TYPE_SOCIAL = 6;
    public static final int TYPE_LIKE = 7;
    public static final int TYPE_CMT = 8;
    private final int viewType;
    private final FeedAlbumSocialEnterBean enterBean;
    /**
     * Index into the enter bean's feed data. It stays 0 for beans built with the two-argument
     * constructor, such as the header.
     */
    private int dataIndex;
    private int photoRow;
    private int adapterIndex;
    private int socialIndex;
    private boolean hadTag;
    /**
     * Zero-based comment number within its item; refreshCmt rewrites it when a new comment is
     * inserted ahead.
     */
    private int cmtIndex;
    /**
     * Cache for getBirthdayAgeStr. Null means not yet computed, and empty means no age could be
     * derived.
     */
    String mBirthdayAge;

    public FeedAlbumSocialAdapterItemBean(int viewType, FeedAlbumSocialEnterBean enterBean) {
        this.viewType = viewType;
        this.enterBean = enterBean;
    }

    public FeedAlbumSocialAdapterItemBean(int viewType, int dataIndex, FeedAlbumSocialEnterBean enterBean) {
        this(viewType, enterBean);
        this.dataIndex = dataIndex;
    }

    public FeedAlbumSocialAdapterItemBean(int viewType, int dataIndex, boolean hadTag, FeedAlbumSocialEnterBean enterBean) {
        this(viewType, enterBean);
        this.hadTag = hadTag;
        this.dataIndex = dataIndex;
    }

    public FeedAlbumSocialAdapterItemBean(int viewType, int dataIndex, int cmtIndex, FeedAlbumSocialEnterBean enterBean) {
        this(viewType, enterBean);
        this.dataIndex = dataIndex;
        this.cmtIndex = cmtIndex;
    }

    public FeedAlbumSocialAdapterItemBean setAdapterIndex(int adapterIndex) {
        this.adapterIndex = adapterIndex;
        return this;
    }

    public int getDataIndex() {
        return dataIndex;
    }

    public FeedAlbumSocialAdapterItemBean setSocialIndex(int socialIndex) {
        this.socialIndex = socialIndex;
        return this;
    }

    public FeedAlbumSocialAdapterItemBean setPhotoRow(int photoRow) {
        this.photoRow = photoRow;
        return this;
    }

    public int getAdapterIndex() {
        return adapterIndex;
    }

    public int getSocialIndex() {
        return socialIndex;
    }

    public int getPhotoRow() {
        return photoRow;
    }

    public int getCmtIndex() {
        return cmtIndex;
    }

    public void setCmtIndex(int cmtIndex) {
        this.cmtIndex = cmtIndex;
    }

    public int getType() {
        return viewType;
    }

    public boolean isHadTag() {
        return hadTag;
    }

    public FeedAlbumSocialEnterBean getData() {
        return enterBean;
    }

    public FamilyFeedsBean getEventData() {
        // Requires the item's data to be a FamilyFeedsBean, since the cast fails for any other
        // event type.
        return (FamilyFeedsBean) enterBean.getFeedData().get(dataIndex).getData();
    }

    /**
     * An age is derived only when exactly one user is listed. The birthday comes from that user,
     * else from the member for the event's baby when it has one, else from the baby record. The
     * age is then measured up to taken_at_gmt.
     */
    public String getBirthdayAgeStr(){
        if(mBirthdayAge != null) {
            return mBirthdayAge;
        }

        // Set before the lookup so a failed lookup is cached as empty and is not retried.
        mBirthdayAge = "";
        FamilyFeedsBean eventData = getEventData();
        if(eventData.user_list != null && eventData.user_list.length == 1) {
            Date birth = eventData.user_list[0].getBirthday();
            if(birth == null) {
                IMember ni = MemberProvider.getInstance().getMemberByBabyId(eventData.getBabyId());
                if(ni != null && ni.getMBirthday() != null) {
                    birth = new Date(ni.getMBirthday());
                }else {
                    Baby baby = BabyProvider.getInstance().getBabyById(eventData.getBabyId());
                    if(baby != null) {
                        birth = baby.getBirthday();
                    }
                }
            }
            if(birth != null) {
                mBirthdayAge = DateHelper.ymddayFromBirthday(birth, new Date(eventData.taken_at_gmt));
            }
        }

        return mBirthdayAge;
    }

    public String getPostDateStr(){
        FamilyFeedsBean eventData = getEventData();
        // A zero taken_at_gmt counts as no date and gives null.
        if(eventData != null && eventData.taken_at_gmt != 0) {
            return DateHelper.prettifyDate(new Date(eventData.taken_at_gmt));
        }else {
            return null;
        }
    }
}
