/*
 * A RecyclerView adapter for a list of growth events and tag entries. Two fixed height and weight
 * rows always come first, with an optional search header above them and an optional empty-state
 * footer at the end. Adapter positions map to mDatas by subtracting 2, or 3 when the header is
 * shown, and every position lookup, removal and bind uses that offset. A Filter does
 * case-insensitive caption search, using copyDatas as the full snapshot and mDatas as the current
 * view. copyDatas must be filled through setCopyDatas before filtering or remove(int) runs.
 */
package com.seltanex.soltefen.views.ImageTag.taglist;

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
import com.seltanex.soltefen.Constants;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.image_tag.tagInstance.HeightOrWeightDetailActivity;
import com.seltanex.soltefen.views.ImageTag.taglist.view.HeaderHolder;
import com.seltanex.soltefen.views.ImageTag.taglist.view.NewMilestoneListHeader;
import com.seltanex.soltefen.views.ImageTag.tagmanager.AddPhotoForTagActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.MilestoneDetailActivity;
import com.seltanex.soltefen.views.milestone.TagDetailActivity;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.views.milestone.base.NotifyObserver;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.loopeer.shadow.ShadowView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * mDatas holds GrowthEvent and TagDetailEntity objects side by side. Binding and search check for
 * both types, while getPositionById casts anything that is not a GrowthEvent to TagDetailEntity.
 */
public class TagListAdapter extends BaseRecyclerAdapter<Object> implements Filterable {
    /**
     * The baby id is handed to the header, the footer and the height and weight rows. It is also
     * written into the height or weight tag before its click handler runs.
     */
    private long babyId;
    private boolean showDivide = true;
    /**
     * When set, one extra row at the last position shows the empty-state footer.
     */
    private boolean needFooter = false;
    private boolean needHeader = false;
    /**
     * The listener is attached only when a header view is created in onCreate, so
     * setSearchModeListener must run before that to take effect.
     */
    NewMilestoneListHeader.OnSearchModeListener modeListener;
    private List<TagEntity> topDatas;
    /**
     * Supplies the tags for the height and weight rows; while it is null, both rows show
     * placeholder text.
     */
    private TagListHelper dataSource;

    public void setNeedFooter(boolean needFooter) {
        this.needFooter = needFooter;

        // Turning the footer on empties the data list, so the adapter then shows only the header,
        // the height and weight rows, and the footer.
        if(needFooter) {
            if(mDatas != null)
                mDatas.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * No notify call is made here, so the new row count appears only after the next data change.
     */
    public void setNeedHeader(boolean needHeader) {
        this.needHeader = needHeader;
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, Object item) {

    }

    /**
     * View types 1000 (header), 1001 (normal item) and 1002 (footer) are written as literals in
     * this class; only the height and weight types are named.
     */
    public static final int TYPE_HEIGHT = 1003;
    public static final int TYPE_WEIGHT = 1004;

    @Override
    public int getItemCount() {
        // The two trailing 1s are the height and weight rows. For example, 5 items with both
        // header and footer give 5 + 1 + 1 + 2 = 9 rows.
        return mDatas.size() + (needHeader ? 1 : 0) + (needFooter ? 1 : 0) + 1 + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Any view type other than the five handled below leaves the holder null.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 1000:
                NewMilestoneListHeader header = new NewMilestoneListHeader(parent.getContext());
                // The header gets this adapter so it can reach the adapter, which includes the
                // search filter.
                header.setAdapter(this);
                header.setOnSearchModeListener(modeListener);
                holder = new HeaderHolder(header);
                break;
            // Normal items and the height and weight rows share one layout. They differ only in
            // how onBindViewHolder fills the MilestoneListHolder.
            case 1001:
            case TYPE_HEIGHT:
            case TYPE_WEIGHT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.milestone_list_item, parent, false);
                holder = new MilestoneListHolder(view);
                break;
            case 1002:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_milestone_footer, parent, false);
                holder = new FooterHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so the branches here must match
        // getItemViewType exactly.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1000:
                HeaderHolder headerHolder = (HeaderHolder) holder;
                headerHolder.bindData(babyId, topDatas);
                break;
            case 1002:
                FooterHolder footerHolder = (FooterHolder) holder;
                footerHolder.setData(babyId);
                break;
            case TYPE_HEIGHT:
                MilestoneListHolder viewHolderHeight = (MilestoneListHolder) holder;
                viewHolderHeight.showHeightOrWeightTag(dataSource!=null?dataSource.getHeightTag():null, true);
                break;
            case TYPE_WEIGHT:
                MilestoneListHolder viewHolderWeight = (MilestoneListHolder) holder;
                viewHolderWeight.showHeightOrWeightTag(dataSource!=null?dataSource.getWeightTag():null, false);
                break;
            default:
                MilestoneListHolder milestoneListHolder = (MilestoneListHolder) holder;
                // For example, with the header on, position 3 gives index2 = 1 and list index 0;
                // without the header, position 2 maps to index 0.
                int index2 = position -2;
                milestoneListHolder.setData(position, mDatas.get(needHeader?index2 - 1:index2));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is checked before the fixed rows. This way, with the list empty, the last
        // position is always the footer rather than a data row.
        if (needFooter && position == getItemCount() - 1) {
            //empty footer
            return 1002;
        } else {
            // With the header, positions 0, 1 and 2 are header, height and weight. Without it,
            // positions 0 and 1 are height and weight, and data starts at 2.
            switch (position) {
                case 0:
                    return needHeader ? 1000:TYPE_HEIGHT;
                case 1:
                    return needHeader ? TYPE_HEIGHT:TYPE_WEIGHT;
                case 2:
                    return needHeader ? TYPE_WEIGHT:1001;
                default:
                    return 1001;
            }
        }
    }

