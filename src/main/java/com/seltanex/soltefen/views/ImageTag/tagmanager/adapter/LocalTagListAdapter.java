/*
 * A RecyclerView adapter that lists tags with a thumbnail, name and picture and video counts, and
 * filters them by name as the user types. setCopyDatas holds the full list and setDatas the shown
 * one. The Filter reads one of them under dataLock and publishes its result back through setDatas.
 * Tapping a row opens a detail screen when no moment id is set, and otherwise posts a
 * SendSelectedTagEvent on EventBus. setCopyDatas must be called before any filtering, because an
 * empty query reads copyDatas directly.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.ImageTag.tagInstance.HeightOrWeightDetailActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.SearchImageTagForFamilyTreeActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.SendSelectedTagEvent;
import com.seltanex.soltefen.views.milestone.TagDetailActivity;
import com.seltanex.soltefen.views.milestone.base.NotifyObserver;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LocalTagListAdapter extends RecyclerView.Adapter implements Filterable {

    SearchImageTagForFamilyTreeActivity activity;
    /**
     * The list that is shown; getItemCount and onBindViewHolder read it, and setDatas replaces the
     * reference rather than copying.
     */
    private List<TagDetailEntity> mDatas = new ArrayList<>();
    /**
     * The full unfiltered list; null until setCopyDatas, which copies the given entries into it.
     */
    private List<TagDetailEntity> copyDatas;
    Filter filter;
    /**
     * Length of the last non-empty query, reset to 0 on an empty one; it decides whether the next
     * query may narrow mDatas.
     */
    int lastLength;
    private String lastText = "";
    /**
     * performFiltering runs on a Filter worker thread while setDatas runs on the UI thread, so
     * list swaps and snapshots share this lock.
     */
    private final Object dataLock = new Object();
    /**
     * Maps each observer RecyclerView registers to its NotifyObserver wrapper, so unregistering
     * removes the wrapper that was actually registered.
     */
    private final Map<RecyclerView.AdapterDataObserver, RecyclerView.AdapterDataObserver> wrappedObservers = new HashMap<>();
    /**
     * When non-empty, a row tap selects the tag for this moment instead of opening a detail
     * screen.
     */
    String momentId;
    long taken;
    String from;
    long babyId;

    public LocalTagListAdapter(SearchImageTagForFamilyTreeActivity activity) {
        this.activity = activity;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public void setTaken(long taken) {
        this.taken = taken;
    }

    String tagSource;

    public void setTagSource(String tagSource) {
        this.tagSource = tagSource;
    }

    public void setDatas(List<TagDetailEntity> datas) {
        synchronized (dataLock) {
            // A null list becomes empty, so getItemCount never dereferences null.
            mDatas = datas == null ? new ArrayList<>() : datas;
        }
        notifyDataSetChanged();
    }

    public void setCopyDatas(List<TagDetailEntity> datas) {
        synchronized (dataLock) {
            if(copyDatas==null) {
                copyDatas = new ArrayList<>();
            }
            copyDatas.clear();
            // Copies the entries, so later changes to the caller's list do not reach the full
            // list.
            copyDatas.addAll(datas);
        }
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_tag_list_item, parent, false);
        return new LocalItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LocalItemHolder viewHolder = (LocalItemHolder) holder;
        viewHolder.setData(position, mDatas.get(position));
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        NotifyObserver wrapper = new NotifyObserver(observer, 1);
        wrappedObservers.put(observer, wrapper);
        // RecyclerView only ever receives the wrapper.
        super.registerAdapterDataObserver(wrapper);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        RecyclerView.AdapterDataObserver wrapper = wrappedObservers.remove(observer);
        // Falls back to the given observer when it was never wrapped here.
        super.unregisterAdapterDataObserver(wrapper != null ? wrapper : observer);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence s) {
                    FilterResults filterResults = new FilterResults();
                    // A null or empty query restores the full list and resets the narrowing state.
                    if (s == null || s.length() == 0) {
                        filterResults.values = copyDatas;
                        filterResults.count = copyDatas.size();
                        lastLength = 0;
                        lastText = "";
                        return filterResults;
                    }
                    // The query is trimmed, so "ab " filters the same as "ab".
                    String text = s.toString().trim();
                    // A longer query containing the previous one narrows the current results;
                    // otherwise search the full copy again
                    boolean narrow = text.length() > lastLength && text.toLowerCase().contains(lastText.toLowerCase());
                    List<TagDetailEntity> source;
                    synchronized (dataLock) {
                        // A copy is taken under the lock so the loop is not disturbed when the UI
                        // thread swaps mDatas.
                        source = new ArrayList<>(narrow ? mDatas : copyDatas);
                    }
                    int count = source.size();
                    ArrayList<TagDetailEntity> values = new ArrayList<>();
                    // Example: with "a" shown (lastLength 1), typing "ab" scans only the current
                    // "a" matches. Deleting back to "a" rescans copyDatas, as does a longer query
                    // that does not contain the previous one.
                    for (int i = 0; i < count; i++) {
                        TagDetailEntity temp = source.get(i);
                        String name = temp.getTag().tag_name;
                        // Case-insensitive substring match; entries with an empty name never
                        // match.
                        if (!TextUtils.isEmpty(name) && name.toLowerCase().contains(text.toLowerCase())) {
                            values.add(temp);
                        }
                    }
                    filterResults.values = values;
                    filterResults.count = values.size();
                    lastLength = text.length();
                    lastText = text;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence s, FilterResults filterResults) {
                    // Runs on the UI thread. setDatas already notifies, so the notify calls below
                    // repeat it.
                    setDatas((List<TagDetailEntity>) filterResults.values);
                    if (filterResults.count > 0) {
                        notifyDataSetChanged();
                        // With matches for a non-empty query, the activity is asked to show its
                        // history when it reports fromCreate.
                        if (activity != null && activity.fromCreate()) {
                            if (s.length() != 0)
                                activity.showHistory(true);
                        }
                    } else if (s.length() != 0) {
                        notifyDataSetChanged();
                    } else {
                        // An empty query that yields nothing falls back to the full list.
                        setDatas(copyDatas);
                    }
                }
            };
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up the row's views once per holder; setData is run again on every bind.
     */
    class LocalItemHolder extends RecyclerView.ViewHolder {

        public ImageView imageIv;
        public TextView eventTitle;
        public TextView mNumTv;

        public LocalItemHolder(View view) {
            super(view);
            imageIv = view.findViewById(R.id.iv_image);
            eventTitle = view.findViewById(R.id.tv_title);
            mNumTv = view.findViewById(R.id.tv_num);
        }

        private void setData(int position, TagDetailEntity data) {
            if (data == null || data.getTag() == null)
                return;
            eventTitle.setText(data.tag.tag_name);
            // The listener is replaced on each bind so it captures this row's current data.
            itemView.setOnClickListener(view -> {
                THStatisticsUtils.recordEvent(getAdapter().babyId, "tag_input_name_old", "from", getAdapter().from);
                // Without a moment id, the row opens a detail screen: height and weight tags first
                // set the tag's user_id from the baby's member id.
                if (TextUtils.isEmpty(getAdapter().momentId)) {
                    if(TagUtil.isHeightTag(data.tag_id, data.tag.tag_name)){
                        data.tag.user_id = MemberProvider.getInstance().getMemberIdByBabyId(data.baby_id);
                        view.getContext().startActivity(HeightOrWeightDetailActivity.getLaunchIntent(view.getContext(), data.baby_id, data.tag.tag_id));
                    }else if(TagUtil.isWeightTag(data.tag_id, data.tag.tag_name)){
                        data.tag.user_id = MemberProvider.getInstance().getMemberIdByBabyId(data.baby_id);
                        view.getContext().startActivity(HeightOrWeightDetailActivity.getLaunchIntent(view.getContext(), data.baby_id, data.tag.tag_id));
                    }else {
                        TagDetailActivity.launchActivity(view.getContext(), data.tag, data.baby_id, -1);
                    }
                } else {
                    // With a moment id, the selection goes out as an event carrying the taken
                    // time, moment id, tag and tag source.
                    EventBus.getDefault().post(new SendSelectedTagEvent(getAdapter().taken, getAdapter().momentId, data.getTag(), getAdapter().tagSource));
                }
            });
            // The single moment is wrapped in a list. A null moment gives a one-element list
            // holding null, so showThumb hides the image.
            showThumb(Arrays.asList(data.getMoment()));
            mNumTv.setText(Global.getString(R.string.res_num, data.picture_count, data.video_count));
            // Only the last row gets a 50dp bottom margin; e.g. with 10 rows, position 9. Others
            // are reset to 0 so recycled holders drop it.
            ViewHelper.setMargins(itemView, 0, 0, 0, position == getItemCount() - 1 ? DeviceUtils.dpToPx(50) : 0);
        }

        private void showThumb(List<NMoment> moments) {
            if (moments != null) {
                if (moments.size() > 0) {
                    NMoment moment = moments.get(0);
                    if (moment != null) {
                        imageIv.setVisibility(View.VISIBLE);
                        ImageLoaderHelper.getInstance().show(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), imageIv);
                    } else {
                        // INVISIBLE rather than GONE keeps the image's space, so titles stay
                        // aligned across rows.
                        imageIv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    imageIv.setVisibility(View.INVISIBLE);
                }
            } else {
                imageIv.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Gives the holder the outer adapter's momentId, from, babyId, taken and tagSource at tap
         * time.
         */
        private LocalTagListAdapter getAdapter() {
            return LocalTagListAdapter.this;
        }
    }

}
