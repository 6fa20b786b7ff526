/*
 * Expands a FeedGroup into a flat RecyclerView list of FeedItem rows and binds each row to the
 * holder class for its view type. setFeedGroup builds a header, then for each event a date row,
 * optional caption and tag rows, album rows, a social row, a likes row and one row per comment.
 * insertComment and updateLikes patch this list in place, renumber stored positions with
 * updatePositions and send fine-grained notify calls. insertComment needs setHighlightPosition to
 * point at a social row first.
 */
package feed.album;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.babies.FamilyMemberCache;
import app.support.BaseItemViewHolder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.album.feed.FeedAlbumSocialAdapterAlbumVH;
import com.seltanex.soltefen.views.album.feed.FeedAlbumSocialAdapterCmtVH;
import com.seltanex.soltefen.views.album.feed.FeedAlbumSocialAdapterDateVH;
import com.seltanex.soltefen.views.album.feed.FeedAlbumSocialAdapterDescVH;
import com.seltanex.soltefen.views.album.feed.FeedAlbumSocialAdapterHeaderVH;
import com.seltanex.soltefen.views.album.feed.FeedAlbumSocialAdapterLikeVH;
import com.seltanex.soltefen.views.album.feed.FeedAlbumSocialAdapterSocialVH;
import com.seltanex.soltefen.views.album.feed.FeedAlbumSocialAdapterTagVH;

import lorberia.MemberMapFragment;

import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithEventBase;

import java.util.ArrayList;
import java.util.List;

public class FeedSocialAdapter extends RecyclerView.Adapter {
    // View types of the list items
    public static final int HEADER = 1;
    public static final int DATE = 2;
    public static final int DESC = 3;
    public static final int ALBUM = 4;
    public static final int TAGS = 5;
    public static final int SOCIAL = 6;
    public static final int LIKES = 7;
    public static final int COMMENT = 8;

    /**
     * Passed to the header holder on bind and again on every attach.
     */
    public MemberMapFragment headerListener;
    public final List<FeedItem> items = new ArrayList<>();
    public FeedGroup feedGroup;
    /**
     * Adapter position of the social row a new comment belongs to; -1 makes insertComment do
     * nothing.
     */
    public int highlightPosition = -1;

