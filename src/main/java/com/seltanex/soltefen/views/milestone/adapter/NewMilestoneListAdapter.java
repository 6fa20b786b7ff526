/*
 * Shows a searchable list that mixes GrowthEvent milestones and TagDetailEntity tags in one
 * RecyclerView, on top of BaseRecyclerAdapter. The adapter keeps two lists: mDatas holds the rows
 * on screen, and copyDatas holds the full set that the filter searches and restores from. The
 * filter replaces mDatas with the matches. Remove calls also drop the row from copyDatas. Lookup
 * and edit methods translate between adapter positions and list indexes by counting an optional
 * header. Each holder picks its layout values from the concrete type of the item it is bound to.
 */
package com.seltanex.soltefen.views.milestone.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Constants;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.MilestoneDetailActivity;
import com.seltanex.soltefen.views.milestone.TagDetailActivity;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.views.milestone.base.NotifyObserver;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.milestone.view.MilestoneListHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NewMilestoneListAdapter extends BaseRecyclerAdapter<Object> implements Filterable {

    /**
     * Called from onBind whenever the last list row is bound; it stays silent while null.
     */
    private LoadMoreDataListener mLoadMoreListener;

    private boolean showLoading = true;
    private boolean showDivide = true;

    private String eventId;
    /**
     * Full unfiltered list. Filtering reads it on an empty query or a broadened one, so it must be
     * set through setCopyDatas before the filter runs.
     */
    private List<Object> copyDatas;

    public void setLoadMoreListener(LoadMoreDataListener mLoadMoreListener) {
        this.mLoadMoreListener = mLoadMoreListener;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setShowDivide(boolean showDivide) {
        this.showDivide = showDivide;
    }
    public void setSelected(String id){
        this.eventId = id;
    }
    /**
     * Copies the elements into a list owned by this adapter, so later changes to mDatas or to the
     * caller's list do not alter it. datas must not be null, since addAll throws on null.
     */
    public void setCopyDatas(List<Object> datas){
        if(copyDatas==null){
            copyDatas = new ArrayList<>();
        }else {
            copyDatas.clear();
        }
        copyDatas.addAll(datas);
    }
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.milestone_list_item, parent, false);
        return new MilestoneListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For view type 1000, when the item view is a MilestoneListHeader in search mode, input
        // focus is put back on its field after rebinding, before the base class binds the row.
        if(getItemViewType(position) == 1000){
            if(holder.itemView instanceof MilestoneListHeader &&
                    ((MilestoneListHeader)holder.itemView).isSearchMode()) {
                ((MilestoneListHeader) holder.itemView).setInputFocus();
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, Object item) {
        ((MilestoneListHolder)holder).setData(position, item);
        // Asks for more data once the bound position reaches the last index; with 10 rows, binding
        // position 9 fires loadMore. The listener can fire again each time that row is rebound.
        if(mLoadMoreListener != null && position >= mDatas.size() - 1){
            mLoadMoreListener.loadMore();
        }
    }

    /**
     * Returns an adapter position, which is the list index plus one when a header is shown. For
     * example, index 3 with a header gives 4. The id lookup runs when the event is not in the list.
     */
    public int getPositionByData(GrowthEvent event){
        int position = mDatas.indexOf(event);
        if(position < 0){
            position = getPositionById(event.id);
        }else {
            position += (getHeaderView() == null ? 0 : 1);
        }
        return position;
    }

    /**
     * Matches by GrowthEvent id, or by tag_id for any other item, and returns the first hit
     * shifted by one for a header.
     */
    public int getPositionById(String id){
        int position = -2;
        for (int i = 0; i < mDatas.size(); i++) {
            Object item = mDatas.get(i);
            String tmpId;
            if(item instanceof GrowthEvent){
                tmpId = ((GrowthEvent) item).id;
            }else {
                // Every item that is not a GrowthEvent is cast to TagDetailEntity, so mDatas must
                // hold only these two types or this throws.
                tmpId = ((TagDetailEntity) item).getTag().tag_id;
            }
            if(tmpId.equals(id)) {
                position = i;
                break;
            }
        }
        // With no match the result is -2 without a header and -1 with one, so callers see a
        // negative value.
        position += (getHeaderView() == null ? 0 : 1);
        return position;
    }

    /**
     * Takes an adapter position and turns it into a list index. The same entry is then removed
     * from copyDatas, which must already be set.
     */
    @Override
    public void remove(int position) {
        if(getHeaderView() != null){
            position --;
        }
        Object item = getItem(position);
        super.remove(position);
        // Drops the first equal element from copyDatas, so a later empty filter query does not
        // bring the removed row back.
        copyDatas.remove(item);
    }

    public void remove(GrowthEvent event){
        // Converts the adapter position back to a list index. When the event is not found and no
        // header is shown, -2 stays negative and nothing is removed.
        int position = getPositionByData(event) - (getHeaderView() == null ? 0 : 1);
        if(position >= 0){
            mDatas.remove(position);
        }
    }

    public void update(GrowthEvent event){
        // Takes out the stored entry and re-inserts the new event through add, so a changed date
        // moves it to its sorted place. An event not in the list is ignored rather than added.
        int position = getPositionByData(event) - (getHeaderView() == null ? 0 : 1);
        if(position >= 0){
            mDatas.remove(position);
            add(event);
        }
    }

    /**
     * Finds the first TagDetailEntity whose tag_id equals the given tag's. tmpPosition only
     * advances past non-matching rows, so it ends at the match's index.
     */
    public void update(TagEntity tagEntity){
        if(mDatas != null){
            boolean find = false;
            int tmpPosition = 0;
            for (Object tmpData : mDatas) {
                if(tmpData instanceof TagDetailEntity
                        && tagEntity.tag_id.equals(((TagDetailEntity) tmpData).getTag().tag_id)) {
                    find = true;
                    break;
                }
                tmpPosition++;
            }
            if(find){
                ((TagDetailEntity)mDatas.get(tmpPosition)).tag = tagEntity;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces the visible rows only. copyDatas is left as it was, so an empty filter query brings
     * back the old full list.
     */
    public void update(List<GrowthEvent> events) {
        mDatas.clear();
        mDatas.addAll(events);
    }

    /**
     * Re-sorts the whole list with com.seltanex.soltefen.Constants.reverseCompar after every insert, so the insertion
     * point doesn't matter.
     */
    public void add(GrowthEvent event) {
        mDatas.add(event);
        Collections.sort(mDatas, com.seltanex.soltefen.Constants.reverseCompar);
        mDatas.indexOf(event);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Each observer that RecyclerView registers is wrapped in a NotifyObserver, built with 1,
        // before it reaches the base class, so change notifications pass through the wrapper.
        super.registerAdapterDataObserver(new NotifyObserver(observer, 1));
    }

    @Override
    public Filter getFilter() {
        // Built once and reused, so lastLength and lastQuery carry over between queries.
        if(filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    FilterResults results = new FilterResults();

                    // An empty or null query returns the full copy and resets the narrowing state,
                    // so the next typed character scans everything.
                    if(constraint == null || constraint.length() == 0) {
                        results.values = copyDatas;
                        results.count = copyDatas.size();

                        lastLength = 0;
                        lastQuery = "";
                    } else {
                        String s = constraint.toString().trim();
                        // A longer query containing the previous one is matched against the rows
                        // already shown; any other starts again from copyDatas. Typing "ba" after
                        // "b" scans only the "b" matches, while deleting back to "b" rescans
                        // everything.
                        boolean narrow = s.length() > lastLength && s.contains(lastQuery);
                        // The source is snapshotted because Filter runs performFiltering on a
                        // worker thread while mDatas may change on the main thread.
                        List<Object> source = new ArrayList<>(narrow ? mDatas : copyDatas);
                        int size = source.size();
                        List<Object> tempList = new ArrayList<>();
                        for(int i = 0; i < size; i++) {
                            Object data = source.get(i);
                            String content = null;
                            if(data instanceof GrowthEvent){
                                content = ((GrowthEvent)data).caption;
                            }else if(data instanceof TagDetailEntity){
                                content = ((TagDetailEntity)data).getTag().tag_name;
                            }
                            // Case-insensitive substring match on the caption or tag name. Rows
                            // whose text is empty never match, so a query of "a" skips an event
                            // with a null caption.
                            if (!TextUtils.isEmpty(content) && content.toLowerCase().contains(s.toLowerCase())) {
                                tempList.add(data);
                            }
                        }
                        results.values = tempList;
                        results.count = tempList.size();
                        // Stores the trimmed query, so the next call can decide whether to narrow.
                        lastLength = s.length();
                        lastQuery = s;
                    }

                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread. It installs the results first, then refreshes when
                    // there are matches or when a non-empty query matched nothing.
                    setData((List<Object>) results.values);
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        // A non-empty query with no matches refreshes to an empty list. An empty
                        // query with zero results reinstalls copyDatas directly.
                        if(constraint != null && constraint.length() != 0){
                            notifyDataSetChanged();
                        }else {
                            setData(copyDatas);
                        }
                    }
                }
            } ;
        }
        return filter;
    }
    /**
     * Lazily created filter, plus the length and text of the last trimmed non-empty query. They
     * start at 0 and "", so the first query always scans copyDatas.
     */
    Filter filter;
    int lastLength;
    String lastQuery = "";

    /**
     * Binds one row. Holders are recycled between events and tags, so each branch sets the title
     * color and the count view's visibility itself.
     */
    class MilestoneListHolder extends Holder {
        public ImageView eventIcon, imageIv;
        public TextView eventTitle, eventTime, mNumTv;
        /**
         * Position at bind time, passed to TagDetailActivity when a tag row is clicked.
         */
        private int position;

        public MilestoneListHolder(View itemView) {
            super(itemView);
            eventIcon = (ImageView) itemView.findViewById(R.id.iv_milestone_type);
            imageIv = (ImageView) itemView.findViewById(R.id.iv_milestone_image);
            eventTitle = (TextView) itemView.findViewById(R.id.tv_milestone_title);
            eventTime = (TextView) itemView.findViewById(R.id.tv_milestone_time);
            mNumTv=(TextView)itemView.findViewById(R.id.tv_num);
        }

        /**
         * Items of any other type leave the views as the previous bind left them.
         */
        public void setData(int position, Object data) {
            this.position = position;
            if(data instanceof GrowthEvent){
                setGrowthEvent((GrowthEvent)data);
            }else if(data instanceof TagDetailEntity){
                setTag((TagDetailEntity)data);
            }
        }

        private void setTag(final TagDetailEntity data) {
            if (data == null || data.getTag() == null || data.getMoment()==null) {
                return;
            }

            resizeIconView();

            // A tag with no icon URL shows the default tag drawable. That drawable also serves as
            // the loader's placeholder.
            if (!TextUtils.isEmpty(data.tag.tag_icon)) {
                ImageLoaderHelper.getInstance().show(data.tag.tag_icon, eventIcon, R.drawable.icon_tag_default_yellow, null);
            } else {
                eventIcon.setImageResource(R.drawable.icon_tag_default_yellow);
            }

            // Uses the tag's own color string when present, else the fixed #ffb62d. A malformed
            // string makes Color.parseColor throw.
            if (!TextUtils.isEmpty(data.tag.tag_color)) {
                eventTitle.setTextColor(Color.parseColor(data.tag.tag_color));
            } else {
                eventTitle.setTextColor(Color.parseColor("#ffb62d"));
            }
            eventTitle.setText(data.tag.tag_name);
            // Tag timestamps are in seconds and scaled to milliseconds; for example 1500000000
            // becomes 1500000000000. The age text from the birthday is appended after " · " only
            // when it is not empty.
            String tmpStr = DateHelper.ymddayFromBirthday(data.baby_id, new Date(data.moment_taken_at_gmt * 1000L));
            if(TextUtils.isEmpty(tmpStr)) {
                eventTime.setText(DateHelper.prettifyDate(new Date(data.moment_taken_at_gmt * 1000L)));
            }else{
                eventTime.setText(DateHelper.prettifyDate(new Date(data.moment_taken_at_gmt * 1000L)) + " · " + tmpStr);
            }
            // Rebound on every bind, so the click always opens the item currently shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagDetailActivity.launchActivity(v.getContext(), data.tag, data.baby_id, position);
                }
            });

            if(data.moment!=null){
                showThumb(Arrays.asList(data.getMoment()));
            }

            // Fills the res_num string with the picture and video counts. Only tag rows show this
            // view.
            mNumTv.setText(Global.getString(R.string.res_num,data.picture_count,data.video_count));
            mNumTv.setVisibility(View.VISIBLE);
        }


        private void setGrowthEvent(final GrowthEvent data) {
            if (data == null) {
                return;
            }

            resizeIconView();

            // The event's icon URL and color are used when it has an icon; otherwise the title
            // falls back to the black_50 color resource.
            if (data.getIcon() != null) {
                ImageLoaderHelper.getInstance().show(data.getIcon().url, eventIcon);
                eventTitle.setTextColor(Color.parseColor(data.icon.color));
            } else {
                eventTitle.setTextColor(ResourceUtils.getColorResource(R.color.black_50));
            }
            eventTitle.setText(data.caption);
            // Event timestamps are used as milliseconds without scaling, unlike the tag timestamps
            // above.
            String tmpStr = DateHelper.ymddayFromBirthday(data.baby_id, new Date(data.taken_at_gmt));
            if(TextUtils.isEmpty(tmpStr)) {
                eventTime.setText(DateHelper.prettifyDate(new Date(data.taken_at_gmt)));
            }else{
                eventTime.setText(DateHelper.prettifyDate(new Date(data.taken_at_gmt)) + " · " + tmpStr);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MilestoneDetailActivity.startMilestoneDetailActivity(v.getContext(), data);
                }
            });

            showThumb(data.getCover());
            // Hidden here because a recycled holder may still show counts from a tag row.
            mNumTv.setVisibility(View.GONE);
        }
        /**
         * Loads only the first moment's small picture. The thumbnail is hidden when the list is
         * null or empty.
         */
        private void showThumb(List<NMoment> covers) {
            if (covers != null && covers.size() > 0) {
                imageIv.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().show(covers.get(0).getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), imageIv);
            } else {
                imageIv.setVisibility(View.GONE);
            }
        }
        private void resizeIconView() {
            // At 720 px screen width or less the icon is set to 24dp square. Wider screens keep
            // the layout size.
            if(DeviceUtils.screenWPixels <= 720) {// shrink the icon on narrow screens
                ViewGroup.LayoutParams lp = eventIcon.getLayoutParams();
                lp.width = DeviceUtils.dpToPx(24);
                lp.height = DeviceUtils.dpToPx(24);
                eventIcon.setLayoutParams(lp);
            }
        }
    }

    /**
     * Paging callback, invoked from onBind when the last row is bound.
     */
    public interface LoadMoreDataListener{
        void loadMore();
    }
}
