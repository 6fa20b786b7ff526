/*
 * Holds one feed group: its id, title, count, an optional caption and the raw event list that the
 * album adapter expands into rows. The display caption and the baby are derived on demand, from
 * the stored caption or else from the first event's data.
 */
package feed.album;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import app.babies.FamilyMemberCache;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;

import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithEventBase;

import java.util.List;

/**
 * Wraps a list of feed items (TimelineItemWithEventBase) for the feed adapter. Caption and baby
 * lookups use only the first event.
 */
public class FeedGroup {
    public final String eventId;
    public final String title;
    public final String sourceUrl;
    public final String babyKey;
    public final int count;
    /**
     * Every element is expected to be a TimelineItemWithEventBase, since the methods below cast
     * without checking.
     */
    public List events;
    public String caption;
    public boolean truncated = false;

    /**
     * Parameter order differs from field order: innput goes to sourceUrl and baby goes to babyKey.
     */
    public FeedGroup(String caption, String eventId, String title, String innput, String baby, int count, List events2) {
        super();
        this.caption = caption;
        this.eventId = eventId;
        this.title = title;
        this.events = events2;
        this.sourceUrl = innput;
        this.babyKey = baby;
        this.count = count;
    }

    public List getEvents() {
        return events;
    }

    public String getEventId() {
        return eventId;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public Spanned getCaptionHtml() {
        if (!TextUtils.isEmpty(caption)) {
            // This writes the capitalized text back into caption, so later calls see it. For
            // example, "hello <b>x</b>" becomes "Hello <b>x</b>" before HTML parsing.
            caption = caption.substring(0, 1).toUpperCase() + (caption.length() > 1 ? caption.substring(1) : "");//首字母大写
            return Html.fromHtml(caption);
        } else if (events != null && !events.isEmpty() && ((TimelineItemWithEventBase) events.get(0)).getData() != null) {
            // Only a FamilyFeedsBean supplies the fallback message; any other data type yields no
            // caption.
            if (!(((TimelineItemWithEventBase) events.get(0)).getData() instanceof FamilyFeedsServerBean.FamilyFeedsBean))
                return null;

            String message = ((FamilyFeedsServerBean.FamilyFeedsBean) ((TimelineItemWithEventBase) events.get(0)).getData()).message;

            if (!TextUtils.isEmpty(message)) {
                message = message.substring(0, 1).toUpperCase() + (message.length() > 1 ? message.substring(1) : "");//首字母大写
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(Html.fromHtml(message));
                return builder;
            }
        }

        return null;
    }

    public IMember getBaby() {

        // baby_id is read through an NEvents cast, so first-event data of another type throws
        // ClassCastException.
        if (events != null && !events.isEmpty() && ((TimelineItemWithEventBase) events.get(0)).getData() != null)
            return FamilyMemberCache.getInstance().getMemberByBabyId(((NEvents) ((TimelineItemWithEventBase) events.get(0)).getData()).getBabyId());

        return null;
    }
}
