/*
 * Shows one video block of the rich editor. bind sizes the player box from the model's dimensions,
 * falling back to file metadata or a fixed square, and then hands the model to the player. The
 * delete button is visible only in edit mode and reports the item's adapter position to the
 * holder's focus listener.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltefen.th_base.media.videos.VideoInfoBean;
import app.video.info.VideoInfoLoader;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.widgets.rich_editor.VideoPlayerView;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVideoDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

public class RichVideoViewHolder extends RichBaseMediaViewHolder<RichVideoDataModel> {
    @BindView(2131366326)
    public VideoPlayerView videoPlayerView;
    @BindView(2131365189)
    FrameLayout root;
    @BindView(2131365179)
    View divider;
    @BindView(2131362541)
    View btnDeleteRes;

    public RichVideoViewHolder(int type, View itemView) {
        super(itemView);
        itemView.setTag(this);
        // This click listener lasts only until bind, which makes the player view its own click
        // handler.
        videoPlayerView.setOnClickListener(this);
        // Type 1 drops the frame background and turns the divider into a half-dp line in
        // line_color.
        if (type == 1) {
            root.setBackground(null);
            divider.getLayoutParams().height = DensityUtils.dpToPxDouble(0.5d);
            divider.setBackgroundColor(ResourceUtils.getColor(R.color.line_color));
        }
        // The divider is hidden for every type, so the styling above only shows if it is made
        // visible later.
        divider.setVisibility(View.GONE);
    }

    @OnClick
    public void delete(View view) {
        // Without a focus listener the tap is dropped.
        if(null != focusListener)
            focusListener.clickBtnDelete(getAbsoluteAdapterPosition());
    }

    @Override
    public void bind(RichMetaDataModel data, boolean editable) {
        final RichVideoDataModel model = (RichVideoDataModel) data;
        super.bind(model, editable);
        btnDeleteRes.setVisibility(editable?View.VISIBLE:View.GONE);

        int width = ((RichVideoDataModel) this.model).getOriginalWidth();
        int height = ((RichVideoDataModel) this.model).getOriginalHeight();
        // A zero dimension means unknown. A local file is probed only for the missing side. A
        // remote video gets a square of screen width minus 100dp, which always takes the portrait
        // branch below.
        if(width ==0 || height ==0) {
            if(model.isLocal) {
                VideoInfoBean infoBean = VideoInfoLoader.Companion.getVideoInfo(model.local_res_path);
                if(width ==0)
                    width = infoBean.getVideoWidth();
                if(height ==0)
                    height = infoBean.getVideoHeight();
            } else {
                width = height = DensityUtils.screenWidth - DensityUtils.dpToPx(100);
            }
        }

        // If probing still leaves a zero side, the player keeps whatever size its layout params
        // already had, which may come from a recycled item.
        if(width !=0 && height !=0) {
            int finalHeight = 0;
            int finalWidth = 0;
            // Landscape: full width less 15dp on each side, with height at 3/4 of that width. On a
            // 1080px screen where 15dp is 45px, this gives 990 by 742.
            if(width > height) {
                finalWidth = DensityUtils.screenWidth - DensityUtils.dpToPx(15) * 2;
                finalHeight = (int) (finalWidth / 4f * 3);
            } else {
                finalHeight = DensityUtils.dpToPx(308);// fixed height
                finalWidth = (int) (finalHeight / 4f * 3);
            }

            ViewUtils.wrapMargins(videoPlayerView)
                    .setWidth(finalWidth).setHeight(finalHeight)
                    .apply();
            videoPlayerView.requestLayout();
        }

        videoPlayerView.setData(model);
        videoPlayerView.setOnClickListener(videoPlayerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
