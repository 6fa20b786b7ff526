/*
 * Shows a list of tags in a RecyclerView, where any entry without a tag_id is drawn as a header
 * view and every other entry as a tag row. setDatas supplies the rows, freshHeader supplies the
 * three lists given to the header, and the setters pass moment, baby and source values on to both
 * rows and header. Tapping a row either selects the tag for the moment through an EventBus event,
 * or else opens a height or weight tag or asks for a new tag to be created.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.CreateTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.SendSelectedTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagListHeaderView;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TagListAdapter extends RecyclerView.Adapter {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    /**
     * Rows in display order. They must be set before the list asks for getItemCount, which reads
     * this list without a null check.
     */
    private List<TagEntity> mDatas;
    private List<TagEntity> headerDatas;
    private List<TagEntity> recommendDatas;
    private List<TagEntity> familyDatas;

    String momentId;
    boolean isChild;
    /**
     * taken is only carried in CreateTagEvent.
     */
    long taken;
    String tagSource;
    long babyId;

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public void setIsChild(boolean isChild) {
        this.isChild = isChild;
    }

    public void setTaken(long taken) {
        this.taken = taken;
    }

    public void setTagSource(String tagSource){
        this.tagSource = tagSource;
    }

    public void setBabyId(long babyId){
        this.babyId = babyId;
    }

    /**
     * Stores the caller's own list and sends no notification, so the caller must notify the
     * adapter after a change.
     */
    public void setDatas(List<TagEntity> datas) {
        mDatas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty tag_id marks a header entry, since TextUtils.isEmpty treats both the
        // same way. Positions past the end of the list count as items.
        if (position < mDatas.size() && TextUtils.isEmpty(mDatas.get(position).tag_id)) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Only stores the three lists. A change shows once the header row is bound again.
     */
    public void freshHeader(List<TagEntity> datas, List<TagEntity> recommendDatas, List<TagEntity> familyDatas) {
        headerDatas = datas;
        this.recommendDatas = recommendDatas;
        this.familyDatas = familyDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_imagetag_item, parent, false);
            return new TagHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_imagetag_list_header, parent, false);
            return new HeaderHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is worked out again here, so the holder cast matches what
        // onCreateViewHolder built for this position.
        if (getItemViewType(position) != TYPE_HEADER) {
            ((TagHolder) holder).setData(mDatas.get(position));
        } else {
            ((HeaderHolder) holder).bindData(headerDatas, recommendDatas, familyDatas);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class TagHolder extends BaseHolder {
        TagEntity bean;

        @BindView(R.id.iv_tag_icon)
        ImageView mTagIconIv;
        @BindView(R.id.tv_tag_name)
        TextView mTagNameTv;
        @BindView(R.id.tv_tag_hot)
        TextView mTagHotTv;
        @BindView(R.id.iv_tag_new)
        TextView mTagNewIv;
        @BindView(R.id.tv_type)
        TextView mTypeTv;
        @BindView(R.id.tv_tag_contribute)
        TextView mContributeTagTv;
        public TagHolder(View itemView) {
            super(itemView);
        }

        public void setData(TagEntity bean) {
            this.bean = bean;
            // An entry with a page_uri gets the "more" icon, and all others get the default one.
            if(bean != null && !TextUtils.isEmpty(bean.page_uri)){
                mTagIconIv.setImageResource(R.drawable.icon_search_tag_more);
            }else{
                mTagIconIv.setImageResource(R.drawable.icon_search_tag_default);
            }
            mTagNameTv.setText(bean.tag_name);
            // Without a tag_id the hot column shows the create-tag text instead of the hot count
            // followed by its suffix.
            mTagHotTv.setText(TextUtils.isEmpty(bean.tag_id) ? Global.getString(R.string.create_tag) : bean.hot + Global.getString(R.string.tag_hot));
            mTagNewIv.setVisibility(TextUtils.isEmpty(bean.tag_id) ? View.VISIBLE : View.GONE);
            mContributeTagTv.setVisibility(bean.isThemeTag() ? View.VISIBLE : View.GONE);

            // tag_theme takes priority over big_data. When tag_theme is empty big_data is shown,
            // and the label hides when both are empty.
            String theme = TextUtils.isEmpty(bean.tag_theme) ? bean.big_data : bean.tag_theme;
            mTypeTv.setVisibility(TextUtils.isEmpty(theme) ? View.GONE : View.VISIBLE);
            mTypeTv.setText(theme);
        }

        @OnClick(R.id.rl_root)
        void onClick(View v) {
            // Only when there is a moment and an existing tag_id is the tag sent as the selection
            // for that moment.
            if (!TextUtils.isEmpty(momentId) && !TextUtils.isEmpty(bean.tag_id)) {
                EventBus.getDefault().post(new SendSelectedTagEvent(momentId, bean, tagSource));
            } else {
                // Otherwise, height and weight tags, recognised by name, open through directTo for
                // the current baby. Any other name posts a CreateTagEvent with the moment id and
                // the taken value.
                if (TagUtil.isHeightTag(bean.tag_name) || TagUtil.isWeightTag(bean.tag_name)) {
                    bean.directTo(v.getContext(), babyId);
                } else {
                    EventBus.getDefault().post(new CreateTagEvent(momentId, bean.tag_name, taken));
                }
            }
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        private final TagListHeaderView tagListHeaderView;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The header layout's root must be a TagListHeaderView, or this cast throws.
            tagListHeaderView = ((TagListHeaderView) itemView);
        }

        /**
         * Pushes the adapter's current moment, child flag, baby and source into the header each
         * time it is bound, so setter changes reach it on the next bind.
         */
        public void bindData(List<TagEntity> header, List<TagEntity> recommend, List<TagEntity> family) {
            tagListHeaderView.bindData(header);
            tagListHeaderView.setMomentId(momentId);
            tagListHeaderView.setIsChild(isChild);
            tagListHeaderView.setBabyId(babyId);
            tagListHeaderView.setTagSource(tagSource);
            tagListHeaderView.setRecommendTag(recommend);
            tagListHeaderView.setFamilyTag(family);
        }
    }

}
