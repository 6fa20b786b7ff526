/*
 * Feeds a RecyclerView that shows one tag's moments as a grid of thumbnails. setTagDetailEntity
 * supplies the tag and its moments. In normal mode a header row sits at position 0 and the moments
 * follow, or a footer row stands in when there are none. Edit mode drops the header and lets taps
 * toggle moments in a shared selection list, which is reported through OnAddClickListener.
 * getItemCount, getItemViewType and onBindViewHolder must agree on this one-row header offset, and
 * outside edit mode a tap on a thumbnail opens the whole list in BigPhotoShowerActivity.
 */
package com.seltanex.soltefen.views.ImageTag.certificate.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.common.BigPhoto.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.widgets.NoGoneImageView;

import java.util.ArrayList;
import java.util.List;

public class CertificateCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ActivityBase mActivity;
    private final LayoutInflater mInflater;
    /**
     * Starts empty so counts and lookups work before any data arrives; setTagDetailEntity replaces
     * it with the list the entity returns.
     */
    private List<NMoment> mDatas = new ArrayList<>();

    /**
     * Switches the layout between normal mode (header plus moments) and selection mode; change it
     * only through setEditMode so the selection is reset with it.
     */
    private boolean isEditMode;

    private final long babyId;
    private final OnAddClickListener listener;

    private TagEntity model;
    private TagDetailEntity tagDetailEntity;
    /**
     * Moments ticked in edit mode, matched with List.contains and remove; cleared whenever the
     * mode changes.
     */
    private final List<NMoment> selectedList = new ArrayList<>();

    /**
     * Row types returned by getItemViewType and switched on when creating and binding holders.
     */
    public static final int TYPE_CERTIFICATE_HEADER = 0;
    public static final int TYPE_CERTIFICATE_ITEM = 1;
    public static final int TYPE_CERTIFICATE_FOOTER = 2;
    public static final int TYPE_CERTIFICATE_ADD = 3;

    /**
     * Callbacks for the add controls in the header and add rows, and for every change to the
     * edit-mode selection.
     */
    public interface OnAddClickListener {
        void onPlusClick();

        void onSelected(List<NMoment> selected);
    }

    public CertificateCategoryAdapter(ActivityBase mActivity, long babyId, OnAddClickListener listener) {
        this.mActivity = mActivity;
        this.babyId = babyId;
        this.listener = listener;
        this.mInflater = LayoutInflater.from(mActivity);
        // Stable ids come from getItemId, which returns the position itself.
        this.setHasStableIds(true);
    }

    /**
     * A null entity keeps the previous tag and moments, but getItemCount then reports no rows; a
     * non-null entity replaces both before the whole list is redrawn.
     */
    public void setTagDetailEntity(TagDetailEntity entity) {
        this.tagDetailEntity = entity;
        if (entity != null) {
            model = entity.getTag();
            mDatas = entity.getMoments();
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean isEditMode) {
        // Setting the current mode again returns early, so an existing selection is not lost.
        if (this.isEditMode == isEditMode) {
            return;
        }
        this.isEditMode = isEditMode;
        // Clearing on every switch means a selection never carries over into the next edit
        // session.
        selectedList.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type inflates its own layout; an unknown type yields null.
        switch (viewType) {
            case TYPE_CERTIFICATE_HEADER:
                return new CertificateHeaderVH(mInflater.inflate(R.layout.item_certificate_manage_header, parent, false));
            case TYPE_CERTIFICATE_ITEM:
                return new CertificateCategoryAdapter.ItemViewVH(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.a_album_grid_item_new, parent, false));
            case TYPE_CERTIFICATE_ADD:
                return new CertificateCategoryAdapter.AddViewVH(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_certificate_image_add, parent, false));
            case TYPE_CERTIFICATE_FOOTER:
                return new CertificateFooterVH(mInflater.inflate(R.layout.item_certificate_manage_footer, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        switch (getItemViewType(position)) {
            case TYPE_CERTIFICATE_HEADER:
                ((CertificateHeaderVH) holder).bindData(model, listener);
                break;
            case TYPE_CERTIFICATE_ADD:
                ((CertificateCategoryAdapter.AddViewVH) holder).bindData(listener);
                break;
            case TYPE_CERTIFICATE_ITEM:
                ((ItemViewVH) holder).bindData(isEditMode ? position : position - 1, mDatas.get(isEditMode ? position : position - 1));
                break;
            case TYPE_CERTIFICATE_FOOTER:
                ((CertificateFooterVH) holder).bindData();
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so row 0 stays the header even with no moments; only after
        // that does an empty list turn the remaining row into the footer.
        if (!isEditMode && position == 0) {
            return TYPE_CERTIFICATE_HEADER;
        } else if (isEmpty()) {
            return TYPE_CERTIFICATE_FOOTER;
        } else {
            return TYPE_CERTIFICATE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // No entity yet means no rows at all, not even the header.
        if (tagDetailEntity == null) {
            return 0;
        }
        if (isEditMode) {
            // Edit mode shows only moments, so an empty list gives zero rows here.
            return mDatas.size();
        } else {
            // Header plus moments, or header plus the empty footer
            return (mDatas != null && mDatas.size() > 0) ? mDatas.size() + 1 : 2;
        }
    }


    public boolean isEmpty() {
        // Decides from the entity's moments, not from mDatas, whether the footer replaces the
        // items.
        return tagDetailEntity == null || tagDetailEntity.getMoments().isEmpty();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Header and footer take every span so each fills a row, while each moment takes one span;
        // with a span count of 3, moments land three to a row below a full-width header.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == TYPE_CERTIFICATE_HEADER || getItemViewType(position) == TYPE_CERTIFICATE_FOOTER) ? gridManager
                            .getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids do not use the span lookup, so the holder at layout position 0 (the
        // header outside edit mode) is made full-span as it attaches.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams && holder.getLayoutPosition() == 0) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows shift.
        return position;
    }

    /**
     * Grid cell for one moment. It is an inner class because it reads the adapter's edit mode,
     * selection and data.
     */
    public class ItemViewVH extends BaseHolder {

        @BindView(R.id.layoutItem)
        ViewGroup root;
        @BindView(R.id.imageView)
        NoGoneImageView imageView;
        @BindView(R.id.tvDuration)
        TextView tvDuration;
        @BindView(R.id.imgChecked)
        View imgChecked;
        @BindView(R.id.imgStar)
        ImageView imgStar;
        @BindView(R.id.imgLike)
        ImageView imgLike;
        @BindView(R.id.imgComment)
        ImageView imgComment;
        @BindView(R.id.tvStackCount)
        TextView tvStackCount;

        @BindView(R.id.tv_uploading)
        TextView uploadingTv;

        /**
         * Index into mDatas supplied by onBindViewHolder, used as the starting page of the photo
         * viewer.
         */
        private int position;

        NMoment moment;

        public ItemViewVH(View itemView) {
            super(itemView);
        }

        public void bindData(int playback, NMoment nMoment) {
            // The moment and position fields are always updated; an empty moment only clears the
            // row and restores its selection state before returning.
            moment = nMoment;
            position = playback;
            // The tick state is restored from the shared list on every bind, because a recycled
            // holder may have shown another moment.
            imgChecked.setSelected(selectedList.contains(nMoment));
            imgChecked.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            if (TextUtils.isEmpty(nMoment.type) && TextUtils.isEmpty(nMoment.client_id)) {
                imageView.setImageDrawable(null);
                tvDuration.setVisibility(View.GONE);
                uploadingTv.setVisibility(View.GONE);
                return;
            }

            itemView.setTag(nMoment.client_id);
            // Three cells share the screen width after 20 dp and 6 dp are taken off; for example,
            // if those convert to 60 and 18 px on a 1080 px screen, each square cell is (1080 - 60
            // - 18) / 3 = 334 px.
            int imageSize = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(20) - DeviceUtils.dpToPx(6)) / 3;
            ViewHelper.resetLayoutParams(root)
                    .setWidth(imageSize)
                    .setHeight(imageSize)
                    .requestLayout();
            moment = nMoment;
            position = playback;

            // Video cells show a duration label; the stored seconds are multiplied into
            // milliseconds for DateHelper, so 95 becomes 95000.
            if (nMoment.isVideo()) {
                tvDuration.setVisibility(View.VISIBLE);
                tvDuration.setText(DateHelper.getDurationFromMill(nMoment.duration * 1000L));
            } else {
                tvDuration.setVisibility(View.GONE);
            }

            // Uploaded moments load from the server, local ones from their file
            if (!StringHelper.isUUID(nMoment.getId())) {
                // For server images, the small-size picture is passed along with the moment's
                // orientation; local ones are shown straight from their path.
                ImageLoaderHelper.getInstance().rotate(nMoment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL),
                        imageView, nMoment.orientation);
            } else {
                ImageLoaderHelper.getInstance().show(nMoment.getLocalResPath(), imageView);
            }

            // The selected id serves as both the view tag and the transition name, tying this
            // thumbnail to its moment for a shared-element transition.
            imageView.setTag(R.id.item_view_tag_a, nMoment.getSelectedId());
            ViewCompat.setTransitionName(imageView, nMoment.getSelectedId());

            // Moments that are still local show the uploading label.
            uploadingTv.setVisibility(nMoment.isLocal() ? View.VISIBLE : View.GONE);
        }

        @OnClick(R.id.imageView)
        public void onClick(View v) {
            // In edit mode a tap toggles the moment in selectedList and the tick mark, then
            // reports the whole selection. Otherwise it opens the viewer at this cell's index over
            // all of mDatas.
            if (isEditMode) {
                if (selectedList.contains(moment)) {
                    selectedList.remove(moment);
                    imgChecked.setSelected(false);
                } else {
                    selectedList.add(moment);
                    imgChecked.setSelected(true);
                }
                if (listener != null) {
                    // The listener receives the adapter's own list, not a copy, so it reflects
                    // later taps as well.
                    listener.onSelected(selectedList);
                }
            } else {
                seeBigPhoto(v, position, mDatas, true);
            }
        }

        private void seeBigPhoto(View v, int position, List<NMoment> arrayList, boolean canShare) {
            // Opens the viewer over the given list starting at position, with the top bar shown,
            // tap-to-go-back on, and v passed as the view the launch starts from.
            BigPhotoShowerActivity.launchActivity4Moments(mActivity, new BigPhotoShowerActivity.EnterBeanFreeStyle(position, arrayList)
                    .setShowTopBar(true)
                    .setClickToBack(true), v);
        }
    }

    /**
     * Holder for an add row. Because it is static, it gets the listener through bindData instead
     * of from the adapter.
     */
    public static class AddViewVH extends BaseHolder {
        OnAddClickListener listener;

        public AddViewVH(View itemView) {
            super(itemView);
        }

        public void bindData(OnAddClickListener listener) {
            this.listener = listener;
        }

        @OnClick(R.id.layoutItem)
        void onClick() {
            // Does nothing until bindData has supplied a listener.
            if (listener != null) {
                listener.onPlusClick();
            }
        }
    }


}
