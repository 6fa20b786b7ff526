/*
 * Shows one video block in the rich editor's list with a player view and a delete button. bindData
 * works out a display size from the model's stored dimensions, a probe of the local file, or a
 * square fallback for remote videos. It then clamps that size into a landscape or portrait frame
 * and hands the model to the player. The delete button reports the holder's adapter position
 * through the shared edit listener, which may be absent.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.widgets.RichEditor.VideoPlayerView;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichVideoDataModel;
import com.soltefen.th_base.media.videos.VideoInfoBean;
import com.soltefen.th_base.media.videos.VideoInfoHelper;

public class RichVideoViewHolder extends RichBaseMediaViewHolder<RichVideoDataModel> {
    @BindView(R.id.rich_content_divider)
    View divider;

    @BindView(R.id.rich_media_base_root)
    FrameLayout root;
    @BindView(R.id.videoPlayerView)
    public VideoPlayerView videoPlayerView;

    /**
     * Sends the absolute adapter position, which is its position in the whole adapter. The call is
     * skipped when no edit listener is set.
     */
    @OnClick(R.id.btn_delete_res)
    void delete(View view) {
        if(mOnRichEditTextListener != null)
            mOnRichEditTextListener.clickBtnDelete(getAbsoluteAdapterPosition());
    }
    @BindView(R.id.btn_delete_res)
    View btnDeleteRes;

    public RichVideoViewHolder(int contentMode, View itemView) {
        super(itemView);
        // The holder is stored as the item view's tag so code that has only the view can get back
        // to the holder.
        itemView.setTag(this);
        // This listener is replaced in bindData by the player itself, so it only applies before
        // the first bind.
        videoPlayerView.setOnClickListener(this);

        if(contentMode == 1) {
            root.setBackground(null);
            divider.getLayoutParams().height = DeviceUtils.dpToPx(0.5);
            divider.setBackgroundColor(ResourceUtils.getColorResource(R.color.soltefen_gray));
        }
        // The divider is hidden in every mode. The mode-1 styling only matters if something shows
        // it later.
        divider.setVisibility(View.GONE);
    }

    @Override
    public void bindData(RichVideoDataModel data, boolean editable) {
        super.bindData(data, editable);

        btnDeleteRes.setVisibility(editable ? View.VISIBLE : View.GONE);

        int w = mData.getOriginalWidth();
        int h = mData.getOriginalHeight();

        // A missing dimension is filled in by probing the local file. A remote video gets a square
        // that is the screen width minus 100dp.
        if(w == 0 || h == 0) {
            if(data.isLocal) {
                VideoInfoBean bean = VideoInfoHelper.Companion.getVideoInfo(data.local_res_path);
                if (w == 0) {
                    w = bean.getVideoWidth();
                }
                if (h == 0) {
                    h = bean.getVideoHeight();
                }
            }else{
                w = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(100);
                h = w;
            }
        }
        // If the probe still yields zero, the layout params are left unchanged. Otherwise a
        // wider-than-tall video gets the full width minus 15dp margins at 4:3. For example, on a
        // 1080px screen at 3x density, w = 1080 − 90 = 990 and h = 742. A square or taller video
        // gets 308dp height with 3:4 width, for example 924 and 693 at 3x.
        if(w != 0 && h != 0) {
            if (w > h) {
                //横屏
                w = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(15) * 2;
                h = (int) (w / 4f * 3);
            } else {
                h = DeviceUtils.dpToPx(308);
                w = (int) (h / 4f * 3);
            }
            ViewHelper.resetLayoutParams(videoPlayerView).setWidth(w).setHeight(h).requestLayout();
            videoPlayerView.requestLayout();
        }
        videoPlayerView.setData(data);
        videoPlayerView.setOnClickListener(videoPlayerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
