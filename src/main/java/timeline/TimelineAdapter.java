package timeline;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldevio.shop.beans.UpdateTimelineBanner;
import com.raldevio.shop.ui.web.PMWebActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumEventHolder;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineBaseModel;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineEvent;
import com.seltanex.soltefen.views.familytree.memberlist.rv.MemberTimelineAlbumVH;
import com.seltanex.soltefen.views.familytree.memberlist.rv.MemberTimelineDiaryVH;
import com.seltanex.soltefen.views.familytree.memberlist.rv.MemberTimelineEventVH;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.GallaLinBean;
import com.seltanex.soltefen.views.pig2019.timeline.TimelineController;
import com.seltanex.soltefen.views.pig2019.timeline.adapters.Pig2019AlbumTimelineFooterVH;
import com.seltanex.soltefen.views.pig2019.timeline.adapters.Pig2019AlbumTimelineTopbarVH;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.album.holders.MemoryCardViewHolder;
import app.babies.FamilyMemberCache;
import app.media.url.ImageLoader2;
import app.ui.binding.AvatarItemBinding;

/**
 * Adapter of the member timeline in TimeLineAlbumFragment. Rows run in a fixed order: the header
 * rows (the member's profile top bar, then the shop banner and the AI memory card when there are
 * any), one row per timeline item that the {@link TimelineController} loads (album and diary
 * events), and one footer row showing "loading" while {@link #setHasMore} is on and "no more"
 * otherwise. A timeline index is therefore the adapter position minus {@link #getHeaderCount()}.
 */
