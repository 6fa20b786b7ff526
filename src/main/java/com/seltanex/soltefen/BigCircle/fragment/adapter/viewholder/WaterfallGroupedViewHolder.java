/*
 * Shows one age group of media as a title plus a horizontal strip of child tiles inside a
 * RecyclerView row. setDataToView fills the strip through setListToLayout, sets the title from the
 * group's month count and sets the divider's visibility from the row's position. setListToLayout
 * reuses child views already in the LinearLayout, inflates new ones only when the group has more
 * media than children, and hides surplus children instead of removing them. Each visible tile gets
 * its media bean and positions as view tags, plus the adapter's shared click listener. A recolored
 * like icon is kept in a static soft reference that every child holder reads.
 */
package com.seltanex.soltefen.BigCircle.fragment.adapter.viewholder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import binding.ButterKnife;

import com.seltanex.soltefen.BigCircle.fragment.adapter.WaterfallFlowGroupedAdapter;
import com.seltanex.soltefen.BigCircle.models.BigCircleImage;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.server.model.BigCircleSomeAgeMainServerModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.ref.SoftReference;

public class WaterfallGroupedViewHolder extends WaterfallBaseViewHolder {

    @Bind(R.id.layoutBean)
    View layoutBean;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.layoutChildren)
    LinearLayout layoutChildren;
    @Bind(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @Bind(R.id.divider)
    public View divider;
    /**
     * Static, so the recolored like icon is built once for every ChildViewHolder; if the bitmap is
     * reclaimed, the next holder created rebuilds it.
     */
    public static SoftReference<Bitmap> cacheLikeBmp;

    /**
     * Supplies the click listener attached to each child tile.
     */
    private WaterfallFlowGroupedAdapter waterfallFlowGroupedAdapter;
    public WaterfallGroupedViewHolder(WaterfallFlowGroupedAdapter waterfallFlowGroupedAdapter, View itemView) {
        super(itemView);
        this.waterfallFlowGroupedAdapter = waterfallFlowGroupedAdapter;
        ButterKnife.bind(this, itemView);
    }

    /**
     * maxPosition is the row count, and only the row at maxPosition - 1 hides its divider; with 5
     * rows, the row at position 4 shows none.
     */
    public void setDataToView(int maxPosition, int position, BigCircleSomeAgeMainServerModel beans) {
        setListToLayout(position, beans);

        // The month count is split into years and leftover months before formatting, so 27 gives 2
        // and 3.
        tvTitle.setText(Global.getString(R.string.circle_adpter_to_age, DateHelper.ymFromYM((int)(beans.months / 12), (int)(beans.months % 12))));

        if(maxPosition - 1 == position) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loops to the larger of the media count and the child count so every slot is either filled or
     * hidden. With 3 media and 5 children, slots 0–2 are filled and 3–4 are hidden. With 5 media
     * and 3 children, 0–2 are filled and 3–4 are inflated.
     */
    public void setListToLayout(int groupPosition, BigCircleSomeAgeMainServerModel beans) {
        for(int i=0; i<Math.max(beans.media.size(), layoutChildren.getChildCount()); i++) {
            if(i < layoutChildren.getChildCount()) {
                if(i < beans.media.size()) {
                    ChildViewHolder holder;
                    View childView = layoutChildren.getChildAt(i);
                    // A child without a ChildViewHolder tag gets one created and attached, so
                    // later binds reuse it.
                    if(childView.getTag() != null && childView.getTag() instanceof ChildViewHolder) {
                        holder = (ChildViewHolder)childView.getTag();
                    } else {
                        holder = new ChildViewHolder(childView);
                        childView.setTag(holder);
                    }
                    setImageToChildView(beans, beans.media.size(), holder, layoutChildren.getChildAt(i), beans.media.get(i), i, groupPosition);
                } else {
                    // Surplus children are hidden, not removed, so a later, larger group can reuse
                    // them; setImageToChildView makes them visible again.
                    layoutChildren.getChildAt(i).setVisibility(View.GONE);
                }
            } else {
                // Reached only when i equals the child count, so addView appends at index i and
                // getChildAt(i) returns this new view. Inflating with a null parent drops the
                // layout root's layout_ attributes.
                View view = LayoutInflater.from(layoutChildren.getContext()).inflate(R.layout.waterfall_bean_child_item, null);
                ChildViewHolder holder = new ChildViewHolder(view);
                view.setTag(holder);
                layoutChildren.addView(view);
                setImageToChildView(beans, beans.media.size(), holder, layoutChildren.getChildAt(i), beans.media.get(i), i, groupPosition);
            }
        }

        // Resets the strip to its start so a recycled row does not keep the previous group's
        // scroll offset.
        horizontalScrollView.scrollTo(0, 0);
    }

    /**
     * position is the tile's index within the group and itemPosition the group's row position;
     * both are stored as tags with the bean, next to the shared click listener.
     */
    private void setImageToChildView(BigCircleSomeAgeMainServerModel beans, int dataSize, ChildViewHolder holder, View view, BigCircleMediaBean bean, int position, int itemPosition) {
        view.setVisibility(View.VISIBLE);
        view.setTag(R.id.imageTag, bean);
        view.setTag(R.id.listview_position, position);
        view.setTag(R.id.listview_item_position, itemPosition);
        view.setOnClickListener(waterfallFlowGroupedAdapter.mOnClickListener);

        // Requires at least one image per media bean; only the first is shown, and it alone
        // decides the video overlay.
        BigCircleImage image = bean.images.get(0);
        if(image.isRemoteVideo()){
            holder.imgVideoOverlay.setVisibility(View.VISIBLE);
        }else{
            holder.imgVideoOverlay.setVisibility(View.GONE);
        }

        ImageLoaderHelper.getInstance().show(image.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), holder.imageView);
        holder.tvLike.setText(""+bean.likes_count);

        // The price is cleared as well as hidden so a recycled tile never keeps an old price.
        if(!TextUtils.isEmpty(bean.priceDisplay)) {
            holder.tvPrice.setText(bean.priceDisplay);
            holder.tvPrice.setVisibility(View.VISIBLE);
        } else {
            holder.tvPrice.setText(null);
            holder.tvPrice.setVisibility(View.GONE);
        }

        // The last tile of a group with has_more set becomes a see-all tile: its name area is
        // hidden and the see-more tag is true. For example, with 6 media, tile 5 becomes that
        // tile. Both branches set the tag, so recycled tiles are reset.
        if(dataSize - 1 == position && beans.has_more) {
            holder.tvSeeAll.setVisibility(View.VISIBLE);
            holder.layoutName.setVisibility(View.GONE);
            view.setTag(R.id.listview_see_more, true);
        } else {
            holder.tvSeeAll.setVisibility(View.GONE);
            holder.layoutName.setVisibility(View.VISIBLE);
            view.setTag(R.id.listview_see_more, false);
        }
    }

    /**
     * Holds the views of one child tile and is stored as that view's tag for reuse. Being an inner
     * class, each instance also keeps a reference to its outer holder.
     */
    public class ChildViewHolder {
        public View itemView;
        @Bind(R.id.imageView)
        RoundedImageView imageView;
        @Bind(R.id.tvLike)
        TextView tvLike;
        @Bind(R.id.imgLike)
        ImageView imgLike;
        @Bind(R.id.tvPrice)
        TextView tvPrice;
        @Bind(R.id.tvSeeAll)
        TextView tvSeeAll;
        @Bind(R.id.layoutName)
        View layoutName;
        @Bind(R.id.imgVideoOverlay)
        View imgVideoOverlay;

        public ChildViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);

            Bitmap likeBmp = null;
            // Reuses the cached bitmap unless the reference is missing, cleared or recycled; the
            // assignment inside the condition captures the bitmap for reuse.
            if(cacheLikeBmp==null || (likeBmp = cacheLikeBmp.get())==null || likeBmp.isRecycled()) {
                likeBmp = ImageHelper.changeBitmapColor(R.drawable.image_want_num, R.color.white);
                // Only a usable bitmap is cached; otherwise imgLike gets whatever
                // changeBitmapColor returned.
                if(likeBmp!=null && !likeBmp.isRecycled()) {
                    cacheLikeBmp = new SoftReference<>(likeBmp);
                }
            }
            imgLike.setImageBitmap(likeBmp);
        }
    }
}
