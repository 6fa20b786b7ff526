/*
 * Lays out and fills one album row of up to three moment thumbnails, and opens a full-screen
 * viewer when one is tapped. bindAlbumItems reads bean.size moments from the entity's moment list
 * starting at bean.momentIndex. For each one it sizes the cell, loads the picture, marks the video
 * duration and live-photo state, and it hides the cells beyond size. It keeps the bean and the
 * params so that onClick can turn the tapped cell into an index in the same moment list.
 */
package com.seltanex.soltefen.views.image_tag.tagDetails.adapter;

import android.view.View;

import app.imageloader.ImageLoader2;
import app.viewholder.ContextViewHolder;

import butterknife.BindViews;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.bravavan.widget.VideoStateRoundNoGoneImageView;
import com.seltanex.soltefen.views.common.big_photo.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity;

public class NTagDetailAlbumVH extends ContextViewHolder{

    @BindViews({R.id.first_iv, R.id.second_iv, R.id.third_iv})
    VideoStateRoundNoGoneImageView[] ivs;

    public NTagDetailAdapterItemBean itemBean;
    public NTagDetailActivity.TagDetailParams activityData;

    /**
     * Three equal cells across the screen width, less 27, 14 and 4 dp of spacing. Example: a 1080
     * px screen at 3 px per dp loses 81 + 42 + 12 = 135 px, so each cell is (1080 - 135) / 3 = 315
     * px.
     */
    public int imageSize = (DensityUtils.screenWidth-DensityUtils.dpToPx(27)-DensityUtils.dpToPx(14)-DensityUtils.dpToPx(4))/3;

    public NTagDetailAlbumVH(View itemView) {
        super(itemView);
        for(VideoStateRoundNoGoneImageView v : ivs) {
            ViewUtils.wrapMargins(v).setHeight(imageSize).setWidth(imageSize).apply();
        }
    }

    public void bindAlbumItems(NTagDetailAdapterItemBean lastItemBean, NTagDetailAdapterItemBean itemBean, NTagDetailActivity.TagDetailParams activityData){
        this.itemBean = itemBean;
        this.activityData = activityData;

        for (int i = 0; i < ivs.length; i++) {
            if (i < itemBean.size) {
                // The index wraps by the moment count; with 6 moments, momentIndex 4 and i = 2
                // give 6 % 6 = 0.
                NMoment m = activityData.getEntity().moments.get((itemBean.momentIndex + i) % activityData.getEntity().moments.size());
                int type = ImageLoader2.QUARTER_SIZE;
                // The first cell stays square unless the bean shows exactly one picture and the
                // preceding bean is not an album row (type 3). The other cells are set square in
                // the constructor and are never resized.
                if(i==0 && ((lastItemBean != null && lastItemBean.viewType == 3) || itemBean.size != 1)) {
                    ViewUtils.wrapMargins(ivs[i]).setHeight(imageSize).setWidth(imageSize).apply();
                } else if (i == 0) {
                    // a single picture takes two cells and keeps its aspect ratio
                    int w = imageSize * 2 + DensityUtils.dpToPx(1);
                    // Integer math: with w = 633, a 1200 x 900 picture gives 633 * 900 / 1200 =
                    // 474. A zero picture width or a zero result falls back to h = w.
                    int h = 0;
                    if (m.picture_width != 0) {
                        h = w * m.picture_height / m.picture_width;
                    }
                    if (h == 0) {
                        h = w;
                    }
                    ViewUtils.wrapMargins(ivs[i]).setWidth(w).setHeight(h).apply();
                    // The wide cell loads the half-size picture; every other cell keeps the
                    // quarter size.
                    type = ImageLoader2.HALF_SIZE;
                }
                ImageLoader2.getInstance().displaySizedDefault(m.getPicture(type), type, ivs[i].getImageView(), null);
                if (m.isVideo()) {
                    // The duration is scaled by 1000 in long arithmetic before formatting;
                    // non-video cells clear the label.
                    ivs[i].setVideoState(DateUtils2.formatDuration(m.getDduration() * 1000L));
                } else {
                    ivs[i].setVideoState(null);
                }
                ivs[i].setLivePhoto(m, m.getPicture(type));
                ivs[i].fixSetVisibility(View.VISIBLE);
            } else {
                // Unused cells lose their live-photo state and are hidden, so a recycled holder
                // shows nothing from its previous row.
                ivs[i].setLivePhoto(false);
                ivs[i].fixSetVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.first_iv,R.id.second_iv,R.id.third_iv})
    public void onClick(View view) {
        // Taps that arrive before any bind, or when there is no entity, are ignored.
        if(activityData == null || activityData.getEntity() == null)
            return;
        // The viewer starts at the row's first moment plus the tapped cell's slot: 0, 1 or 2.
        int initPosition = itemBean.momentIndex;
        switch (view.getId()){
            case R.id.first_iv:
                break;
            case R.id.second_iv:
                initPosition++;
                break;
            case R.id.third_iv:
                initPosition+=2;
                break;
        }
        // The viewer receives the whole moment list rather than just this row, with the top bar
        // and download shown and long press turned off.
        BigPhotoShowerActivity.startWithMoments(view.getContext(), new BigPhotoShowerActivity.FreeStyleParams(initPosition, activityData.getEntity().moments)
                .setShowTopBar(true)
                .setLongPressEnabled(false)
                .setShowDownload(true), view);
    }
}