public class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TOP_BAR = 9;
    private static final int TYPE_BANNER = MemberTimelineBaseModel.TYPE_BANNER;
    private static final int TYPE_MEMORY = MemberTimelineBaseModel.TYPE_MEMORY;
    private static final int TYPE_FOOTER = MemberTimelineBaseModel.TYPE_FOOTER;
    /** Rows of a content type this adapter has no layout for. */
    private static final int TYPE_EMPTY = MemberTimelineBaseModel.TYPE_NULL;

    private final Context context;
    private final TimelineController controller;

    private IMember member;
    /** Starts true, so the footer shows the loading state until a load says otherwise. */
    private boolean hasMore = true;
    private UpdateTimelineBanner banner;
    private GallaLinBean memory;

    public TimelineAdapter(Context context) {
        this.context = context;
        this.controller = new TimelineController(context, this);
    }

    public Context getContext() {
        return context;
    }

    /** Year-month to timeline position, filled by the controller as it builds the timeline. */
    public Map getTimelineMap() {
        return controller.getMonthIndexMap();
    }

    /** The timeline items (never null; empty before the first load). */
    public List getData() {
        List items = controller.getTimelineItems();
        return items != null ? items : Collections.emptyList();
    }

    public int getHeaderCount() {
        return headerTypes().size();
    }

    private List<Integer> headerTypes() {
        List<Integer> types = new ArrayList<>(3);
        if (member != null) types.add(TYPE_TOP_BAR);
        if (banner != null) types.add(TYPE_BANNER);
        if (memory != null) types.add(TYPE_MEMORY);
        return types;
    }

    // ---------------------------------------------------------------- member and loading

    /**
     * Shows the timeline of member {@code memberId}. Switching to another member drops the shown
     * timeline first, so the old member's rows never stay under the new member's top bar.
     */
    public void setMemberById(String memberId) {
        IMember next = FamilyMemberCache.getInstance().getMember(memberId);
        boolean changed = member == null || next == null || !TextUtils.equals(member.getMId(), next.getMId());
        member = next;
        if (changed) {
            controller.clearTimeline();
            hasMore = true;
        }
        notifyDataSetChangedSafely();
    }

    /** Re-reads the shown member from the cache (profile, permissions). */
    public void refreshMember() {
        if (member != null) {
            member = FamilyMemberCache.getInstance().getMember(member.getMId());
        }
    }

    public boolean hasBaby() {
        return member != null && member.getBabyId() > 0;
    }

    public long getBabyId() {
        return member == null ? -1 : member.getBabyId();
    }

    /**
     * Loads everything for the shown baby: the fast local cache, the local database, then the
     * server.
     */
    public void refreshAll() {
        if (!hasBaby()) return;
        long babyId = getBabyId();
        setHasMore(true);
        controller.asyncFastLoad(babyId);
        controller.asyncLoadFromDb(babyId);
        controller.refreshTimelineForBaby(babyId, true);
    }

    /** Fetches the shown baby's timeline from the server again, only if a baby is loaded. */
    public void refreshIfBabyLoaded() {
        if (hasBaby()) {
            controller.refreshTimelineForBaby(getBabyId(), false);
        }
    }

    /** Reloads the newest events from the server, e.g. after an upload finished. */
    public void loadFirstPage() {
        if (hasBaby()) {
            setHasMore(true);
            controller.refreshTimelineForBaby(getBabyId(), true);
        }
    }

    /**
     * Builds the next page of the local-gallery timeline (a member without uploads): the
     * controller scans the local photos and posts them as an AlbumUpdateEvent.
     */
    public void loadNextPage() {
        if (hasBaby()) {
            controller.debounceLoad(getBabyId());
        }
    }

    /** Re-reads the shown baby's timeline from the local database, e.g. after a local edit. */
    public void reloadData() {
        if (hasBaby()) {
            controller.asyncLoadFromDb(getBabyId());
        }
    }

    /** Stops the controller's loads and scans; the adapter is not used afterwards. */
    public void release() {
        controller.release();
    }

    /** While true the footer shows the loading state, otherwise "no more". */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        notifyItemChanged(getItemCount() - 1);
    }

    public void setBanner(UpdateTimelineBanner banner) {
        this.banner = banner;
        notifyDataSetChangedSafely();
    }

    public void setMemory(GallaLinBean memory) {
        this.memory = memory;
        notifyDataSetChangedSafely();
    }

    /**
     * Taken time (ms) of the dated event at adapter position {@code position}; 0 for header and
     * footer rows and for items that are not events.
     */
    public long getTakenAtMillis(int position) {
        int index = position - getHeaderCount();
        List data = getData();
        if (index < 0 || index >= data.size()) return 0;
        Object item = data.get(index);
        if (item instanceof MemberTimelineEvent) {
            NEvents events = ((MemberTimelineEvent) item).getData();
            return events != null ? events.taken_at_gmt : 0;
        }
        return 0;
    }

    /**
     * Opens the social album of event {@code eventId}. An event of the shown timeline opens with
     * the whole timeline as its window, so the album can page to its neighbours; any other id
     * opens alone.
     */
    public void openSocialAlbum(Context context, String eventId) {
        List filtered = controller.getFilteredItems();
        NEvents found = null;
        if (filtered != null) {
            for (Object o : filtered) {
                if (o instanceof NEvents && TextUtils.equals(((NEvents) o).id, eventId)) {
                    found = (NEvents) o;
                    break;
                }
            }
        }
        AlbumEventHolder holder;
        if (found != null) {
            holder = new AlbumEventHolder(found).setShowMore(false)
                    .setEventWindow(found.indexInTimeline, filtered);
        } else {
            holder = new AlbumEventHolder(eventId).setShowMore(false);
        }
        AlbumSocialActivity.launch(context, holder);
    }

    // ---------------------------------------------------------------- notifications

    /**
     * notifyDataSetChanged that never throws (it does while the list computes a layout or
     * scrolls); a failure is reported and the list refreshes on its next change.
     */
    public void notifyDataSetChangedSafely() {
        try {
            notifyDataSetChanged();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            THStatisticsUtils.recordEventOnlyToOurServer("TimelineRefreshErr", "notify:" + throwable.getMessage());
        }
    }

    public void notifyFirstItemChanged() {
        notifyItemChanged(0);
    }

    /** Partial refresh of one row; the top bar then only re-reads its member. */
    public void notifyItemPayloadChanged(int position, Object payload) {
        notifyItemChanged(position, payload);
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        return getHeaderCount() + getData().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        List<Integer> headers = headerTypes();
        if (position < headers.size()) {
            return headers.get(position);
        }
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        int type = controller.getContentTypeAt(position - headers.size());
        return (type == MemberTimelineBaseModel.TYPE_ALBUM || type == MemberTimelineBaseModel.TYPE_DIARY)
                ? type : TYPE_EMPTY;
    }

    /**
     * Event rows use their event id (UUIDs hashed, others parsed as numbers); the other rows their
     * view type, of which there is one each.
     */
    @Override
    public long getItemId(int position) {
        int type = getItemViewType(position);
        if (type == MemberTimelineBaseModel.TYPE_ALBUM || type == MemberTimelineBaseModel.TYPE_DIARY) {
            NEvents events = ((MemberTimelineEvent) getData().get(position - getHeaderCount())).getData();
            String id = events != null ? events.id : null;
            if (id == null) return 0;
            if (StringHelper.isUUID(id)) return id.hashCode();
            try {
                return Long.parseLong(id);
            } catch (NumberFormatException e) {
                return id.hashCode();
            }
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_TOP_BAR:
                return new Pig2019AlbumTimelineTopbarVH(
                        inflater.inflate(R.layout.pig_2019_album_timeline_top_bar, parent, false));
            case MemberTimelineBaseModel.TYPE_ALBUM:
                return new MemberTimelineAlbumVH(inflater.inflate(R.layout.member_timeline_album, parent, false));
            case MemberTimelineBaseModel.TYPE_DIARY:
                return new MemberTimelineDiaryVH(inflater.inflate(R.layout.member_timeline_diary, parent, false));
            case TYPE_FOOTER:
                return new Pig2019AlbumTimelineFooterVH(inflater.inflate(R.layout.member_timeline_footer, parent, false));
            case TYPE_MEMORY:
                return new MemoryCardViewHolder(AvatarItemBinding.inflate(inflater, parent, false));
            case TYPE_BANNER: {
                ImageView image = new ImageView(parent.getContext());
                image.setAdjustViewBounds(true);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new BannerHolder(image);
            }
            default: {
                View empty = new View(parent.getContext());
                empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                return new RecyclerView.ViewHolder(empty) { };
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty() && holder instanceof Pig2019AlbumTimelineTopbarVH) {
            ((Pig2019AlbumTimelineTopbarVH) holder).bindMember(member, false);
            return;
        }
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Pig2019AlbumTimelineFooterVH) {
            ((Pig2019AlbumTimelineFooterVH) holder).updateFooterView(hasMore, getData().size());
        } else if (holder instanceof Pig2019AlbumTimelineTopbarVH) {
            ((Pig2019AlbumTimelineTopbarVH) holder).bindMember(member, false);
        } else if (holder instanceof MemberTimelineEventVH) {
            // The event before this one (null for the first) tells the row whether it starts a
            // day; the filtered events are the album window the row opens.
            int index = position - getHeaderCount();
            List data = getData();
            Object before = index > 0 ? data.get(index - 1) : null;
            MemberTimelineEvent previous = before instanceof MemberTimelineEvent ? (MemberTimelineEvent) before : null;
            ((MemberTimelineEventVH) holder).bind(index, (MemberTimelineEvent) data.get(index), previous,
                    controller.getFilteredItems());
        } else if (holder instanceof MemoryCardViewHolder) {
            if (memory != null && member != null) {
                ((MemoryCardViewHolder) holder).bind(holder.itemView.getContext(), member.getMId(), memory);
            }
        } else if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).bind(banner);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof MemberTimelineAlbumVH) {
            ((MemberTimelineAlbumVH) holder).recycleView();
        }
    }

    /** The shop banner: its picture ({@code web}) at its own aspect ratio; a tap opens {@code open_url}. */
    private static final class BannerHolder extends RecyclerView.ViewHolder {
        private final ImageView image;

        BannerHolder(ImageView image) {
            super(image);
            this.image = image;
        }

        void bind(UpdateTimelineBanner banner) {
            if (banner == null) return;
            int width = DensityUtils.screenWidth;
            int height = banner.getWidth() > 0 ? (int) (width * banner.getHeight() / banner.getWidth())
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            ViewGroup.LayoutParams lp = image.getLayoutParams();
            lp.height = height;
            image.setLayoutParams(lp);
            ImageLoader2.getInstance().displayUrl(null, banner.getWeb(), image);
            image.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(banner.getOpen_url())) {
                    PMWebActivity.start(v.getContext(), banner.getOpen_url());
                }
            });
        }
    }
}
