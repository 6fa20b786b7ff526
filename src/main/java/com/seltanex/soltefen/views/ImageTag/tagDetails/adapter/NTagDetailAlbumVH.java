/*
 * Binds one album row of up to three thumbnails and opens a full-screen viewer on tap. bindData
 * stores the row and screen data, maps each cell to a moment counted from the row's momentIndex,
 * sizes the first cell, loads images and video badges, and hides cells past the row's size.
 * onClick reads the stored row, so it relies on bindData having run first.
 */
package com.seltanex.soltefen.views.ImageTag.tagDetails.adapter;

import android.view.View;

import butterknife.BindViews;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.ImageTag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.bravavan.widget.VideoStateRoundNoGoneImageView;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.common.BigPhoto.BigPhotoShowerActivity;

public class NTagDetailAlbumVH extends BaseHolder {
    @BindViews({R.id.n_tag_detail_album_item_iv1, R.id.n_tag_detail_album_item_iv2, R.id.n_tag_detail_album_item_iv3})
    VideoStateRoundNoGoneImageView[] ivs;

    NTagDetailAdapterItemBean current;
    NTagDetailActivity.EnterBean data;

    /**
     * Cell side in pixels is the screen width minus fixed dp margins, split three ways: at 1080 px
     * and density 3, (1080 - 81 - 42 - 12) / 3 = 315.
     */
    int ivWidth = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(13+14) - DeviceUtils.dpToPx(14) - DeviceUtils.dpToPx(4)) / 3;

    public NTagDetailAlbumVH(View itemView) {
        super(itemView);
        // Every cell starts square, and bindData later resizes only the first one.
        for(VideoStateRoundNoGoneImageView iv : ivs)
            ViewHelper.resetLayoutParams(iv).setHeight(ivWidth).setWidth(ivWidth).requestLayout();
    }

    public void bindData(NTagDetailAdapterItemBean head, NTagDetailAdapterItemBean current, NTagDetailActivity.EnterBean data) {
        this.current = current;
        this.data = data;
        int screenW = ivWidth;
        for(int i=0;i<ivs.length;i++) {
            if(i < current.size) {
                // The modulo wraps the moment index back into the list's range.
                NMoment moment = data.getServerBean().moments.get((current.momentIndex + i) % data.getServerBean().moments.size());
                int picSise = ImageLoaderHelper.IMG_WIDTH_SMALL;

                if(i == 0) {
                    // 特殊处理，该天的第一个item单独显示
                    if((head != null && head.viewType == 3) || current.size != 1) {
                        ViewHelper.resetLayoutParams(ivs[i]).setHeight(screenW).setWidth(screenW).requestLayout();
                    } else {
                        picSise = ImageLoaderHelper.IMG_WIDTH_MIDDLE;
                        // A lone item spans two cells plus 1 dp and keeps its aspect ratio: with
                        // 315 px cells at density 3 the width is 633, and a 3000x4000 picture gets
                        // height 4000 * 633 / 3000 = 844.
                        int finalW = screenW * 2 + DeviceUtils.dpToPx(1);//确定item的宽度
                        int finalH = 0;//确定item的高度
                        if (moment.picture_width != 0)
                            finalH = moment.picture_height * finalW / moment.picture_width;
                        // With no known picture width, the height falls back to the width and the
                        // cell is square.
                        ViewHelper.resetLayoutParams(ivs[i]).setWidth(finalW).setHeight(finalH == 0 ? finalW : finalH).requestLayout();
                    }
                }

                ImageLoaderHelper.getInstance().tigerShow(moment.getPicture(picSise), picSise, ivs[i], null);
                if(moment.isVideo())
                    ivs[i].setVideoState(DateHelper.getDurationFromMill(moment.getDduration() * 1000l));
                else
                    ivs[i].setVideoState(null);
                ivs[i].fixSetVisibility(View.VISIBLE);
            }else{
                ivs[i].fixSetVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.n_tag_detail_album_item_iv1, R.id.n_tag_detail_album_item_iv2, R.id.n_tag_detail_album_item_iv3})
    public void onClick(View view) {
        if(data != null && data.getServerBean() != null) {
            // The tapped cell's offset is added to the row's start, so with momentIndex 6 the
            // third cell opens moment 8 of the full list.
            int position = current.momentIndex;
            switch(view.getId()){
                case R.id.n_tag_detail_album_item_iv2:
                    position += 1;
                    break;
                case R.id.n_tag_detail_album_item_iv3:
                    position += 2;
                    break;
            }
            BigPhotoShowerActivity.launchActivity4Moments(view.getContext(),
                    new BigPhotoShowerActivity.EnterBeanFreeStyle(position,
                            data.getServerBean().moments).setShowTopBar(true).setCanLongClick(false).setShowDownloadSingleBtn(true), view);
        }
    }
}
