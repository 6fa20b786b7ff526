/*
 * Shows server tags followed by recommended tags in one RecyclerView, mapping positions past
 * tags.size() into recommendTags. Each row shows the tag name, its first cover, and picture and
 * video counts, and gets a click handler. With no eventKey, a click opens the height/weight screen
 * or the tag detail screen. With an eventKey, the click resolves a TagEntity, then either shows a
 * height or weight dialog on the hosting search activity or posts a TagInfo carrying eventKey and
 * callbackTag on the default EventBus. Observers are registered through an OffsetDataObserver
 * wrapper built with 1.
 */
package app.tags;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagInstance.HeightOrWeightDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.SearchImageTagForFamilyTreeActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NAllTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer;

import java.util.ArrayList;
import java.util.List;

import analytics.EventTracker;
import app.adapter.OffsetDataObserver;
import app.imageloader.ImageLoader2;
import app.model3.TagInfo;
import app.network.ServerCallback;
import app.tag.search.TagHelper;

import org.greenrobot.eventbus.EventBus;

public class TagListAdapter2 extends RecyclerView.Adapter {
    /**
     * getData and getRecommendTags return these live lists, not copies, so edits by a caller
     * change what is shown.
     */
    public List<NTagServerBean> tags = new ArrayList<>();
    public List<NTagServerBean> recommendTags = new ArrayList<>();
    public long babyId;
    public String eventKey, callbackTag;

    /**
     * Passed as the "from" source when a click is tracked.
     */
    public String from;

    public List<NTagServerBean> getRecommendTags() {
        return recommendTags;
    }

    public List<NTagServerBean> getData() {
        return tags;
    }

