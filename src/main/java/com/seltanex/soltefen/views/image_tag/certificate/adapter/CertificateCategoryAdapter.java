/*
 * Feeds a RecyclerView for one certificate tag: a header row with the tag name, then the tag's
 * moments as square photo cells, or a full-width placeholder when there are none. setTagDetail
 * supplies the data and setEditMode switches to multi-select, which drops the header and lists
 * only photos; both rebuild the whole list. Photo holders are inner classes that share the
 * adapter's editMode, moments and selectedMoments, so a tap either toggles the shared selection
 * and reports it, or opens the full-screen viewer over all moments.
 */
package com.seltanex.soltefen.views.image_tag.certificate.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.views.ImageTag.certificate.adapter.CertificateFooterVH;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.R2;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.common.big_photo.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.widgets.NoGoneImageView;

import app.imageloader.ImageLoader2;
import app.media5.MediaItem2;
import app.viewholder.ContextViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     证书分类内容的Adapter
 * </p>
 */
public class CertificateCategoryAdapter extends RecyclerView.Adapter {

    /**
     * While this is null, getItemCount returns 0 and nothing is shown.
     */
    @Nullable
    private TagDetailEntity tagDetail; // 标签内容实体
    @Nullable private TagEntity tag; // 取自tagDetail
    private boolean editMode; // 多选模式标记
    private final ActivityBase activity;
    private final long tagId;
    private final CategoryListener listener;
    private final LayoutInflater inflater;
    /**
     * Holds the moments ticked in edit mode. It is emptied whenever the mode changes, and the
     * listener is given this same list, not a copy.
     */
    private final List<NMoment> selectedMoments = new ArrayList<>(); // 多选状态下已选中的内容

    /**
     * Replaced only when setTagDetail gets a non-null detail; bind and the full-screen viewer both
     * index into this list.
     */
    private List<NMoment> moments = new ArrayList<>(); // 取自tagDetail

    public CertificateCategoryAdapter(ActivityBase activity, long tagId, CategoryListener listener) {
        this.activity = activity;
        this.tagId = tagId;
        this.listener = listener;
        this.inflater = LayoutInflater.from(activity);
        setHasStableIds(true);
    }

    /**
     * Ids equal positions, so an id names a slot rather than a moment; all changes go through
     * notifyDataSetChanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Example: with 3 moments the count is 4 in normal mode (header plus 3) and 3 in edit
        // mode; with none it is 2 in normal mode and 0 in edit mode.
        if(tagDetail == null) return 0;
        // 多选模式下只有照片
        if(editMode) return moments.size();
        // 头部 + 照片，没有照片时为头部 + 占位
        return moments != null && moments.size() > 0 ? moments.size() + 1 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        // In edit mode every position is a photo; otherwise only position 0 is the header. Type 2
        // comes from hasNoMoments, which reads tagDetail directly rather than the moments field.
        if(editMode || position != 0) {
            if(hasNoMoments()) {
                // 没有照片时显示占位
                return 2;
            } else {
                // 照片
                return 1;
            }
        }
        // 显示证书头部
        return 0;
    }

    public boolean hasNoMoments() {
        return tagDetail == null || tagDetail.getMoments().isEmpty();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder == null) return;
        switch (getItemViewType(position)) {
            case 0: {
                // 头部
                CertificateHeaderVH vh = (CertificateHeaderVH) holder;
                // The header is always bound in its non-large form, so it gets no side padding.
                vh.bind(false, tag, listener);
            }
            break;
            case 1: {
                // 照片
                ItemViewVH vh = (ItemViewVH) holder;
                // Normal mode skips the header, so position 3 binds moments.get(2); edit mode uses
                // the position as it is. The holder keeps this adjusted index for the viewer.
                position = editMode ? position : position - 1;
                vh.bind(position, moments.get(position), listener);
            }
            break;
            case 2: {
                // 占位
                CertificateFooterVH vh = (CertificateFooterVH) holder;
                vh.bindData();
            }
            break;
            case 3: {
                // 添加按钮
                AddViewVH vh = (AddViewVH) holder;
                vh.setListener(listener);
            }
            break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The types must match getItemViewType: 0 header, 1 photo, 2 placeholder; any other type
        // falls through and returns null.
        switch (viewType) {
            case 0: {
                // 头部
                return new CertificateHeaderVH(inflater.inflate(R.layout.item_certificate_header, parent, false));
            }
            case 1: {
                // 照片
                return new ItemViewVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_default_image_tag, parent, false));
            }
            case 2:
                // 占位
                return new CertificateFooterVH(inflater.inflate(R.layout.item_extra_card_holder, parent, false));
            case 3: {
                // 添加按钮
                return new AddViewVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_certificate_category_detail_addview, parent, false));
            }
            default:
                break;
        }
        return null;
    }

    public void setTagDetail(TagDetailEntity tagDetail) {
        this.tagDetail = tagDetail;
        // A null detail keeps the previous tag and moments, but getItemCount then reports 0.
        if(tagDetail != null) {
            tag = tagDetail.getTag();
            moments = tagDetail.getMoments();
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        // Setting the current mode again does nothing, so an existing selection survives; a real
        // switch clears it because the item set and the positions change.
        if(this.editMode != editMode) {
            this.editMode = editMode;
            selectedMoments.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Under a staggered grid, only the item at layout position 0 is made full span; in normal
        // mode that item is the header.
        if(layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams && holder.getLayoutPosition() == 0) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // is attached; other layout managers are left as they are.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = ((GridLayoutManager) layoutManager);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        case 0:
                            // 头部
                        case 2:
                            // 占位
                            return gridLayoutManager.getSpanCount();
                        default:
                            // 照片墙
                            return 1;
                    }
                }
            });
        }
    }

    /**
     * Holder for an add button whose tap calls CategoryListener.onAddClick; while no listener is
     * set, taps are ignored.
     */
    public static class AddViewVH extends ContextViewHolder {

