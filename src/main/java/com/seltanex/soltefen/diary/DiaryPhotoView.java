/*
 * A view showing one picture or video thumbnail from a RichMetaDataModel. The constructors inflate
 * its layout and bind the children; setData fills the video duration and play icon, sizes the view
 * and image to the picture's ratio, and starts the image load.
 */
package com.seltanex.soltefen.diary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichMetaDataModel;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

/**
 * @Desc 日记的Item中的图片部分
 */

public class DiaryPhotoView extends RelativeLayout{
    private RichMetaDataModel mData;

    @BindView(R.id.diary_photo_IV)
    ImageView mIV;
    @BindView(R.id.diary_photo_playBtn)
    ImageView mPlayBtn;
    @BindView(R.id.diary_photo_durationTV)
    TextView mDurationTV;

    public DiaryPhotoView(Context context) {
        super(context);
        init();
    }
    public DiaryPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // Attaching to this view (third argument true) makes the inflated children descendants,
        // which is what ButterKnife.bind(this) searches.
        LayoutInflater.from(getContext()).inflate(R.layout.diary_photo_view, this, true);
        ButterKnife.bind(this);
    }

    /**
     * data must be non-null; it is read at once through isVideo.
     */
    public void setData(RichMetaDataModel data){
        mData = data;

        if(mData.isVideo()) {
            long d = mData.getDduration();
            mDurationTV.setText(DateHelper.getDurationFromMill(d*1000));
            mPlayBtn.setVisibility(View.VISIBLE);
        }else{
            mDurationTV.setText(null);
            mPlayBtn.setVisibility(View.GONE);
        }

        // Width is the screen width less 40 dp; height follows the picture's ratio, rounded up,
        // e.g. w = 960 with a 1200 by 900 picture gives ceil(0.8 * 900) = 720. Missing or zero
        // dimensions give a square.
        int w = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(40);
        int h;
        if(mData.picture_height > 0 && mData.picture_width > 0){
            h = (int)Math.ceil(((double) w / mData.picture_width) * mData.picture_height);
        }else{
            h = w;
        }
        ViewHelper.setViewWHByLinearLayout(this, w, h);

        // The image is 12 dp narrower than the view and scaled by the same rule, so its height is
        // recomputed rather than reused.
        w -= DeviceUtils.dpToPx(12);
        if(mData.picture_height > 0 && mData.picture_width > 0){
            h = (int)Math.ceil(((double) w / mData.picture_width) * mData.picture_height);
        }else{
            h = w;
        }
        ImageLoaderHelper.getInstance().resize(mData.getPicture(ImageLoaderHelper.IMG_WIDTH_MIDDLE), mIV, w, h);
        setVisibility(View.VISIBLE);
    }
}
