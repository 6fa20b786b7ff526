/*
 * One row of the social album list: a view type from FeedSocialAdapter plus indexes that locate
 * its data. groupIndex picks the event in the group, itemIndex the comment ordinal and momentIndex
 * the album row of three moments. listPosition and socialPosition are set by the adapter and
 * refreshed whenever rows move.
 */
package feed.album;

import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;

import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithEventBase;

import java.util.Date;

public class FeedItem {
    public final int type;
    public final FeedGroup group;
    public int listPosition;
    public int itemIndex;
    /**
     * Defaults to 0, so rows built without an index, such as the header, resolve to the first
     * event.
     */
    public int groupIndex;
    public int momentIndex;
    public int socialPosition;
    public boolean hasFeedTags;

    public FeedItem(int type, FeedGroup feedGroup) {
        this.type = type;
        this.group = feedGroup;
    }

    public FeedItem(int type, int currIndex, FeedGroup feedGroup) {
        this(type, feedGroup);
        this.groupIndex = currIndex;
    }

    public FeedItem(int type, int currIndex, boolean hasFeedTags, FeedGroup feedGroup) {
        this(type, feedGroup);
        this.hasFeedTags = hasFeedTags;
        this.groupIndex = currIndex;
    }

    public FeedItem(int type, int currIndex, int itemIndex, FeedGroup feedGroup) {
        this(type, feedGroup);
        this.groupIndex = currIndex;
        this.itemIndex = itemIndex;
    }

    public int getListPosition() {
        return listPosition;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public FeedGroup getGroup() {
        return group;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public FamilyFeedsServerBean.FamilyFeedsBean getEvent() {
        // Casts the event data to FamilyFeedsBean without checking; a groupIndex past the end of
        // the list throws.
        return (FamilyFeedsServerBean.FamilyFeedsBean) ((TimelineItemWithEventBase) group.getEvents().get(groupIndex)).getData();
    }

    public int getMomentIndex() {
        return momentIndex;
    }

    public String getTakenAtText() {
        NEvents event = getEvent();
        // A zero taken_at_gmt counts as unset and yields null; otherwise Date reads the value as
        // milliseconds.
        if (event != null && event.taken_at_gmt != 0) {
            return DateUtils2.formatDateDefault(new Date(event.taken_at_gmt));
        }
        return null;
    }

    public int getSocialPosition() {
        return socialPosition;
    }

    public int getType() {
        return type;
    }

    public boolean isFeedTagged() {
        return this.hasFeedTags;
    }

    public FeedItem setListPosition(int listPosition) {
        this.listPosition = listPosition;
        return this;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public FeedItem setMomentIndex(int momentIndex) {
        this.momentIndex = momentIndex;
        return this;
    }

    public FeedItem setSocialPosition(int socialPosition) {
        this.socialPosition = socialPosition;
        return this;
    }
}
