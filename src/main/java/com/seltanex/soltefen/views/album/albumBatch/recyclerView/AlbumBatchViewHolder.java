/*
 * Draws one square cell of the album grid. The constructor sizes the image frame and the check
 * overlay to a third of the screen width. bindData fills the cell from a moment and the current
 * modes, and keeps the moment, the mode and the listener. The click handlers pass those on with
 * the overlay's selected state, so each click reports what was last bound.
 */
package com.seltanex.soltefen.views.album.albumBatch.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NMoment;

public class AlbumBatchViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.imgChecked)
    View imgChecked;
    @BindView(R.id.layoutItem)
    FrameLayout layoutItem;
    @BindView(R.id.layoutImage)
    FrameLayout layoutImage;
    @BindView(R.id.imgStar)
    ImageView imgStar;
    @BindView(R.id.imgLike)
    ImageView imgLike;
    @BindView(R.id.imgComment)
    ImageView imgComment;
    @BindView(R.id.tvStackCount)
    TextView tvStackCount;

    /**
     * Side length in pixels of both the image frame and the check overlay, fixed at construction.
     */
    private int imageSize;

    NMoment moment;
    boolean batchMode;
    public OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(AlbumBatchViewHolder clickItem, NMoment data, boolean isChecked, boolean batchMode);
        void onItemLongClick(AlbumBatchViewHolder longClickItem, NMoment data, boolean isChecked, boolean batchMode);
    }

    public AlbumBatchViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Two dp come off the screen width before integer division by three; a 1080-pixel screen
        // at 3x density gives (1080 - 6) / 3 = 358 pixels.
        imageSize = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(2.0)) / 3;
        ViewGroup.LayoutParams layoutParams = layoutImage.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        layoutImage.setLayoutParams(layoutParams);

        layoutParams = imgChecked.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        imgChecked.setLayoutParams(layoutParams);
    }

    public void bindData(NMoment moment, boolean isChecked, boolean batchMode, boolean setCover, OnItemClickListener onItemClickListener) {
        this.moment = moment;
        this.batchMode = batchMode;
        mOnItemClickListener = onItemClickListener;

        // Batch mode and cover-setting mode both show the overlay with the given checked state and
        // hide the stack count. Otherwise the count appears only for two or more children, so five
        // children show "5".
        if(batchMode || setCover) {
            imgChecked.setVisibility(View.VISIBLE);
            imgChecked.setSelected(isChecked);

            tvStackCount.setVisibility(View.GONE);
        }else{
            imgChecked.setVisibility(View.GONE);

            if(moment.getChildCount() > 1) {
                tvStackCount.setText(String.valueOf(moment.getChildCount()));
                tvStackCount.setVisibility(View.VISIBLE);
            }else{
                tvStackCount.setVisibility(View.GONE);
            }
        }

        // star is a Boolean, so a null value counts as not starred.
        if (moment.star != null && moment.star) {
            imgStar.setVisibility(View.VISIBLE);
        } else {
            imgStar.setVisibility(View.GONE);
        }
        // The like and comment badges stay hidden whenever Global.isFamilyTree returns true.
        if (moment.isLike() && !Global.isFamilyTree()) {
            imgLike.setVisibility(View.VISIBLE);
        } else {
            imgLike.setVisibility(View.GONE);
        }
        if (moment.comments_count > 0 && !Global.isFamilyTree()) {
            imgComment.setVisibility(View.VISIBLE);
        } else {
            imgComment.setVisibility(View.GONE);
        }
        if (moment.isVideo() && !moment.isFakePicture()) {
            tvDuration.setVisibility(View.VISIBLE);
            // duration is treated as seconds and widened to milliseconds in long arithmetic, so 75
            // becomes 75000.
            tvDuration.setText(DateHelper.getDurationFromMill(moment.duration * 1000L));
        } else {
            tvDuration.setVisibility(View.GONE);
        }

        ViewHelper.setTransitionName(imageView, moment.getSelectedId());
        // Only the first two entries of the returned array are used. A local moment loads the
        // first entry resized to imageSize square and rotated by orientation. A remote moment
        // passes both entries to displayForAlbumBatch.
        String covers[] = moment.getPictures(ImageLoaderHelper.IMG_WIDTH_SMALL, true, true);
        if (moment.isLocal()) {
            ImageLoaderHelper.getInstance().resizeAndRotate(covers[0], imageView, imageSize, imageSize, moment.orientation);
        } else {
            ImageLoaderHelper.getInstance().displayForAlbumBatch(covers[0], covers[1], imageView, moment.orientation);
        }
    }

    @OnClick(R.id.layoutItem)
    public void onClick(View view) {
        if(mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(this, moment, imgChecked.isSelected(), batchMode);
    }

    @OnLongClick(R.id.layoutItem)
    public boolean onLongClick(View view) {
        if(mOnItemClickListener != null)
            mOnItemClickListener.onItemLongClick(this, moment, imgChecked.isSelected(), batchMode);
        // Returning true consumes the long press even with no listener set, so no click follows
        // it.
        return true;
    }
}
