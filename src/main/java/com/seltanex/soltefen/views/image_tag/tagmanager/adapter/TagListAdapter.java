/*
 * Feeds a RecyclerView from a list of TagEntity items: an entry with an empty tag_id is drawn as a
 * header (a TagListHeaderView filled from the three lists given to setTagLists), and every other
 * entry is drawn as a tag row. momentId, babyId, child, tagSource and takenAt are adapter state
 * that both holder types read when they bind or are clicked, so their setters should run before
 * the list is shown. setTags must come before the first layout because getItemCount reads tags
 * directly. A row click either hands a height or weight tag to directTo or posts an EventBus
 * event.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.viewholder.ContextViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.TagListHeaderView;

import java.util.List;

import app.model3.NamedTimestamp;
import app.model3.TagInfo;

import app.tag.search.TagHelper;

import eventbus.EventBus;

public class TagListAdapter extends RecyclerView.Adapter {
    public List<TagEntity> tags;
    public String tagSource;
    public boolean child;
    public long takenAt;
    public long babyId;
    public String momentId;
    /**
     * These lists are passed through to the header view unchanged; the adapter never reads their
     * contents.
     */
    public List headerTags;
    public List recommendTags;

    public List familyTags;

    public void setTagLists(List headerTags, List recommendTags, List familyTags) {
        this.headerTags = headerTags;
        this.recommendTags = recommendTags;
        this.familyTags = familyTags;
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 (header) for an item whose tag_id is null or empty, 1 (tag row) otherwise; for
        // example tag_id "" gives 0 and tag_id "12" gives 1.
        return position < tags.size() && TextUtils.isEmpty(tags.get(position).tag_id) ? 0 : 1;
    }

    public void setTags(List<TagEntity> tags) {
        this.tags = tags;
    }

    public void setChild(boolean child) {
        this.child = child;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public void setTagSource(String tagSource) {
        this.tagSource = tagSource;
    }

    public void setTakenAt(long takenAt) {
        this.takenAt = takenAt;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != 0) {
            ((TagHolder) holder).bind(tags.get(position));
        } else {
            ((HeaderHolder) holder).bindHeader(headerTags, recommendTags, familyTags);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_list, parent, false);
            return new TagHolder(view);
        } else {
            // The header layout's root must be a TagListHeaderView, because HeaderHolder casts
            // itemView to it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_list_header, parent, false);
            return new HeaderHolder(view);
        }
    }

    public class TagHolder extends ContextViewHolder {
        @BindView(R.id.tag_icon_iv)
        ImageView mTagIconIv;
        @BindView(R.id.tag_name_tv)
        TextView mTagNameTv;
        @BindView(R.id.tag_hot_tv)
        TextView mTagHotTv;
        @BindView(R.id.new_flag_tv)
        TextView mTagNewIv;
        @BindView(R.id.type_tv)
        TextView mTypeTv;
        @BindView(R.id.contribute_tv)
        TextView mContributeTagTv;

        public TagEntity tag;

        public TagHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R.id.item_container_cl)
        public void onClick(View v) {
            // With no moment id, or a tag without tag_id, the tag is handled by name: a height or
            // weight name goes to tag.directTo with the adapter's babyId, and any other name is
            // posted as a NamedTimestamp with momentId and takenAt. Only when both ids are present
            // is a TagInfo carrying the whole tag and tagSource posted. For example momentId "m1"
            // with tag_id "" and a non-height name posts a NamedTimestamp.
            if (TextUtils.isEmpty(momentId) || TextUtils.isEmpty(tag.tag_id)) {
                if (TagHelper.isHeightName(tag.tag_name) || TagHelper.isWeightName(tag.tag_name)) {
                    tag.directTo(v.getContext(), babyId);
                } else {
                    EventBus.getDefault().post(new NamedTimestamp(momentId, tag.tag_name, takenAt));
                }
           } else {
                EventBus.getDefault().post(new TagInfo(momentId, tag, tagSource));
            }

        }

        public void bind(TagEntity tag) {
            this.tag = tag;
            // A non-empty page_uri selects the tag_need_write icon; otherwise the
            // tag_need_customize icon is shown.
            if (tag != null && !TextUtils.isEmpty(tag.page_uri)) {
                mTagIconIv.setImageResource(R.drawable.tag_need_write);
            } else {
                mTagIconIv.setImageResource(R.drawable.tag_need_customize);
            }
            mTagNameTv.setText(tag.tag_name);
            // A tag without tag_id gets the basic-tag label; otherwise the hot count is
            // concatenated with the R.string.move text.
            mTagHotTv.setText(TextUtils.isEmpty(tag.tag_id) ? Global.getStringResource(R.string.moment_detail_text_basic_tag) : (tag.hot + Global.getStringResource(R.string.move)));
            //新tag 显示new小字，旧tag不显示
            mTagNewIv.setVisibility((TextUtils.isEmpty(tag.tag_id))?View.VISIBLE:View.GONE);
            mContributeTagTv.setVisibility(tag.isThemeTag()?View.VISIBLE:View.GONE);
            // tag_theme takes precedence over big_data, and the type label is hidden when both are
            // empty.
            String typeTxt = TextUtils.isEmpty(tag.tag_theme) ? tag.big_data : tag.tag_theme;
            mTypeTv.setVisibility(TextUtils.isEmpty(typeTxt)?View.GONE:View.VISIBLE);
            mTypeTv.setText(typeTxt);
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        public final TagListHeaderView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            header = (TagListHeaderView) itemView;
        }

        /**
         * The three lists arrive from the adapter's fields through onBindViewHolder, while the
         * header's other settings are read from the adapter directly.
         */
        public void bindHeader(List headerTags, List recommendTags, List familyTags) {
            header.bindData(headerTags);
            header.setMomentId(momentId);
            header.setIsChild(child);
            header.setBabyId(babyId);
            header.setTagSource(tagSource);
            header.setRecommendTag(recommendTags);
            header.setFamilyTag(familyTags);
        }
    }
}
