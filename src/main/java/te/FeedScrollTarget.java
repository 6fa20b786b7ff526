package te;

import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;

/**
 * Sticky bus event that FeedAlbumSocialActivity takes when it opens: the feed whose comment bar
 * is to be shown and the id of the event within it that the list scrolls to.
 */
public class FeedScrollTarget {
    public final FamilyFeedsServerBean.FamilyFeedsBean feed;
    /** Id of the event to scroll to. */
    public final String event;

    public FeedScrollTarget(FamilyFeedsServerBean.FamilyFeedsBean feed, String event) {
        this.feed = feed;
        this.event = event;
    }
}
