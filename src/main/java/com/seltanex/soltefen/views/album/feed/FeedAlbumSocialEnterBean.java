/*
 * Holds what an album social screen is opened with: feed id, source id, map cover, picture url, a
 * count of moments with locations, and the timeline items. The title comes from the default title,
 * or else the first item's message. The subtitle is either a location-count label or the first
 * item's time relative to now. The uploader accessors read only the first timeline item.
 */
package com.seltanex.soltefen.views.album.feed;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithAlbum;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;

import java.util.List;

public class FeedAlbumSocialEnterBean{

    private final String feedId;
    private final String mapCover;
    private final String pictureUrl;
    private final int locationMomentCount;
    private final String sourceId;
    /**
     * Not final because getTitle writes back a copy with its first letter upper-cased.
     */
    private String defaultTitle;
    private List<TimelineItemWithAlbum> feedData;
    private Bundle bundle;
    /**
     * Defaults to false; set through the chained setter.
     */
    private boolean showKeyboard = false;

    public FeedAlbumSocialEnterBean(String defaultTitle, String feedId, String sourceId, String mapCover,String pictureUrl,int locationMomentCount,List<TimelineItemWithAlbum> feedData) {
        this.defaultTitle = defaultTitle;
        this.feedId = feedId;
        this.sourceId = sourceId;
        this.feedData = feedData;
        this.mapCover = mapCover;
        this.pictureUrl = pictureUrl;
        this.locationMomentCount = locationMomentCount;
    }

    /**
     * A non-empty default title wins; its first character is upper-cased, stored back and parsed
     * as HTML. For example, "beach day" becomes "Beach day". Because the result is stored,
     * repeated calls give the same text.
     */
    public Spanned getTitle(){
        if(!TextUtils.isEmpty(defaultTitle)){
            defaultTitle = defaultTitle.substring(0, 1).toUpperCase() + (defaultTitle.length() > 1 ? defaultTitle.substring(1) : "");
            return Html.fromHtml(defaultTitle);
        }
        // Falls back to the first item's message only when that item's data is a FamilyFeedsBean.
        // The message is capitalised the same way and returned as a new spannable, and null is
        // returned when neither source has text.
        if(feedData!=null&&!feedData.isEmpty()&&feedData.get(0).getData()!=null&&feedData.get(0).getData() instanceof FamilyFeedsServerBean.FamilyFeedsBean){
            String message = ((FamilyFeedsServerBean.FamilyFeedsBean)feedData.get(0).getData()).message;
            if(!TextUtils.isEmpty(message)){
                SpannableStringBuilder spannableResult = new SpannableStringBuilder();
                message = message.substring(0, 1).toUpperCase() + (message.length() > 1 ? message.substring(1) : "");
                spannableResult.append(Html.fromHtml(message));
                return spannableResult;
            }
        }
        return null;
    }

    public String getSubTitle(){
        // With no located moments, the subtitle is the first item's time relative to now.
        // Otherwise the count is formatted into the location-point string resource.
        return locationMomentCount == 0 ? getDateDesc() : String.format(Global.getString(R.string.label_feed_map_feet_have_location_point),locationMomentCount);
    }
    private String getDateDesc(){
        if(feedData!=null&&!feedData.isEmpty()&&feedData.get(0).getData()!=null){
            NEvents nEvents = feedData.get(0).getData();
            if(nEvents!=null){
                // created_at is preferred; taken_at_gmt is used only when it is null.
                if(nEvents.created_at!=null){
                    return DateHelper.getDistanceNowTime(nEvents.created_at.getTime());
                }else {
                    return DateHelper.getDistanceNowTime(nEvents.taken_at_gmt);
                }

            }
        }
        return null;
    }

    public FeedAlbumSocialEnterBean setFeedData(List<TimelineItemWithAlbum> feedData) {
        this.feedData = feedData;
        return this;
    }

    public List<TimelineItemWithAlbum> getFeedData() {
        return feedData;
    }

    public FeedAlbumSocialEnterBean setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public boolean isShowKeyboard() {
        return showKeyboard;
    }

    public FeedAlbumSocialEnterBean setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
        return this;
    }

    public String getFeedId() {
        return feedId;
    }

    /**
     * Null when there are no items or the first item has no data; otherwise the member for the
     * first item's baby.
     */
    public IMember getUploadMember() {
        return feedData != null && !feedData.isEmpty() && feedData.get(0).getData() != null ? MemberProvider.getInstance().getMemberByBabyId(feedData.get(0).getData().getBabyId()) : null;
    }

    public FamilyFeedsServerBean.FamilyFeedsBaby getUploadFeed() {
        // Reads the uploader of the first item under the same null and empty checks as
        // getUploadMember.
        return feedData != null && !feedData.isEmpty() && feedData.get(0).getData() != null ? feedData.get(0).getData().uploader : null;
    }
    public String getMapCover(){
        return mapCover;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
    public int getLocationMomentCount(){
        return locationMomentCount;
    }

    public String getSourceId() {
        return sourceId;
    }
}