    /**
     * An identity or equals match is tried first; if it fails, the search falls back to matching
     * by id. The result is an adapter position, not a list index.
     */
    public int getPositionByData(GrowthEvent n) {
        int position = mDatas.indexOf(n);
        if(position < 0) {
            position = getPositionById(n.id);
        } else {
            position += (needHeader?3:2);
        }
        return position;
    }

    public int getPositionById(String id) {
        // Starting at -2 means a miss returns 1 with the header and 0 without it. Callers that
        // subtract the offset again then get -2 and skip the item.
        int position = -2;
        for(int i=0; i<mDatas.size(); i++) {
            if((mDatas.get(i) instanceof GrowthEvent ? (((GrowthEvent)mDatas.get(i)).id) : _getTagId(i)).equals(id)) {
                position = i;
                break;
            }
        }

        // Converts the list index to an adapter position by adding the fixed rows in front.
        return position + (needHeader?3:2);
    }

    private String _getTagId(int index) {
        return ((TagDetailEntity)mDatas.get(index)).getTag().tag_id;
    }

    @Override
    public void remove(int position) {
        // The height and weight rows are subtracted, and the header row when it is shown.
        position -= 2;
        if (needHeader) position -= 1;
        super.remove(position);
        // The same index is removed from the search copy. The two only line up while copyDatas and
        // mDatas hold the same items in the same order.
        copyDatas.remove(position);
    }

    public void remove(GrowthEvent event) {
        // A missing event yields a negative index, so nothing is removed; no notify call is made
        // here either.
        int position = getPositionByData(event) - (needHeader?3:2);
        if (position >= 0) {
            mDatas.remove(position);
        }
    }

    /**
     * The event is removed and then added back, so add re-sorts the list with the updated event in
     * its new place.
     */
    public void update(GrowthEvent event) {
        int position = getPositionByData(event) - (needHeader?3:2);
        if (position >= 0) {
            mDatas.remove(position);
            add(event);
        }
    }

