/*
 * Fills one card of the ungrouped waterfall list from a media bean. setDataToView attaches the
 * adapter's shared click listener and stores the bean and position as tags. It shows the first
 * image at the adapter's item width, with a height taken from the image's aspect ratio. A count
 * badge appears when there are several images, and a video overlay when the first one is a video.
 * It then sets the like and comment counts and shows content, brand name and price only when
 * non-empty, clearing the text of anything it hides.
 */
package com.seltanex.soltefen.BigCircle.fragment.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import binding.ButterKnife;

import com.seltanex.soltefen.BigCircle.fragment.adapter.WaterfallFlowAdapter;
import com.seltanex.soltefen.BigCircle.models.BigCircleImage;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.server.model.BigCircleMainServerModel;

public class WaterfallViewHolder extends WaterfallBaseViewHolder {
    @Bind(R.id.waterfall_item_ll)
    LinearLayout itemLL;
    @Bind(R.id.layoutBean)
    View layoutBean;
    @Bind(R.id.layoutPictures)
    View layoutPictures;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.layoutName)
    View layoutName;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvPrice)
    TextView tvPrice;
    @Bind(R.id.tvContent)
    TextView tvContent;
    @Bind(R.id.tvLike)
    TextView tvLike;
    @Bind(R.id.tvComment)
    TextView tvComment;
    @Bind(R.id.tvPicturesCount)
    TextView tvPicturesCount;
    @Bind(R.id.imgVideoOverlay)
    ImageView imgVideoOverlay;

    BigCircleMainServerModel data;

    /**
     * Provides the click listener and the item width used to size the picture.
     */
    private WaterfallFlowAdapter waterfallFlowAdapter;
    public WaterfallViewHolder(WaterfallFlowAdapter waterfallFlowAdapter,View itemView) {
        super(itemView);
        this.waterfallFlowAdapter = waterfallFlowAdapter;
        ButterKnife.bind(this, itemView);
    }

    public void setDataToView(int position, BigCircleMediaBean bean, BigCircleMainServerModel data) {
        itemView.setOnClickListener(waterfallFlowAdapter.mOnClickListener);
        itemView.setTag(R.id.imageTag, bean);
        itemView.setTag(R.id.listview_position, position);

        // A bean with null or empty images hides the whole picture area and skips image sizing and
        // loading.
        if(bean.images!=null && bean.images.size()>0) {
            layoutPictures.setVisibility(View.VISIBLE);
            BigCircleImage image = bean.images.get(0);

            // The badge appears only for two or more images, so 3 images show "3".
            if(bean.images.size()>1) {
                tvPicturesCount.setText(String.valueOf(bean.images.size()));
                tvPicturesCount.setVisibility(View.VISIBLE);
            } else {
                tvPicturesCount.setVisibility(View.GONE);
            }

            if(image.isVideo()) {
                imgVideoOverlay.setVisibility(View.VISIBLE);
            } else {
                imgVideoOverlay.setVisibility(View.GONE);
            }

            // The cast requires imageView's parent to be a RelativeLayout; the params are changed
            // in place and set again below so the new size takes effect.
            RelativeLayout.LayoutParams tvLp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            tvLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Height keeps the picture's aspect ratio at the item width: an itemWidth of 360 with
            // a 400x600 picture gives 360*600/400 = 540. If either dimension is 0, a square of
            // itemWidth is used, so no zero divisor occurs.
            if(image.picture_height != 0 && image.picture_width != 0) {
                tvLp.height = (int) (waterfallFlowAdapter.itemWidth * image.picture_height / (float) image.picture_width);
            } else {
                tvLp.height = waterfallFlowAdapter.itemWidth;
            }

            imageView.setLayoutParams(tvLp);
            ImageLoaderHelper.getInstance().show(image.getPicture(ImageLoaderHelper.IMG_WIDTH_MIDDLE), imageView);
        } else {
            layoutPictures.setVisibility(View.GONE);
        }

        // Counts come from the bean's getters and are shown as plain decimal text.
        tvLike.setText(""+bean.getLikesCount());
        tvComment.setText(""+bean.getCmtCount());

        // The content is cleared as well as hidden so a recycled card shows no stale text.
        if(!TextUtils.isEmpty(bean.content)) {
            tvContent.setText(bean.content);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setText(null);
            tvContent.setVisibility(View.GONE);
        }

        // The name row is hidden entirely when both brand and price are empty; otherwise each of
        // the two is shown or hidden on its own, with hidden text cleared.
        if(TextUtils.isEmpty(bean.brandName) && TextUtils.isEmpty(bean.priceDisplay)) {
            layoutName.setVisibility(View.GONE);
        } else {
            layoutName.setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(bean.brandName)) {
                tvName.setText(bean.brandName);
                tvName.setVisibility(View.VISIBLE);
            } else {
                tvName.setText(null);
                tvName.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(bean.priceDisplay)) {
                tvPrice.setText(bean.priceDisplay);
                tvPrice.setVisibility(View.VISIBLE);
            } else {
                tvPrice.setText(null);
                tvPrice.setVisibility(View.GONE);
            }
        }
    }
}