    /**
     * No match and any exception, such as a null group or a non-timeline element, both return 0,
     * which cannot be told apart from a match on the first event.
     */
    public int indexOfEvent(String eventId) {
        try {
            for (Object entry : feedGroup.getEvents()) {
                TimelineItemWithEventBase f = (TimelineItemWithEventBase) entry;
                if (TextUtils.equals(f.getId(), eventId)) {
                    return feedGroup.getEvents().indexOf(f);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return 0;
    }

    /**
     * Maps the n-th social row, counted from 0, to its adapter position. For example, rows HEADER,
     * DATE, ALBUM, SOCIAL, DATE, SOCIAL with index 1 give 5; an index past the last social row
     * gives 0.
     */
    public int findSocialItemPosition(int socialItemIndex) {
        int index = 0;
        for (FeedItem item : items) {
            if (item.getType() == SOCIAL) {
                if (socialItemIndex == index) {
                    return items.indexOf(item);
                }
                index++;
            }
        }
        return 0;
    }

    public List<FeedItem> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (items != null && position < items.size()) {
            FeedItem feedItem = items.get(position);
            return feedItem.getType();
        }
        return super.getItemViewType(position);
    }

    public final boolean hasCommentBelow(int position) {
        if (position + 1 < items.size()) {
            return getItemViewType(position + 1) == COMMENT;
        }
        return false;
    }

    public final boolean hasLikesAbove(int position) {
        int prev = position - 1;
        // When the list comes from setFeedGroup, prev 0 is the header, so it can never be a likes
        // row.
        if (prev <= 0 || prev >= items.size()) {
            return false;
        }
        if (getItemViewType(prev) != LIKES) {
            return false;
        }
        FeedItem feedItem = items.get(prev);
        // Besides the row type, the event's likes list must hold entries.
        return feedItem.getEvent() != null && feedItem.getEvent().likes != null && !feedItem.getEvent().likes.isEmpty();
    }

    public final boolean isFirstComment(int position) {
        int prev = position - 1;
        // A comment is first when the row above is not a comment; positions 1 and below also count
        // as first.
        return prev <= 0 || prev >= items.size() || getItemViewType(prev) != COMMENT;
    }

    public final boolean isLastComment(int position) {
        if (position + 1 >= items.size()) {
            return true;
        }
        return getItemViewType(position + 1) != COMMENT;
    }

    public void bindItem(BaseItemViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case HEADER:
                FeedAlbumSocialAdapterHeaderVH fh = (FeedAlbumSocialAdapterHeaderVH) holder;
                fh.bindMap(items.get(position), headerListener);
                break;
            case SOCIAL:
                FeedAlbumSocialAdapterSocialVH fsh = (FeedAlbumSocialAdapterSocialVH) holder;
                // The adapter itself is passed so the social holder can call back into it.
                fsh.bindWithCallback(this, items.get(position));
                break;
            case LIKES:
                FeedAlbumSocialAdapterLikeVH fslh = (FeedAlbumSocialAdapterLikeVH) holder;
                fslh.bindLikes(items.get(position), hasCommentBelow(position));
                break;
            case COMMENT:
                FeedAlbumSocialAdapterCmtVH fsch = (FeedAlbumSocialAdapterCmtVH) holder;
                fsch.bindComment(items.get(position), hasLikesAbove(position), isFirstComment(position), isLastComment(position));
                break;
            case DATE:
                FeedAlbumSocialAdapterDateVH fdh = (FeedAlbumSocialAdapterDateVH) holder;
                fdh.bindWithLinePosition(items.get(position), position);
                break;
            default:
                holder.setData2(items.get(position));
                break;
        }
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case HEADER:
                View view = inflater.inflate(R.layout.layout_family_map_album_view, parent, false);
                return new FeedAlbumSocialAdapterHeaderVH(view);
            case SOCIAL:
                view = inflater.inflate(R.layout.adapter_family_map_album_social_social, parent, false);
                return new FeedAlbumSocialAdapterSocialVH(view);
            case LIKES:
                view = inflater.inflate(R.layout.adapter_family_map_album_social_likes, parent, false);
                return new FeedAlbumSocialAdapterLikeVH(view);
            case COMMENT:
                view = inflater.inflate(R.layout.adapter_family_map_album_social_comment, parent, false);
                return new FeedAlbumSocialAdapterCmtVH(view);
            case DESC:
                view = inflater.inflate(R.layout.adapter_family_map_album_social_caption, parent, false);
                return new FeedAlbumSocialAdapterDescVH(view);
            case ALBUM:
                view = inflater.inflate(R.layout.adapter_family_map_album_social_album, parent, false);
                return new FeedAlbumSocialAdapterAlbumVH(view);
            case TAGS:
                view = inflater.inflate(R.layout.adapter_family_map_album_social_tag, parent, false);
                return new FeedAlbumSocialAdapterTagVH(view);
            case DATE:
                view = inflater.inflate(R.layout.layout_family_map_album_view, parent, false);
                return new FeedAlbumSocialAdapterDateVH(view);
        }

        return null;
    }

    /**
     * The header map is rebound with the header listener on every attach and removed again in
     * releaseHolder on recycle.
     */
    public void bindHeaderOnAttach(BaseItemViewHolder holder) {
        // Row 0 is the header whenever setFeedGroup built a non-empty list, so items.get(0) is
        // bound rather than the holder's own position.
        if (holder instanceof FeedAlbumSocialAdapterHeaderVH && items.size() > 0) {
            FeedAlbumSocialAdapterHeaderVH fh = (FeedAlbumSocialAdapterHeaderVH) holder;
            fh.bindMap(items.get(0), headerListener);
        }
        super.onViewAttachedToWindow(holder);
    }