    /**
     * Only the first TagDetailEntity whose tag_id matches is updated in place. GrowthEvent items
     * are skipped but still counted, so index stays a true list index.
     */
    public void update(TagEntity tag) {
        if (mDatas != null) {
            int index = 0;
            boolean isFind = false;
            for (Object object : mDatas) {
                if (object instanceof TagDetailEntity) {
                    if (tag.tag_id.equals(((TagDetailEntity) object).getTag().tag_id)) {
                        isFind = true;
                        break;
                    }
                }
                // The increment follows the break, so when a match is found, index points at the
                // matching item.
                index++;
            }

            if (isFind) {
                ((TagDetailEntity) mDatas.get(index)).tag = tag;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The list contents are replaced without notifying observers or touching copyDatas.
     */
    public void update(List<GrowthEvent> array){
        mDatas.clear();
        mDatas.addAll(array);
    }

    /**
     * After each insertion, the whole list is re-sorted with Constants.reverseCompar rather than
     * inserted at a computed spot.
     */
    public void add(GrowthEvent event) {
        mDatas.add(event);
        Collections.sort(mDatas, Constants.reverseCompar);
        mDatas.indexOf(event);
    }

    public void setSearchModeListener(NewMilestoneListHeader.OnSearchModeListener listener) {
        modeListener = listener;
    }

    //搜索
    private List<Object> copyDatas;

    /**
     * Items are copied into a list that is reused, so later changes to the caller's list do not
     * reach the search snapshot.
     */
    public void setCopyDatas(List<Object> datas) {
        if (copyDatas == null) {
            copyDatas = new ArrayList<>();
        }
        copyDatas.clear();
        copyDatas.addAll(datas);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(new NotifyObserver(observer, 1));
    }

    @Override
    public Filter getFilter() {
        // The filter is created once and cached. lastLength and lastQuery persist across calls so
        // that successive queries can narrow the previous result.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults result = new FilterResults();
                    // An empty query returns the full snapshot and resets the narrowing state.
                    // After that, any new non-empty query satisfies the narrowing test and
                    // searches mDatas.
                    if (constraint == null || constraint.length() == 0) {
                        result.values = copyDatas;
                        result.count = copyDatas.size();
                        lastLength = 0;
                        lastQuery = "";
                    } else {
                        // The query is trimmed, so a query of only spaces becomes empty text. That
                        // empty text matches every item with a non-empty caption.
                        String contentString = constraint.toString().trim();

                        // a longer query containing the previous one narrows the current results, otherwise search the full copy
                        List<Object> sourceCopy = contentString.length() > lastLength && contentString.contains(lastQuery) ? mDatas : copyDatas;
                        // For example, typing "ba" and then "bab" searches only the items that
                        // matched "ba". Going from "bab" back to "ab" fails the length test and
                        // searches copyDatas again.
                        int size = sourceCopy.size();
                        List<Object> temps = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            Object object = sourceCopy.get(i);
                            String caption = null;
                            if (object instanceof GrowthEvent) {
                                caption = ((GrowthEvent) object).caption;
                            } else if (object instanceof TagDetailEntity) {
                                caption = ((TagDetailEntity) object).getTag().tag_name;
                            }
                            // Matching ignores case. Items with a null or empty caption, and items
                            // of any other type, never match.
                            if (!TextUtils.isEmpty(caption) && caption.toLowerCase().contains(contentString.toLowerCase())) {
                                temps.add(object);
                            }
                        }
                        result.values = temps;
                        result.count = temps.size();
                        // The trimmed query is stored, so the next narrowing test compares trimmed
                        // text with trimmed text.
                        lastLength = contentString.length();
                        lastQuery = contentString;
                    }
                    return result;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The result list becomes the adapter data even when it is empty.
                    setData((List) results.values);
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        // With no matches and an empty query, which happens when copyDatas is
                        // empty, the data is set from the snapshot again. A non-empty query with
                        // no matches instead shows an empty list.
                        if (constraint == null || constraint.length() == 0) {
                            setData(copyDatas);
                        } else {
                            notifyDataSetChanged();
                        }
                    }
                }
            };
        }
        return filter;
    }

    Filter filter;
    /**
     * lastQuery starts as the empty string, so the contains test on the first search never fails
     * because of null.
     */
    int lastLength;
    String lastQuery = "";

    public void setDataSource(TagListHelper dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Binds one card for a normal item or for a fixed height or weight row. The field position
     * keeps the adapter position for use in click handlers.
     */
    class MilestoneListHolder extends Holder {

        public ShadowView cardRoot;
        public ViewGroup cardBG;
        public ImageView eventIcon;
        public ImageView imageIv;
        public TextView eventTitle;
        public TextView eventTime;
        private int position;
        public TextView mNumTv;

        public MilestoneListHolder(View view) {
            super(view);
            cardRoot = (ShadowView) view.findViewById(R.id.milestone_card_root);
            cardBG = (ViewGroup) view.findViewById(R.id.milestone_card_bg);
            eventIcon = (ImageView) view.findViewById(R.id.iv_milestone_type);
            imageIv = (ImageView) view.findViewById(R.id.iv_milestone_image);
            eventTitle = (TextView) view.findViewById(R.id.tv_milestone_title);
            eventTime = (TextView) view.findViewById(R.id.tv_milestone_time);
            mNumTv = (TextView) view.findViewById(R.id.tv_num);
        }

        public void setData(int position, Object object) {
            this.position = position;
            if (object instanceof GrowthEvent) {
                GrowthEvent event = (GrowthEvent) object;
                setGrowthEvent(event);
            }else if (object instanceof TagDetailEntity) {
                TagDetailEntity tag = (TagDetailEntity) object;
                setTag(tag);
            }
            // Only the row at the last adapter position gets a 50dp bottom margin, and every other
            // row is reset to 0 because views are recycled. When the footer is on, it takes the
            // last position, so no data row gets the margin.
            ViewHelper.setMargins(itemView, 0, 0, 0, position == getItemCount() - 1 ? DeviceUtils.dpToPx(50.0) : 0);
        }

        private void setTag(TagDetailEntity tag) {
            if (tag == null || tag.getTag() == null) {
                return;
            }
            cardBG.setBackgroundColor(ResourceUtils.getColorResource(R.color.white));
            cardRoot.setShadowColor(Color.parseColor("#47b2d0e6"));
            imageIv.setVisibility(View.VISIBLE);
            mNumTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(tag.tag.tag_icon)) {
                ImageLoaderHelper.getInstance().show(tag.tag.tag_icon, eventIcon, R.drawable.icon_tag_default_yellow, null);
            } else {
                eventIcon.setImageResource(R.drawable.icon_tag_default_yellow);
            }
            eventTitle.setTextColor(Global.getColor(R.color.soltefen_txt_darkGray));
            eventTitle.setText(tag.tag.tag_name);
            // moment_taken_at_gmt is multiplied by 1000 because Date takes milliseconds;
            // GrowthEvent.taken_at_gmt below is passed unscaled.
            eventTime.setText(DateHelper.prettifyDate(new Date(tag.moment_taken_at_gmt * 1000L)) + " · " + DateHelper.ymddayFromBirthday(tag.baby_id, new Date(tag.moment_taken_at_gmt * 1000L)));

            itemView.setOnClickListener(v -> {
                // Height and weight tags, and tags with any pictures or videos, open the tag
                // detail screen. For example, an ordinary tag with 0 pictures and 0 videos opens
                // the add-photo screen instead.
                if (TagUtil.isWeightTag(tag.getTag().tag_id,tag.getTag().tag_name)||
                        TagUtil.isHeightTag(tag.getTag().tag_id,tag.getTag().tag_name)||
                        (tag.picture_count+tag.video_count)>0) {
                    TagDetailActivity.launchActivity(v.getContext(), tag.tag, tag.baby_id, position);
                } else {
                    AddPhotoForTagActivity.launchActivity(v.getContext(), tag.tag, tag.baby_id);
                }
            });

            // The single moment is wrapped in a list so showThumb can handle it. A null moment
            // ends up hiding the thumbnail.
            showThumb(Arrays.asList(new NMoment[]{tag.getMoment()}));
            mNumTv.setText(Global.getString(R.string.res_num, tag.picture_count, tag.video_count));
            mNumTv.setVisibility(View.VISIBLE);

        }

        private void setGrowthEvent(GrowthEvent event) {
            if (null == event) {
                return;
            }

            cardBG.setBackgroundColor(ResourceUtils.getColorResource(R.color.white));
            cardRoot.setShadowColor(Color.parseColor("#47b2d0e6"));
            if (event.getIcon() != null) {
                ImageLoaderHelper.getInstance().show(event.getIcon().url, eventIcon);
                eventTitle.setTextColor(Global.getColor(R.color.soltefen_txt_darkGray));
            } else {
                eventTitle.setTextColor(Global.getColor(R.color.soltefen_txt_darkGray));
            }
            eventTitle.setText(event.caption);
            eventTime.setText(DateHelper.prettifyDate(new Date(event.taken_at_gmt)) + " · " + DateHelper.ymddayFromBirthday(event.baby_id, new Date(event.taken_at_gmt)));

            itemView.setOnClickListener(view -> {
                MilestoneDetailActivity.startMilestoneDetailActivity(view.getContext(), event);
            });
            // A cover thumbnail is shown only when the event has an active cover moment.
            showThumb(event.getCover());

            // The count line is used for tag cards only.
            mNumTv.setVisibility(View.GONE);
        }


        /**
         * Shows the first non-null active moment and stops there. An absent list, or one with no
         * active moment, hides the image view.
         */
        private void showThumb(List<NMoment> moments) {
            if (moments != null) {
                for (NMoment moment : moments) {
                    if (null != moment && moment.active) {
                        imageIv.setVisibility(View.VISIBLE);
                        ImageLoaderHelper.getInstance().show(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), imageIv);
                        return;
                    }
                }
            }
            imageIv.setVisibility(View.GONE);
        }

        public void showHeightOrWeightTag(TagDetailEntity tag, boolean show_height) {
            // A translucent gray background with no shadow sets the fixed height and weight rows
            // apart from the white data cards.
            cardBG.setBackgroundColor(Color.parseColor("#CCF5F5F5"));
            cardRoot.setShadowColor(ResourceUtils.getColorResource(R.color.transparent));
            if (tag == null) {
                if (show_height)
                    eventTitle.setText(R.string.myHeight);
                else
                    eventTitle.setText(R.string.myWeight);
                eventTitle.setTextColor(Global.getColor(R.color.soltefen_txt_darkGray));
                eventIcon.setImageResource(R.drawable.icon_tag_default_yellow);
                mNumTv.setText(show_height ? R.string.no_height_tag_data : R.string.no_weight_tag_data);
                mNumTv.setVisibility(View.VISIBLE);

                imageIv.setVisibility(View.GONE);
                // The listener is cleared because a recycled holder may still carry a handler from
                // an earlier binding.
                itemView.setOnClickListener(null);
            } else {
                if (!TextUtils.isEmpty(tag.tag.tag_icon)) {
                    ImageLoaderHelper.getInstance().show(tag.tag.tag_icon, eventIcon, R.drawable.icon_tag_default_yellow, null);
                } else {
                    eventIcon.setImageResource(R.drawable.icon_tag_default_yellow);
                }
                eventTitle.setTextColor(Global.getColor(R.color.soltefen_txt_darkGray));

                // The title is the tag name, followed by " value unit" only when a value exists;
                // for example, a value of 75 appends " 75 " and then the unit.
                StringBuffer sb = new StringBuffer();
                sb.append(tag.tag.tag_name);
                String val = null;
                String valueUnit = null;
                if (show_height) {
                    val = tag.getTag().getHeightOrWeightValue(TagUtil.getHeightUnit());
                    valueUnit = TagUtil.getHeightUnit();

                } else {
                    val = tag.getTag().getHeightOrWeightValue(TagUtil.getWeightUnit());
                    valueUnit = TagUtil.getWeightUnit();
                }

                if (!TextUtils.isEmpty(val)) {
                    sb.append(" ");
                    sb.append(val);
                    sb.append(" ");
                    sb.append(valueUnit);
                }

                eventTitle.setText(sb.toString());
                showThumb(Arrays.asList(new NMoment[]{tag.getMoment()}));

                // The tag is changed in place so that the screens opened on click receive this
                // baby's member id and baby id.
                tag.tag.user_id = MemberProvider.getInstance().getMemberIdByBabyId(babyId);
                tag.baby_id = babyId;
                itemView.setOnClickListener(v -> {
                    // This check reads the entity's own tag_id rather than tag.tag.tag_id. Height
                    // and weight tags open the same detail screen; any other tag opens the general
                    // tag detail.
                    if(TagUtil.isHeightTag(tag.tag_id,tag.tag.tag_name)){
                        v.getContext().startActivity(HeightOrWeightDetailActivity.createIntent(v.getContext(), babyId, tag.tag.tag_id));
                    }else if(TagUtil.isWeightTag(tag.tag_id,tag.tag.tag_name)){
                        v.getContext().startActivity(HeightOrWeightDetailActivity.createIntent(v.getContext(), babyId, tag.tag.tag_id));
                    }else{
                        TagDetailActivity.launchActivity(v.getContext(), tag.tag, tag.baby_id, position);
                    }
                });
                // Instead of counts, the fixed rows show the tag's formatted update time.
                mNumTv.setText(tag.getUpdateFormatTime());
                mNumTv.setVisibility(View.VISIBLE);
            }
        }
    }

    class FooterHolder extends Holder {

        public ImageView imageIv;

        public FooterHolder(View view) {
            super(view);
            imageIv = (ImageView) view.findViewById(R.id.empty_iv);
        }

        public void setData(long babyId) {
            IMember member = MemberProvider.getInstance().getMemberByBabyId(babyId);
            // The young-child image is used only when the member exists and reports an age below
            // 14. In every other case, the footer keeps the image from its layout.
            if (member != null && member.getMAge() != null && member.getMAge() < 14) {
                this.imageIv.setImageResource(R.drawable.image_tag_empty_young);
            }
        }
    }
}
