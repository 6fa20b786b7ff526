/*
 * Shows tag search results in a RecyclerView as one flat list, matching tags first and then
 * recommended tags, and turns a tap into either opening a tag's detail screen or picking the tag
 * for a moment. Data arrives through either setDatas call, and later pages arrive through
 * addNextPageData, which appends only to the matching tags. Every observer RecyclerView registers
 * is wrapped in a NotifyObserver with offset 1 before the superclass holds it. The click path
 * depends on momentId: when it is empty the tap opens detail screens, otherwise it ends in
 * reallyAddTag, which hands the chosen tag on.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagInstance.HeightOrWeightDetailActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.SearchImageTagForFamilyTreeActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.ImageTag.tagmanager.bean.NAllTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.SendSelectedTagEvent;
import com.seltanex.soltefen.views.milestone.base.NotifyObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchTagAdapter extends RecyclerView.Adapter {

    /**
     * Matching tags, shown from position 0. getData returns this live list: the list-based
     * setDatas clears it in place, but the bean-based one replaces it with a new list.
     */
    private List<NTagServerBean> mData = new ArrayList<>();
    /**
     * Items shown after every matching tag, at position mData.size() + i.
     */
    private List<NTagServerBean> mRecommendData = new ArrayList<>();
    /**
     * Maps each observer handed in by RecyclerView to the NotifyObserver wrapper actually
     * registered, so unregister can remove that same object.
     */
    private final Map<RecyclerView.AdapterDataObserver, RecyclerView.AdapterDataObserver> mObserverWrappers = new HashMap<>();
    /**
     * momentId switches tap behaviour: when it is empty the tap opens detail screens, otherwise it
     * selects the tag for that moment. tagSource travels with the selection event.
     */
    String momentId, tagSource;
    /**
     * from and babyId are only sent with the statistics event recorded on each tap.
     */
    String from;
    long babyId;

    public List<NTagServerBean> getData() {
        return mData;
    }

    public List<NTagServerBean> getRecommendData() {
        return mRecommendData;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public void setTagSource(String tagSource) {
        this.tagSource = tagSource;
    }

    /**
     * Replaces the matching tags with a new list. Recommendations are replaced only when the bean
     * carries some, so a null recommend list keeps the previous ones. A null bean changes nothing
     * and sends no notification.
     */
    public void setDatas(NAllTagServerBean datas) {
        if(null == datas) return;

        mData = new ArrayList<>();
        if(datas.getRecommendTags() != null) {
            mRecommendData = new ArrayList<>();
            mRecommendData.addAll(datas.getRecommendTags());
        }
        if(datas.tags != null) {
            mData.addAll(datas.tags);
        }
        notifyDataSetChanged();
    }

    /**
     * Refills both lists in place, so references returned earlier by getData and getRecommendData
     * see the new content. A null argument leaves its list empty.
     */
    public void setDatas(List<NTagServerBean> tags, List<NTagServerBean> recommendTags) {
        if(mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        if(tags != null) {
            mData.addAll(tags);
        }
        if(mRecommendData == null) {
            mRecommendData = new ArrayList<>();
        } else {
            mRecommendData.clear();
        }
        if(recommendTags != null) {
            mRecommendData.addAll(recommendTags);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a further page of matching tags. Recommendations stay at the end, so the inserted
     * range sits between the old tags and the recommendations. A null bean or a null tags list
     * does nothing.
     */
    public void addNextPageData(NAllTagServerBean bean) {
        if(null == bean) return;

        // Computed before the append, from the old size. Every report is shifted by one in
        // NotifyObserver, so with 20 tags and 3 recommendations index is 19: item 19 is refreshed
        // and the insert is reported starting at 20, whatever the recommendations.
        int index = mData.size() - 1;
        if(bean.tags != null) {
            mData.addAll(bean.tags);
            notifyItemChanged(index - 1);
            notifyItemRangeInserted(index, bean.tags.size());
        }
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_tag_list_item, parent, false);
        return new LocalItemHolder(v);
    }

    /**
     * Positions map onto the two lists back to back. With 20 tags and 3 recommendations, position
     * 19 binds mData.get(19) and position 21 binds mRecommendData.get(1).
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(position <= mData.size()-1)
            ((LocalItemHolder) holder).setData(position, mData.get(position));
        else
            ((LocalItemHolder) holder).setData(position, mRecommendData.get(position - mData.size()));
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // The superclass holds the wrapper, not the caller's observer, so the wrapper is recorded
        // for unregister.
        NotifyObserver wrapper = new NotifyObserver(observer, 1);
        mObserverWrappers.put(observer, wrapper);
        super.registerAdapterDataObserver(wrapper);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        RecyclerView.AdapterDataObserver wrapper = mObserverWrappers.remove(observer);
        // Falls back to the raw observer when no wrapper was recorded for it.
        super.unregisterAdapterDataObserver(wrapper != null ? wrapper : observer);
    }

    @Override
    public int getItemCount() {
        // Recommendations count toward the total, so an empty tag list with 3 recommendations
        // still shows 3 rows.
        return mData.size() + mRecommendData.size();
    }

    class LocalItemHolder extends RecyclerView.ViewHolder{

        public ImageView imageIv;
        public TextView eventTitle;
        public TextView mNumTv;

        public LocalItemHolder(View itemView) {
            super(itemView);

            imageIv = itemView.findViewById(R.id.iv_image);
            eventTitle = itemView.findViewById(R.id.tv_title);
            mNumTv = itemView.findViewById(R.id.tv_num);
        }

        /**
         * Binds one row and rewires its click listener on every bind, so a reused holder acts on
         * the bean it currently shows.
         */
        private void setData(int position, NTagServerBean bean) {
            eventTitle.setText(bean.tag_name);
            // Only the first cover is shown. A null or empty covers array passes null, which hides
            // the thumbnail.
            String url = bean.covers != null && bean.covers.length > 0 ? bean.covers[0] : null;
            showThumb(url);
            mNumTv.setText(Global.getString(R.string.res_num, bean.pictures_count, bean.videos_count));
            // The last row, counting recommendations, gets a 50dp bottom margin. Every other row
            // is set back to 0 because a holder that once showed the last row may be reused for
            // another row.
            ViewHelper.setMargins(itemView, 0, 0, 0, position == getItemCount()-1 ? DeviceUtils.dpToPx(50) : 0);
            itemView.setOnClickListener(v -> {
                THStatisticsUtils.recordEvent(babyId, "tag_input_name_old", "from", from);
                if (TextUtils.isEmpty(momentId)){
                    // Height and weight tags, recognised by id, open their own detail screen. All
                    // other tags open the generic detail screen.
                    if(TagUtil.isHeightTagId(bean.id) || TagUtil.isWeightTagId(bean.id)){
                        v.getContext().startActivity(HeightOrWeightDetailActivity.createIntent(v.getContext(), bean.l_babyId, bean.id));
                    }else {
                        NTagDetailActivity.TagDetailParams params = new NTagDetailActivity.TagDetailParams(bean.id, bean.l_babyId)
                                .setEditTagName(bean.isRecommendTag() ? bean.tag_name : null);
                        if ("yesteryear".equals(bean.tag_flag)) params.setCanManage(false);
                        NTagDetailActivity.start(v.getContext(), params);
                    }
                } else {
                    // A recommended tag is first created on the server and the tag returned is
                    // then picked. If the request fails, nothing is selected.
                    if (bean.isRecommendTag()){
                        ImageTagServiceFactory.createTag(bean.l_babyId, bean.tag_name, new THDataCallback<TagEntityForServer>() {
                            @Override
                            public void dataLoadSuccess(int REQUEST_TYPE, TagEntityForServer b) {
                                reallyAddTag(bean.l_babyId, b.tag);
                            }

                            @Override
                            public void dataLoadFail(int REQUEST_TYPE, ServerError error) {
                            }
                        });
                    } else if(bean != null){
                        TagEntity tag = bean.getTag();
                        // Without an attached TagEntity, one is built from the bean's id and name.
                        // An attached one that lacks an id gets both the id and the name filled in
                        // from the bean.
                        if(tag == null){
                            tag = TagEntity.newBuilder().tag_id(bean.id).tag_name(bean.tag_name).build();
                        } else {
                            if(TextUtils.isEmpty(tag.tag_id)) {
                                tag.tag_id = bean.id;
                                tag.tag_name = bean.tag_name;
                            }
                        }
                        reallyAddTag(bean.l_babyId, tag);
                    }
                }
            });
        }

        /**
         * Height and weight tags go back to the hosting activity, which must be a
         * SearchImageTagForFamilyTreeActivity or the cast throws. Every other tag is posted on the
         * default EventBus as a SendSelectedTagEvent carrying this adapter's momentId and
         * tagSource.
         */
        private void reallyAddTag(long l_babyId, TagEntity tag) {
            if(TagUtil.isHeightTagId(tag.tag_id)){
                ((SearchImageTagForFamilyTreeActivity) imageIv.getContext()).createHeightOrWeightTag(true, l_babyId, tag);
            }else if(TagUtil.isWeightTagId(tag.tag_id)){
                ((SearchImageTagForFamilyTreeActivity) imageIv.getContext()).createHeightOrWeightTag(false, l_babyId, tag);
            } else {
                EventBus.getDefault().post(new SendSelectedTagEvent(momentId, tag, tagSource));
            }
        }

        private void showThumb(String thumb) {
            if(!TextUtils.isEmpty(thumb) ) {
                imageIv.setVisibility(View.VISIBLE);
                // Requests the small-width variant of the cover URL.
                ImageLoaderHelper.getInstance().show(ImageLoaderHelper.getFullUrlFromWith(thumb, ImageLoaderHelper.IMG_WIDTH_SMALL), imageIv);
            } else {
                imageIv.setVisibility(View.GONE);
            }
        }
    }
}