    @Override
    public int getItemCount() {
        // Tags come first, then recommended tags. For example, 3 tags and 2 recommended give 5
        // rows, and positions 3 and 4 are recommended.
        return tags.size() + recommendTags.size();
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    /**
     * The tags list is always replaced. recommendTags is replaced only when the bean carries a
     * non-null list, so otherwise the earlier recommended tags stay. A null bean changes nothing.
     */
    public void setTagBean(NAllTagServerBean bean) {
        if (bean == null)
            return;
        tags = new ArrayList<>();
        if (bean.getRecommendTags() != null) {
            recommendTags = new ArrayList<>();
            recommendTags.addAll(bean.getRecommendTags());
        }
        if (bean.tags != null) {
            tags.addAll(bean.tags);
        }
        notifyDataSetChanged();
    }

    /**
     * The new tags go at the end of the tags list, ahead of any recommended rows. The row that was
     * the last tag is rebound so that its position-based bottom margin is recomputed. For example,
     * with 10 tags plus 5 appended, row 9 is rebound and rows 10 to 14 are inserted.
     */
    public void appendTags(NAllTagServerBean bean) {
        if (bean == null)
            return;
        int start = tags.size();
        if (bean.tags != null) {
            tags.addAll(bean.tags);
            notifyItemChanged(start - 1);
            notifyItemRangeInserted(start, bean.tags.size());
        }
    }

    /**
     * Both lists are cleared and refilled in place, so references from getData stay valid. A null
     * argument leaves the matching list empty.
     */
    public void setTags(List<NTagServerBean> allTags, List<NTagServerBean> recommendTags) {
        if (this.tags == null) {
            this.tags = new ArrayList<>();
        } else {
            this.tags.clear();
        }
        if (allTags != null) {
            this.tags.addAll(allTags);
        }
        if (this.recommendTags == null) {
            this.recommendTags = new ArrayList<>();
        } else {
            this.recommendTags.clear();
        }
        if (recommendTags != null) {
            this.recommendTags.addAll(recommendTags);
        }
        notifyDataSetChanged();
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public void setCallbackTag(String callbackTag) {
        this.callbackTag = callbackTag;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is the same as position < tags.size(). Later positions are shifted back by
        // tags.size() to index recommendTags.
        if (position <= tags.size() - 1) {
            TagViewHolder.bindTag((TagViewHolder) holder, position, tags.get(position));
        } else {
            TagViewHolder.bindTag((TagViewHolder) holder, position, recommendTags.get(position - tags.size()));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_item_layout, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        // RecyclerView's own observer only receives notifications through this wrapper.
        super.registerAdapterDataObserver(new OffsetDataObserver(observer, 1));
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameView;
        public TextView countView;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_tag_cover);
            nameView = itemView.findViewById(R.id.tv_tag_name);
            countView = itemView.findViewById(R.id.tv_tag_count);
        }

        public static void selectTag(TagViewHolder h, long babyId, TagEntity tag) {
            h.onTagSelected(babyId, tag);
        }

        public static void bindTag(final TagViewHolder holder, final int position, final NTagServerBean bean) {
            holder.bind(position, bean);
        }

        /**
         * The click is tracked before either branch runs, using the adapter's babyId.
         */
        public final void onItemClick(final NTagServerBean bean, View v) {
            EventTracker.trackEventWithSource(babyId, "tag_input_name_old", "from", from);
            if (TextUtils.isEmpty(eventKey)) {
                // The height/weight check uses the bean id, so these tags skip the generic detail
                // screen.
                if (TagHelper.isHeightCode(bean.id) || TagHelper.isWeightCode(bean.id)) {
                    v.getContext().startActivity(HeightOrWeightDetailActivity.createIntent(v.getContext(), bean.l_babyId, bean.id));
                } else {
                    // Only recommended tags pass their name for editing. Management is turned off
                    // when tag_flag equals "yesteryear".
                    NTagDetailActivity.TagDetailParams params = new NTagDetailActivity.TagDetailParams(bean.id, bean.l_babyId)
                            .setEditTagName(bean.isRecommendTag() ? bean.tag_name : null)
                            .setCanManage(!"yesteryear".equals(bean.tag_flag));
                    NTagDetailActivity.start(v.getContext(), params);
                }
            } else {
                if (bean.isRecommendTag()) {
                    // Recommended tags are loaded from the server by baby id and name before
                    // selection. The error callback is empty, so a failed load leaves the click
                    // with no effect.
                    TagFactory.loadTagMembers(bean.l_babyId, bean.tag_name, new ServerCallback<TagEntityForServer>() {
                        @Override
                        public void onError(int errorCode, ServerError error) {

                        }

                        @Override
                        public void onSuccess(int code, TagEntityForServer entity) {
                            onTagLoaded(code, entity);
                        }

                        public void onTagLoaded(int code, TagEntityForServer entity) {
                            TagViewHolder.this.onTagSelected(bean.l_babyId, entity.tag);
                        }
                    });
                } else {
                    // When the bean has no entity, one is built from its id and name. An entity
                    // with an empty tag_id gets both values from the bean.
                    TagEntity tagEntity = bean.getTag();
                    if (tagEntity == null) {
                        tagEntity = TagEntity.newBuilder()
                                .tag_id(bean.id)
                                .tag_name(bean.tag_name)
                                .build();
                    } else if (TextUtils.isEmpty(tagEntity.tag_id)) {
                        tagEntity.tag_id = bean.id;
                        tagEntity.tag_name = bean.tag_name;
                    }
                    TagViewHolder.this.onTagSelected(bean.l_babyId, tagEntity);
                }
            }
        }

        /**
         * The cast requires the row to be hosted in SearchImageTagForFamilyTreeActivity for height
         * and weight tags. The first showTagDialog argument is true for height and false for
         * weight.
         */
        public final void onTagSelected(long babyId, TagEntity tag) {
            if (TagHelper.isHeightCode(tag.tag_id)) {
                ((SearchImageTagForFamilyTreeActivity) icon.getContext()).showTagDialog(true, babyId, tag);
            } else if (TagHelper.isWeightCode(tag.tag_id)) {
                ((SearchImageTagForFamilyTreeActivity) icon.getContext()).showTagDialog(false, babyId, tag);
            } else {
                EventBus.getDefault().post(new TagInfo(eventKey, tag, callbackTag));
            }
        }

        public final void bind(final int position, final NTagServerBean bean) {
            nameView.setText(bean.tag_name);
            // Only the first cover is shown. A null or empty covers array hides the icon through
            // loadCover.
            String cover = bean.covers != null && bean.covers.length > 0 ? bean.covers[0] : null;
            loadCover(cover);
            countView.setText(Global.getFormattedString(R.string.tag_creating_count,
                    bean.pictures_count,
                    bean.videos_count));
            // The 50 dp bottom margin goes on the last row of the whole list, which may be a
            // recommended row. Every other row gets 0, which also resets recycled views.
            ViewUtils.setMargins2(itemView, 0, 0, 0,
                    position == TagListAdapter2.this.getItemCount() - 1 ? DensityUtils.dpToPx(50) : 0);
            // The listener is set on every bind so that a recycled view always acts on its current
            // bean.
            itemView.setOnClickListener(v -> onItemClick(bean, v));
        }

        public final void loadCover(String cover) {
            if (!TextUtils.isEmpty(cover)) {
                icon.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().display(ImageLoader2.buildThumbUrl(cover, ImageLoader2.QUARTER_SIZE), icon);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
    }
}
