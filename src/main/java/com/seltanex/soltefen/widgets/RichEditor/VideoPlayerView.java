/*
 * Shows a thumbnail and a formatted duration for a rich-text video item. When its onClick runs, it
 * opens the video player screen with that item's path, picture size and preview picture. setData
 * must run before the view has anything to show. Until then onClick returns at once, because the
 * data is null.
 */
package com.seltanex.soltefen.widgets.RichEditor;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.common.THVideoPlayActivity;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichVideoDataModel;

public class VideoPlayerView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.imageView)
    ImageView imageView;

    public RichVideoDataModel getData() {
        return mData;
    }

    private RichVideoDataModel mData;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is attached to this view before binding, so ButterKnife can find tvDuration
        // and imageView among its children.
        LayoutInflater.from(context).inflate(
                R.layout.rich_video_player_view, this, true);
        ButterKnife.bind(this);
    }

    public void setData(RichVideoDataModel data) {
        mData = data;

        ImageLoaderHelper.getInstance()
                .tigerShow(mData.getPicture(false, ImageLoaderHelper.IMG_WIDTH_MIDDLE),
                        ImageLoaderHelper.IMG_WIDTH_MIDDLE, imageView, null);

        imageView.setVisibility(VISIBLE);
        // A negative duration is shown as 0 instead of being passed to formatElapsedTime.
        tvDuration.setText(DateUtils.formatElapsedTime(mData.duration >= 0 ? mData.duration : 0));
    }

    @Override
    public void onClick(View v) {
        if (mData == null) {
            return;
        }

        // The preview picture and its width and height are passed along, so the player screen can
        // show the thumbnail before playback starts.
        THVideoPlayActivity.startVideoWithPreview(getContext(),
                mData.getVideoPath(),
                mData.picture_width,mData.picture_height,
                mData.getPicture(), null);

        // This runs after the player screen is requested and passes the fixed tag B to Global's
        // play-exception monitor.
        Global.toMonitorPlayException("B");
    }
}
