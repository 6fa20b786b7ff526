/*
 * Shows one video in rich content through a VideoPlayerView whose clicks go to this holder as
 * listener. When the model has both picture dimensions, the player is sized to the screen width
 * less two item_space margins with the ratio kept; otherwise its size is left as is before
 * setData. Diary mode, contentMode 1, removes the root background and thins the divider.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichVideoDataModel;
import com.seltanex.soltefen.controls.RichEditor.VideoPlayerView;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;

public class RichVideoViewHolder extends RichBaseMediaViewHolder<RichVideoDataModel> {
    @BindView(R.id.videoPlayerView)
    VideoPlayerView videoPlayerView;
    @BindView(R.id.rich_content_divider)
    View divider;
    @BindView(R.id.rich_media_base_root)
    FrameLayout root;

    public RichVideoViewHolder(int contentMode, View itemView) {
        super(itemView);

        videoPlayerView.setOnClickListener(this);

        // diary mode
        if(contentMode == 1){
            ViewHelper.setBackground(root, null);
            divider.getLayoutParams().height = DeviceUtils.dpToPx(0.5f);
            divider.setBackgroundColor(ResourceUtils.getColorResource(R.color.soltefen_gray));
        }
    }

    @Override
    public void bindData(RichVideoDataModel element, boolean isEdit) {
        super.bindData(element, isEdit);

        if(mData.picture_height != 0 && mData.picture_width != 0){
            int imgW = DeviceUtils.screenWPixels - (int)ResourceUtils.getDimension(R.dimen.item_space) * 2;
            // With a 1080px screen, item_space 48px and a 1920x1080 frame, imgW is 984 and imgH is
            // ceil(1080x984/1920)=554.
            int imgH = (int)Math.ceil(mData.picture_height * ((double) imgW / (double) mData.picture_width));
            ViewHelper.setViewWHByLinearLayout(this.videoPlayerView, imgW, imgH);
            videoPlayerView.requestLayout();
        }
        videoPlayerView.setData(element);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
