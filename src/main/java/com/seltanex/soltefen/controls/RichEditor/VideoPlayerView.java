/*
 * Shows a video item's thumbnail with its duration, and starts playback in THVideoPlayActivity
 * when the play icon is tapped. The click returns early while no model is set, so setData must run
 * before playback can start.
 */
package com.seltanex.soltefen.controls.RichEditor;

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
import butterknife.OnClick;

import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichVideoDataModel;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.soltefen.th_video.THVideoPlayActivity;

public class VideoPlayerView extends RelativeLayout {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tvDuration)
    TextView tvDuration;

    private RichVideoDataModel mData;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.rich_video_player_view, this, true);
        ButterKnife.bind(this);
    }

    public void setData(RichVideoDataModel data) {
        mData = data;
        ImageLoaderHelper.getInstance().show(mData.getPicture(), imageView);
        // formatElapsedTime treats the duration as seconds and shows negatives as zero; 75 shows
        // as 01:15.
        tvDuration.setText(DateUtils.formatElapsedTime(data.duration>=0?data.duration:0));
    }

    public void setDurationPaddingRight(int padding) {
        // Sets only the right padding of the duration text and play icon and resets their other
        // paddings to 0.
        tvDuration.setPadding(0, 0, padding, 0);
        findViewById(R.id.imgPlay).setPadding(0, 0, padding, 0);
    }

    @OnClick({R.id.imgPlay, R.id.imageView})
    public void click(View view) {
        // The thumbnail is bound to this handler as well, but only the play icon starts playback.
        if(view.getId() == R.id.imgPlay) {
            if(mData == null) {
                return;
            }
            THVideoPlayActivity.play(getContext(), mData.getNewVideoPath(), new THVideoPlayActivity.VideoPlayerListener() {

                @Override
                public void onPlayStart() {
                }

                @Override
                public void onPlayEnd() {
                }

                @Override
                public void onPlayerError(String msg) {
                    // Start and end callbacks do nothing; a playback error is only logged, with
                    // the player's message appended.
                    LogForServer.e("THVideoPlayer播放失败", "E6:" + msg);
                }
            });
        }
    }
}
