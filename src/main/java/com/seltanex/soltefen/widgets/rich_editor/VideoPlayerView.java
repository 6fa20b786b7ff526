/*
 * Shows a video's thumbnail and duration from a RichVideoDataModel, and a click opens the video
 * player screen with the model's path, picture size and picture. For a local clip whose duration
 * is unknown, setData reads the length from the file off the main thread and writes it back into
 * the model and the label.
 */
package com.seltanex.soltefen.widgets.rich_editor;

import android.content.Context;
import android.text.TextUtils;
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
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.views.common.THVideoPlayActivity;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVideoDataModel;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import app.imageloader.ImageLoader2;
import app.video.info.VideoInfoLoader;
import schedulers.ThreadPools;

public class VideoPlayerView extends RelativeLayout implements View.OnClickListener {
    @BindView(value = R.id.imageView)
    ImageView imageView;
    @BindView(value = R.id.tvDuration)
    TextView tvDuration;
    /**
     * Model currently shown; a click does nothing while it is null.
     */
    public RichVideoDataModel data;


    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(2131559251, this, true);
        ButterKnife.bind(this);
    }

    public RichVideoDataModel getData() {
        return data;
    }

    @Override
    public void onClick(View v) {
        if (data == null) {
            return;
        }
        THVideoPlayActivity.startVideoWithPreview(getContext(), data.getVideoPath(), data.picture_width, data.picture_height, data.getPicture(), null);
        Global.recordVideoPlay("B");
    }

    /**
     * data must not be null. The thumbnail is loaded at half size.
     */
    public void setData(RichVideoDataModel data) {
        this.data = data;
        ImageLoader2.getInstance().displaySizedDefault(data.getPicture(false, ImageLoader2.HALF_SIZE), ImageLoader2.HALF_SIZE, imageView, null);
        imageView.setVisibility(View.VISIBLE);
        tvDuration.setText(DateUtils.formatElapsedTime(DateUtils2.ensurePositive(data.duration)));
        // The file is probed only for a local clip with a non-positive duration and a non-empty
        // local path.
        if (data.isLocal && data.duration <= 0 && !TextUtils.isEmpty(data.local_res_path)){
            Single.fromCallable(() -> {
                return VideoInfoLoader.Companion.loadVideoInfo(data.local_res_path);
            }).subscribeOn(ThreadPools.diaryScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe((videoInfoBean)->{
                //读取视频时长
                if (videoInfoBean != null &&
                        (videoInfoBean.getDurationS() > 0)){
                    data.duration = videoInfoBean.getDurationS();
                    // setData may have bound another model while the probe ran, so the label is
                    // updated only if this model is still the one shown. The model's duration is
                    // updated either way.
                    if (this.data == data){
                        tvDuration.setText(DateUtils.formatElapsedTime(data.duration));
                    }
                }
            }, err->{

            });

        }
    }
}
