/*
 * Drives a small upload status panel that slides in from the left while uploads run and slides
 * back out after they finish. refresh() reads the progress and task counts from the upload task
 * manager, shows up to three thumbnails of moments waiting to upload and prints a done/total
 * count. It reloads thumbnails only when a count has changed since the last call. finish() shows
 * the completed state, and when its slide-out ends it hides the panel and forgets the cached
 * counts, so the next refresh starts over.
 */
package com.seltanex.soltefen.views.im.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;

import java.util.List;

/**
 * 上传进度显示View
 */
public class MapUploadingView extends FrameLayout {
    /**
     * Slide offset in pixels: 200 dp, converted once when the class loads. The panel moves between
     * -slideDistance, off to the left, and 0.
     */
    private static final float slideDistance = DeviceUtils.dpToPx(200.0);
    @BindViews({R.id.ivMoment1,R.id.ivMoment2,R.id.ivMoment3})
    ImageView[] ivMoments;
    @BindView(R.id.ivStatus)
    ImageView ivStatus;
    @BindView(R.id.pbUpload)
    ProgressBar pbUpload;
    @BindView(R.id.tvCount)
    TextView tvCount;

    private int showMomentCount;
    /**
     * Counts from the previous refresh. Null means no refresh has happened since creation or since
     * the last finish, which forces the next refresh to recompute and redraw.
     */
    private Integer doneTaskCount;
    private Integer allTaskCount;
    /**
     * Both animators are created on first use and reused afterwards.
     */
    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;

    public MapUploadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_map_uploading, this, true);
        ButterKnife.bind(this);
    }

    public void refresh(){
        // Slides in only when the panel is hidden, starting from -slideDistance so it moves right
        // to its rest position over 600 ms. A panel that is already visible just updates.
        if(getVisibility() == GONE){
            setTranslationX(-slideDistance);
            setVisibility(VISIBLE);
            if(slideInAnimator == null) {
                slideInAnimator = ObjectAnimator.ofFloat(this, "translationX", -slideDistance, 0);
                slideInAnimator.setDuration(600);
            }
            slideInAnimator.start();
        }

        boolean reRender = false;
        //刷新状态
        Glide.with(getContext()).load(R.drawable.anim_map_upload_yellow).into(ivStatus);

        //刷新进度
        pbUpload.setProgress(THUploadTaskManager.getInstance().getTotalProgress());

        //刷新动态缩略图
        int doneCount = THUploadTaskManager.getInstance().getDoneTaskCount();
        int allCount = THUploadTaskManager.getInstance().getAllTaskCount();
        // The number of thumbnails is the task total capped at the three image views. For example,
        // 5 tasks show all 3 images, while 2 tasks show two images and hide the third.
        if(null == allTaskCount || allTaskCount != allCount){
            allTaskCount = allCount;
            showMomentCount = Math.min(allTaskCount, ivMoments.length);
            for (int i = 0; i < ivMoments.length; i++) {
                if(i < showMomentCount){
                    ivMoments[i].setVisibility(VISIBLE);
                } else {
                    ivMoments[i].setVisibility(GONE);
                }
            }
            reRender = true;
        }

        //刷新数量
        if(null == doneTaskCount || doneTaskCount != doneCount){
            doneTaskCount = doneCount;
            reRender = true;
        }

        // Thumbnails are redrawn when either count changed. If reading the waiting moments fails,
        // an empty list is used. Whenever fewer moments exist than showMomentCount, the images
        // keep what they showed before.
        if(reRender){
            List<NMoment> moments;
            try {
                moments = NMomentFactory.getInstance().getWaitToUploadMoments();
            } catch (Throwable e) {
                moments = java.util.Collections.emptyList();
            }
            if(moments.size() >= showMomentCount){
                for (int i = 0; i < showMomentCount; i++) {
                    ImageLoaderHelper.getInstance().show(moments.get(i).getPicture(DeviceUtils.dpToPx(36.0)), ivMoments[i]);
                }
            }
        }

        // For example, 2 of 5 tasks done reads "2/5".
        tvCount.setText(doneTaskCount + "/" + allTaskCount);
    }

    public void finish(){
        Glide.with(getContext()).load(R.drawable.anim_map_upload_green).into(ivStatus);

        pbUpload.setProgress(100);
        tvCount.setText(allTaskCount + "/" + allTaskCount);

        // The slide-out waits 1600 ms so the finished state stays on screen, then moves left over
        // 600 ms.
        if(slideOutAnimator == null) {
            slideOutAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, -slideDistance);
            slideOutAnimator.setStartDelay(1600);
            slideOutAnimator.setDuration(600);
            slideOutAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Resetting the counts to null makes the next refresh treat every value as
                    // changed.
                    setVisibility(GONE);
                    doneTaskCount = null;
                    allTaskCount = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        slideOutAnimator.start();
    }
}
