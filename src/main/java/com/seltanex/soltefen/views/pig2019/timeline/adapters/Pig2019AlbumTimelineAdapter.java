/*
 * Drives a RecyclerView timeline for one member, in three bands: header rows whose view types are
 * listed in noTimelineDataType, then the presenter's timeline items, then a single footer row. The
 * presenter owns the timeline data and its database and server loading. The adapter maps each
 * position to a view type and a data index by subtracting the header count. A member must be set
 * through resetMember or resetMemberNew before loads mean anything, since getBabyId gives -1
 * without one. The AI header row (type 8) is switched by showAIVH, and its card is built from
 * multiBarData, which keeps its milestone recommendation across setMultiBar calls.
 */
package com.seltanex.soltefen.views.pig2019.timeline.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.BaseViewHolder;
import airecommend.AIRecommendData;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.VideoTemplateBean;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumEventHolder;
import com.seltanex.soltefen.views.bravavan.home.models.BravaVanMultifunctionBarModel;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineBaseModel;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineEvent;
import com.seltanex.soltefen.views.familytree.memberlist.rv.MemberTimelineAlbumVH;
import com.seltanex.soltefen.views.familytree.memberlist.rv.MemberTimelineDiaryVH;
import com.seltanex.soltefen.views.familytree.memberlist.rv.MemberTimelineEventVH;
import com.seltanex.soltefen.views.pig2019.events.RefreshAlbumHeaderEvent;
import com.seltanex.soltefen.views.pig2019.timeline.Pig2019AlbumDataPresenter;
import com.soltefen.thcommon.util.NetworkUtils;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Pig2019AlbumTimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Ordered view types of the header rows; header position i shows entry i. In this class only
     * type 8 is ever added.
     */
    private final ArrayList<Integer> noTimelineDataType = new ArrayList<>();

    private IMember member;
    private final Pig2019AlbumDataPresenter presenter;

    private BravaVanMultifunctionBarModel multiBarData;

    /**
     * Read by the footer row; starts true, resetMember and resetMemberNew set it back to true, and
     * only setLoadingState clears it.
     */
    private boolean isLoading = true;
    /**
     * Taken from the RecyclerView on attach and cleared by recycle, so it is null before
     * attachment. The constructor's context goes only to the presenter.
     */
    private Context mContext;

    /**
     * The most recently created AI holder, used by clickAIRecommend and the template methods; null
     * until a type 8 row has been created.
     */
    private Pig2019AlbumTimelineAIVH aiView;

    public Pig2019AlbumTimelineAdapter(Context context) {
        presenter = new Pig2019AlbumDataPresenter(context, this);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    /**
     * After marking auto-sync as read, clears the global countdowns and drops the bar's AI faces
     * through setMultiBar(null), which still keeps any milestone recommendation.
     */
    public void setAutoSyncRead(long autoSyncRead) {
        presenter.setAutoSyncRead(autoSyncRead);
        GlobalData.clearAllTimelineAutoSyncCountDown();
        if(multiBarData != null && !CollectionUtils.isEmpty(multiBarData.aiData)) {
            setMultiBar(null);
        }
    }

    /**
     * Re-reads the member by its id so later binds see fresh data; it does not notify the list.
     */
    public void refreshMemberInfo() {
        if(member != null) {
            member = MemberProvider.getInstance().getMemberById(member.getMId());
        }
    }

    public int getHeaderIndex(Long time) {
        if(presenter != null && time != null) {
            Calendar.getInstance().setTimeInMillis(time);
            // Month lookup is delegated to the presenter; -1 is returned when time is null.
            return presenter.getMonthDataIndex(time);
        }
        return -1;
    }

    /**
     * The position indexes the presenter list directly, without subtracting headers; it returns 0
     * when the list is empty, the position is past the end, or the item is not an event.
     */
    public long getFirstIndexTime(int position) {
        List<MemberTimelineBaseModel> list = presenter.getTimelineData();
        if(list == null || list.isEmpty() || position >= list.size())
            return 0;
        MemberTimelineBaseModel baseModel = list.get(position);
        if(baseModel instanceof MemberTimelineEvent) {
            NEvents events = (NEvents) ((MemberTimelineEvent)baseModel).getData();
            return events.taken_at_gmt;
        }
        return 0;
    }

    /**
     * Switches to another member: clears presenter data and headers, asks the header to refresh,
     * redraws, then loads, but only if the member was found.
     */
    public void resetMember(String mid) {
        member = MemberProvider.getInstance().getMemberById(mid);

        presenter.reset();
        noTimelineDataType.clear();
        isLoading = true;

        //发消息更换header的内容
        EventBus.getDefault().post(new RefreshAlbumHeaderEvent());

        // A failure to notify is logged and reported instead of being thrown.
        try {
            notifyDataSetChanged();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            THStatisticsUtils.recordEventOnlyToOurServer("TimelineRefreshErr", "resetM:" + throwable.getMessage());
        }

        if(member != null) {
            // Flash-load path: quick load first, then the server when the network is up, otherwise
            // the database. The other path loads from the database and then the server.
            if(presenter.isFlashLoad()) {
                presenter.asyncFastLoading(getBabyId());
                if (NetworkUtils.isNetAvailable()) {
                    reloadFromServer();
                } else {
                    reloadFromDB();
                }
            }else {
                reloadFromDB();
                reloadFromServer();
            }
        }
    }

    /**
     * Unlike resetMember, it keeps the presenter's data and the header rows, does not notify, and
     * loads only from the server and only when the network is available.
     */
    public void resetMemberNew(String mid) {
        member = MemberProvider.getInstance().getMemberById(mid);

        isLoading = true;

        if(member != null) {
            if (NetworkUtils.isNetAvailable()) {
                reloadFromServer();
            }
        }

    }

    public void reloadFromDB() {
        presenter.asyncLoadFromDB(getBabyId());
    }

    public void reloadFromServer() {
        presenter.asyncLoadFromServer(getBabyId(), false);
    }

    public void clearAutoSyncRead() {
        presenter.clearAutoSyncRead();
    }

    // view type 8 is the AI recommendation header
    public void showAIVH(boolean visible) {
        // remove(viewType) receives an Integer, so it removes by value, not by index; the break
        // stops iteration right after the removal, so the loop never advances past a modified
        // list.
        if(!visible) {
            for(Integer viewType : noTimelineDataType) {
                if(viewType == 8) {
                    noTimelineDataType.remove(viewType);
                    break;
                }
            }
        }else {
            // The contains check keeps type 8 in the list at most once, appended after any other
            // headers.
            if(!noTimelineDataType.contains(8)) {
                noTimelineDataType.add(8);
            }
        }
        try {
            notifyDataSetChanged();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            THStatisticsUtils.recordEventOnlyToOurServer("TimelineRefreshErr", "showAI:" + throwable.getMessage());
        }
    }

    /** Acts as a tap on the AI card, when its row has been created. */
    public void clickAIRecommend() {
        if (aiView != null) {
            aiView.clickAIRoot(aiView.itemView);
        }
    }

    public void reloadAI() {
        presenter.reloadAIRecommendInDB(getBabyId());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 8 gives the AI card, 2 a diary row, 3 an album row, 999 the footer and 9 the top
        // bar; any other type falls through to the disabled-timeline row.
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder vh;

        if (viewType == 8) {
            View view = layoutInflater.inflate(R.layout.pig_2019_tab1_ai_and_ad, parent, false);
            // These rows have no TimelineController; the holder only keeps it for the header rows
            // MiceTimelineFragment builds.
            aiView = new Pig2019AlbumTimelineAIVH(view, null);
            vh = aiView;
        }else if (viewType == 2) {
            View view = layoutInflater.inflate(R.layout.member_timeline_diary, parent, false);
            vh = new MemberTimelineDiaryVH(view);
        }else if (viewType == 3) {
            View view = layoutInflater.inflate(R.layout.member_timeline_album, parent, false);
            vh = new MemberTimelineAlbumVH(view);
        }else if (viewType == 999) {
            View view = layoutInflater.inflate(R.layout.member_timeline_footer, parent, false);
            vh = new Pig2019AlbumTimelineFooterVH(view);
        } else if (viewType == 9) {
            View view = layoutInflater.inflate(R.layout.pig_2019_album_timeline_top_bar, parent, false);
            vh = new Pig2019AlbumTimelineTopbarVH(view);
        } else {
            View view = layoutInflater.inflate(R.layout.pig_2019_album_timeline_disable, parent, false);
            vh = new Pig2019AlbumTimelineDisableVH(view);
        }

        return vh;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Only album holders release their views here; the other holders need no cleanup.
        if(holder instanceof MemberTimelineAlbumVH) {
            ((MemberTimelineAlbumVH) holder).recycleView();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // With no payload, or a payload other than a String on the top bar, the row is fully
        // rebound; a String payload on the top bar only refreshes its member display.
        if(payloads.isEmpty())
            onBindViewHolder(holder, position);
        else {
            if(payloads.get(0) instanceof String && holder instanceof Pig2019AlbumTimelineTopbarVH) {
                ((Pig2019AlbumTimelineTopbarVH)holder).refreshCurrentMember();
            }else {
                onBindViewHolder(holder, position);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The last position is always the footer, because getItemCount adds one row for it.
        if (position == getItemCount() - 1) {
            ((Pig2019AlbumTimelineFooterVH)holder).updateFooterView(isLoading, presenter.getTimelineDataCount());
        }else if (holder instanceof MemberTimelineAlbumVH || holder instanceof MemberTimelineDiaryVH) {
            // The data index is position minus header count, and the previous event is the item
            // before it. With one header, position 1 gives index 0 and no previous event; position
            // 2 gives index 1 with index 0 as the previous event.
            Object before = position - getHeaderCount() - 1 >= 0 ? presenter.getTimelineData().get(position - getHeaderCount() - 1) : null;
            ((MemberTimelineEventVH)holder).bind(position - getHeaderCount(), (MemberTimelineEvent) presenter.getTimelineData().get(position - getHeaderCount()),
                    before instanceof MemberTimelineEvent ? (MemberTimelineEvent) before : null,
                    presenter.getData4AlbumShow());
        }else if(holder instanceof Pig2019AlbumTimelineTopbarVH) {
            ((Pig2019AlbumTimelineTopbarVH)holder).bindMember(member, false);
        }else if(holder instanceof Pig2019AlbumTimelineAIVH) {
            ((Pig2019AlbumTimelineAIVH)holder).bindCard(toAIRecommend(multiBarData), member);
        }else if(holder instanceof Pig2019AlbumTimelineDisableVH) {
            ((Pig2019AlbumTimelineDisableVH) holder).bindData(member);
        }else if(holder instanceof BaseViewHolder) {
            // Any other BaseViewHolder row binds the raw model at its data index.
            List<MemberTimelineBaseModel> list = presenter.getTimelineData();
            if(list != null){
                ((BaseViewHolder) holder).bindData(list.get(position - getHeaderCount()));
            }
        }
    }

    /** The AI row's card data: the bar's faces and its recommended milestone, or null without a bar. */
    private static AIRecommendData toAIRecommend(BravaVanMultifunctionBarModel bar) {
        if(bar == null) {
            return null;
        }
        AIRecommendData data = new AIRecommendData(bar.memberId, bar.aiData);
        data.milestone = bar.milestoneRecommendTag;
        return data;
    }

    /**
     * Each entry in noTimelineDataType is one header row.
     */
    public int getHeaderCount() {
        return noTimelineDataType.size();
    }

    public void refreshHint() {
        // Position 0 is the first header when there is one, otherwise the first data row or the
        // footer.
        notifyItemChanged(0);
    }

    /**
     * Nothing happens without a member. A milestone recommendation already held is carried over to
     * the new bar; when the new bar is null, a bar with the member's id and no AI data is created
     * just to hold it.
     */
    public void setMultiBar(BravaVanMultifunctionBarModel model) {
        if(member == null) {
            return;
        }
        NTagServerBean milestoneRecommend = null;
        if(multiBarData != null) {
            milestoneRecommend = multiBarData.milestoneRecommendTag;
        }

        multiBarData = model;

        if(milestoneRecommend != null) {
            if(multiBarData == null) {
                multiBarData = new BravaVanMultifunctionBarModel(member.getMId(), null);
            }
            multiBarData.milestoneRecommendTag = milestoneRecommend;
        }

        // A header's adapter position equals its index in noTimelineDataType, so j is the AI row's
        // position; only that row is rebound, and the whole list is refreshed only when there is
        // no AI row.
        for(int j = 0; j< noTimelineDataType.size(); j++) {
            int itemType = noTimelineDataType.get(j);
            if(itemType == 8) {
                notifyItemChanged(j);
                return;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the milestone on the current bar, creating one keyed by the member's id when none
     * exists, then rebinds the AI row the same way setMultiBar does.
     */
    public void refreshMilestoneRecommend(NTagServerBean milestoneRecommendTag) {
        if(multiBarData == null) {
            multiBarData = new BravaVanMultifunctionBarModel(member.getMId(), null);
        }
        multiBarData.milestoneRecommendTag = milestoneRecommendTag;

        for(int j = 0; j< noTimelineDataType.size(); j++) {
            int itemType = noTimelineDataType.get(j);
            if(itemType == 8) {
                notifyItemChanged(j);
                return;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With one header and three items, the count is 5: position 0 gives type 8, positions 1 to
        // 3 give the presenter's types for indices 0 to 2, and position 4 gives 999. With no
        // headers and no items, position 0 is the footer.
        if (position < noTimelineDataType.size()) {
            return noTimelineDataType.get(position);
        }
        else if (position == getItemCount() - 1) {
            return 999;
        }else{
            return presenter.getDataType(position - getHeaderCount());
        }
    }

    @Override
    public long getItemId(int position) {
        // Event rows get stable ids: a UUID id uses its hash, any other id is parsed as a number,
        // and a null id gives 0. Every other row uses its view type as its id.
        int type = getItemViewType(position);
        if (type == 2 || type == 3) {
            NEvents i = (NEvents) ((MemberTimelineEvent)getData().get(position - getHeaderCount())).getData();
            if(StringHelper.isUUID(i.id)) {
                return i.id.hashCode();
            }else {
                return i.id == null ? 0 : Long.valueOf(i.id);
            }
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // One extra row is always counted for the footer.
        return presenter.getTimelineDataCount() + getHeaderCount() + 1;
    }

    public List<MemberTimelineBaseModel> getData() {
        return presenter.getTimelineData();
    }

    /**
     * Drops the context and lets the presenter release its own resources.
     */
    public void recycle() {
        mContext = null;
        presenter.recycle();
    }

    /**
     * Only the footer row is rebound to show the new loading state.
     */
    public void setLoadingState(boolean loadingState) {
        isLoading = loadingState;
        notifyItemChanged(getItemCount() - 1);
    }

    public boolean hasLoaded() {
        return (member != null && member.getBabyId() > 0);
    }

    /**
     * -1 is passed to the presenter's loads when no member is set.
     */
    public long getBabyId() {
        return member == null ? -1 : member.getBabyId();
    }

    public void hideMvNewTemplateContent() {
        if(aiView != null) {
            aiView.setNewTemplate(null);
        }
    }

    /**
     * Makes sure the AI row is listed first; the template is applied only to a holder that has
     * already been created.
     */
    public void setMvNewTempContent(VideoTemplateBean templateBean) {
        showAIVH(true);
        if(aiView != null) {
            aiView.setNewTemplate(templateBean);
        }
    }

    /**
     * Finds the event with this id in the album-show list. When it is found, the screen opens on
     * that event with its index and the whole list as a browsing window; otherwise it opens with
     * only the id.
     */
    public void goEvent(Context context, String id) {
        List<NEvents> all = presenter.getData4AlbumShow();
        int index = -1;
        NEvents nEvent = null;
        for(NEvents item : all) {
            if(TextUtils.equals(item.id, id)) {
                index = all.indexOf(item);
                nEvent = item;
                break;
            }
        }
        if(index != -1) {
            AlbumSocialActivity.launch(context, new AlbumEventHolder(nEvent).setShowMore(false).setEventWindow(index, all));
        }else {
            AlbumSocialActivity.launch(context, new AlbumEventHolder(id).setShowMore(false));
        }
    }
}