        private CategoryListener listener;

        public AddViewVH(@NonNull View itemView) {
            super(itemView);
        }

        public void setListener(CategoryListener listener) {
            this.listener = listener;
        }

        @OnClick(R2.id.rootFL)
        public void onClick() {
            if(listener != null) {
                listener.onAddClick();
            }
        }
    }

    /**
     * Non-static so it can read the adapter's editMode, moments, selectedMoments and activity;
     * ItemViewVH_ViewBinding assigns its view fields.
     */
    public class ItemViewVH extends ContextViewHolder {
        @BindView(R2.id.rootFL)
        ViewGroup root;
        @BindView(R2.id.imageView)
        NoGoneImageView imageView;
        @BindView(R2.id.tvDuration)
        TextView tvDuration;
        @BindView(R2.id.imgChecked)
        View imgChecked;
        @BindView(R2.id.imgStar)
        ImageView imgStar;
        @BindView(R2.id.imgLike)
        ImageView imgLike;
        @BindView(R2.id.imgComment)
        ImageView imgComment;
        @BindView(R2.id.tvStackCount)
        TextView tvStackCount;
        @BindView(R2.id.tvUploading)
        TextView uploadingTv;

        private NMoment moment;
        private int position;

        @Nullable
        private CategoryListener listener;

        public ItemViewVH(View itemView) {
            super(itemView);
        }

        public void bind(int position, NMoment moment, CategoryListener listener) {
            // A moment with neither a type nor a client_id loads no picture; the row is only
            // cleared and its selection state restored.
            this.moment = moment;
            this.position = position;
            this.listener = listener;
            // These run before the early return, so a recycled row never keeps the tick or the
            // checkbox of the moment it showed before.
            imgChecked.setSelected(selectedMoments.contains(moment));
            imgChecked.setVisibility(editMode ? View.VISIBLE : View.GONE);
            if (TextUtils.isEmpty(moment.type) && TextUtils.isEmpty(moment.client_id)) {
                imageView.setImageDrawable(null);
                tvDuration.setVisibility(View.GONE);
                uploadingTv.setVisibility(View.GONE);
                return;
            }
            itemView.setTag(moment.client_id);

            // Square cell, a third of the width left after 20dp and two 3dp gaps: with a
            // screenWidth of 1080 and dpToPx giving 60 and 18, w = (1080 - 60 - 18) / 3 = 334.
            int w = (DensityUtils.screenWidth - DensityUtils.dpToPx(20) - DensityUtils.dpToPx(3 * 2)) / 3;
            ViewUtils.wrapMargins(root).setWidth(w).setHeight(w).apply();

            if (moment.isVideo()) {
                tvDuration.setVisibility(View.VISIBLE);
                // The multiply is done in long arithmetic, so a duration of 75 becomes 75000 with
                // no int overflow.
                tvDuration.setText(DateUtils2.formatDuration(moment.duration * 1000L));
            } else {
                tvDuration.setVisibility(View.GONE);
            }

            // An id without a hyphen loads the remote quarter-size picture, rotated by
            // orientation; an id with a hyphen loads from the local resource path.
            if (!StringFormatUtils.containsHyphen(moment.getId())) {
                ImageLoader2.getInstance().displayRotated(moment.getPicture(ImageLoader2.QUARTER_SIZE), imageView, moment.orientation);
            } else {
                ImageLoader2.getInstance().display(moment.getLocalResPath(), imageView);
            }

            // 放大动画
            imageView.setTag(R.id.moment_anim_tag, moment.getSelectedId());
            ViewCompat.setTransitionName(imageView, moment.getSelectedId());

            uploadingTv.setVisibility(moment.isLocal() ? View.VISIBLE : View.GONE);

        }

        @OnClick(R2.id.imageView)
        public void onClick(View v) {
            // In edit mode a tap only toggles selection and never opens the viewer; contains and
            // remove match moments by NMoment.equals.
            if(editMode) {
                // 处理多选点击
                if(selectedMoments.contains(moment)) {
                    selectedMoments.remove(moment);
                    imgChecked.setSelected(false);
                } else {
                    selectedMoments.add(moment);
                    imgChecked.setSelected(true);
                }
                if(listener != null) {
                    // The listener gets the adapter's live list, which later toggles and mode
                    // changes modify.
                    listener.onSelectionChanged(selectedMoments);
                }
                return;
            }
            // position is the moments index stored by bind, so the viewer opens on this photo
            // within the whole list.
            showBigPhoto(v,position, moments);
        }

        private void showBigPhoto(View startView, int position, List<NMoment> dataset) {
            BigPhotoShowerActivity.startWithMoments(activity, new BigPhotoShowerActivity.FreeStyleParams(position, dataset)
                    .setShowTopBar(true)
                    .setFinishOnTap(false)
                    .setShowTitleBar(false)
                    .setIconRes(R.drawable.vector_arrow_up_mask_icon)
                    .setPrimaryAction((context, mediaItem) -> dispatchPreview(context, mediaItem))
                , startView);
        }

        private void dispatchPreview(Context context, MediaItem2 mediaItem2) {
            if(listener != null) {
                listener.onMomentPreview(context, mediaItem2);
            }
        }
    }

    /**
     * onAddClick comes from the header and the add button, onSelectionChanged from each edit-mode
     * toggle, and onMomentPreview from the viewer's primary action.
     */
    public interface CategoryListener {
        void onMomentPreview(Context context, MediaItem2 mediaItem2);
        void onAddClick();
        void onSelectionChanged(List<NMoment> selectedMoments);
    }

}