    public void releaseHolder(BaseItemViewHolder holder) {
        if (holder instanceof FeedAlbumSocialAdapterHeaderVH) {
            ((FeedAlbumSocialAdapterHeaderVH) holder).removeMap();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseItemViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        bindHeaderOnAttach((BaseItemViewHolder) holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        releaseHolder((BaseItemViewHolder) holder);
    }

    /**
     * Inserts a new comment item right after the highlighted social item and its likes,
     * then renumbers the comments that follow it.
     */
    public void insertComment() {
        if (highlightPosition < 0) {
            return;
        }

        FeedItem hole = items.get(highlightPosition);
        // Only a social row can receive a comment.
        if (hole.getType() != SOCIAL) {
            return;
        }
        Integer firstComment = null;
        Integer lastComment = null;
        int likeCount = 0;
        // Scans to the next date row, or to the list end for the last event, counting likes rows
        // and noting the first and last comment.
        for (int i = highlightPosition; i < items.size(); i++) {
            int viewType = items.get(i).getType();
            if (viewType == COMMENT) {
                if (firstComment == null) {
                    firstComment = i;
                }
                lastComment = i;
            } else if (viewType == LIKES) {
                likeCount++;
            } else if (viewType == DATE) {
                break;
            }
        }
        this.notifyItemChanged(highlightPosition);
        if (firstComment == null) {
            // First comment of this event
            items.add(highlightPosition + likeCount + 1, new FeedItem(COMMENT, hole.getGroupIndex(), 0, feedGroup));
            // The new comment always gets itemIndex 0 and goes right below the likes row, or below
            // the social row when likeCount is 0. updatePositions then fixes the stored positions
            // of every later row.
            updatePositions();
            // Redraws the row above the new comment; for a likes row, hasCommentBelow has just
            // become true.
            this.notifyItemChanged(highlightPosition + likeCount);
            this.notifyItemInserted(highlightPosition + likeCount + 1);
        } else {
            // Shift the index of the existing comments
            items.add(highlightPosition + likeCount + 1, new FeedItem(COMMENT, hole.getGroupIndex(), 0, feedGroup));
            updatePositions();
            this.notifyItemInserted(highlightPosition + likeCount + 1);
            // With the social row at 10, likes at 11 and comments at 12 and 13, the insert lands
            // at 12. The old comments move to 13 and 14, and this loop renumbers them 1 and 2
            // behind the new 0; lastComment + 1 accounts for the shift.
            int index = 1;
            for (int p = firstComment + 1; p <= lastComment + 1; p++) {
                items.get(p).setItemIndex(index++);
                this.notifyItemChanged(p);
            }
        }
    }

    /**
     * Adds, refreshes or removes the likes item below the given social item
     * according to its current like count.
     *
     * @param social the social item whose likes changed
     */
    public void updateLikes(FeedItem social) {

        // FeedItem has no equals override, so this finds this exact object; a row not in the list
        // ends the call.
        int socialIndex = items.indexOf(social);
        if (socialIndex < 0) {
            return;
        }

        if (social.getType() != SOCIAL) {
            return;
        }

        Integer likeIndex = null;
        boolean hasLike = false;
        // The last likes row seen before the next date row, or before the list end, is the one
        // used.
        for (int i = socialIndex; i < items.size(); i++) {
            int viewType = items.get(i).getType();

            if (viewType == LIKES) {
                likeIndex = i;
            } else if (viewType == DATE) {
                break;
            }
        }

        // The count, not the likes list that hasLikesAbove checks, decides whether the row should
        // exist.
        if (social.getEvent().likes_count > 0) {
            hasLike = true;
        }
        if (likeIndex != null) { // a likes item already exists
            // The (int) cast below selects List.remove(int); remove(Object) would find no equal
            // FeedItem and remove nothing.
            if (!hasLike) {
                // no likes left, remove the item
                items.remove((int) likeIndex);
                updatePositions();
                this.notifyItemRemoved(likeIndex);
                // Redraws the row that moved up into the freed slot, such as a first comment whose
                // hasLikesAbove changed.
                this.notifyItemChanged(likeIndex);
            } else {
                // refresh the existing likes item
                this.notifyItemChanged(likeIndex);
            }
        } else {
            if (hasLike) { // add a likes item below the social item
                items.add(socialIndex + 1, new FeedItem(LIKES, social.getGroupIndex(), feedGroup));
                updatePositions();
                this.notifyItemInserted(socialIndex + 1);
                // Redraws the row pushed below the new likes row; for a first comment,
                // hasLikesAbove is now true.
                this.notifyItemChanged(socialIndex + 2);
            }
        }
    }

    public void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
    }

    /**
     * Returns the FamilyMemberCache member for the first event that has data, or null. A null
     * group or event list leaves no rows but still notifies.
     */
    public IMember setFeedGroup(FeedGroup feedGroup) {
        items.clear();
        this.feedGroup = feedGroup;
        int index = 0;
        long baby_id = -1;
        if (feedGroup != null && feedGroup.getEvents() != null) {
            items.add(new FeedItem(HEADER, feedGroup));
            for (Object feedEntry : feedGroup.getEvents()) {
                NEvents event = (NEvents) ((TimelineItemWithEventBase) feedEntry).getData();
                if (baby_id == -1 && event != null) {
                    baby_id = event.baby_id;
                }

                // Every entry gets a date row, even one without data, and index advances for each
                // entry, so groupIndex equals the position in the event list.
                items.add(new FeedItem(DATE, index, feedGroup));

                if (event != null) {
                    if (!TextUtils.isEmpty(event.caption)) {
                        items.add(new FeedItem(DESC, index, feedGroup));
                    }

                    if (event.hasFeedTags()) {
                        items.add(new FeedItem(TAGS, index, feedGroup));
                    }

                    // Falls back to layout_detail when moments is null or empty.
                    List<NMoment> moments = event.moments != null && !event.moments.isEmpty() ? event.moments : event.layout_detail;

                    if (moments != null) {
                        int idx = 0;
                        // One row per three moments, rounded up: 7 moments give 6 / 3 + 1 = 3
                        // rows. An empty but non-null list still gives 1 row, because -1 / 3 is 0
                        // in Java.
                        int size = (moments.size() - 1) / 3 + 1;
                        while (idx < size) {
                            items.add(new FeedItem(ALBUM, index, feedGroup).setMomentIndex(idx));
                            idx++;
                        }
                    }
                    // Read before the add, so it is the position the social row will occupy.
                    int socialIndex = items.size();

                    items.add(new FeedItem(SOCIAL, index, event.hasFeedTags(), feedGroup).setListPosition(socialIndex));
                    if (event.likes_count > 0) {
                        items.add(new FeedItem(LIKES, index, feedGroup));
                    }

                    if (event.comments_count > 0) {
                        int count = 0;
                        while (count < event.comments_count) {
                            // There is one row per comments_count, numbered from 0. items.size()
                            // is read before the add, so it is the row's own position.
                            items.add(new FeedItem(COMMENT, index, count++, feedGroup).setListPosition(items.size()).setSocialPosition(socialIndex));
                        }
                    }
                }

                index++;
            }
        }

        notifyDataSetChanged();
        if (baby_id != -1) {
            return FamilyMemberCache.getInstance().getMemberByBabyId(baby_id);
        }
        return null;
    }

    /**
     * Sets the list position of social and comment items, and the social position of comment
     * items, to where they stand after an insert or a removal.
     */
    private void updatePositions() {
        int socialPosition = 0;
        for (int i = 0; i < items.size(); i++) {
            FeedItem item = items.get(i);
            if (item.getType() == SOCIAL) {
                socialPosition = i;
                item.setListPosition(i);
            } else if (item.getType() == COMMENT) {
                item.setListPosition(i).setSocialPosition(socialPosition);
            }
        }
    }

}
