/*
 * Cross-fades a list of daily shots, pictures or muted videos, between two stacked player views,
 * stepping from the last entry toward the first and wrapping around. A main-thread Runnable shows
 * the entry at currentIndex, schedules itself again after a fixed delay or the video's duration,
 * preloads the next picture and starts a fade. frontShowing picks which view receives the next
 * entry. The fades change only the back view's alpha: fading it out reveals the front view, fading
 * it in covers it. Detaching stops the cycle and releases both players.
 */
package com.seltanex.soltefen.views.evvelia.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.imageloader.ImageLoader2;

import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.repository.db.models.EvveLiaDTO;

import java.util.Date;
import java.util.List;

public class GradualImageView extends ConstraintLayout {

    /**
     * Size passed to getPicture for every thumbnail and preload.
     */
    public final int imageSize = 650;
    /**
     * Milliseconds before a picture is replaced; a video entry waits its duration in seconds
     * instead.
     */
    public final int slideDelay = 5000;
    /**
     * Read only when each animator is first created, so a later change affects only animators not
     * yet built.
     */
    public int fadeDuration = 1000;

    public TextView dateTextView;
    public THVideo2022View frontVideoView;
    public THVideo2022View backVideoView;
    //默认从一张图片开始动画展示
    public boolean frontShowing = true;
    public boolean autoAnim = true;
    public Context context;

    public Date birthday;
    public List<EvveLiaDTO> dailyShoots;
    /**
     * Index of the entry the Runnable shows next; it counts down and wraps from 0 to the last
     * index.
     */
    public int currentIndex;

    public ObjectAnimator frontFadeOut;
    public ObjectAnimator backFadeIn;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run re-posts itself on the main looper, so the cycle continues until removeCallbacks is
     * called.
     */
    public final Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            // Every path that posts this Runnable first checks that the list has entries.
            EvveLiaDTO evveLiaDTO = dailyShoots.get(currentIndex);
            dateTextView.setText(DateUtils2.formatBabyAge(birthday, new Date(evveLiaDTO.dailyDate)));

            if(frontShowing) {
                ImageLoader2.getInstance().displayRoundedCorners(evveLiaDTO.getPicture(imageSize), frontVideoView.getThumbnailView(), true, DensityUtils.dpToPxDouble(4));
                // Releasing before setUrl stops any earlier video in this view; a picture entry
                // leaves the view showing only the thumbnail.
                frontVideoView.release();
                if(evveLiaDTO.isVideo()) {
                    frontVideoView.setUrl(evveLiaDTO.getVideoPath()).play().setMute(true);
                }
            }
            else{
                ImageLoader2.getInstance().displayRoundedCorners(evveLiaDTO.getPicture(imageSize), backVideoView.getThumbnailView(), true, DensityUtils.dpToPxDouble(4));
                backVideoView.release();
                if(evveLiaDTO.isVideo()) {
                    backVideoView.setUrl(evveLiaDTO.getVideoPath()).play().setMute(true);
                }
            }
            //计算所判断的位置，是否循环播放
            currentIndex--;
            // With 3 entries the order is 2, 1, 0, 2, 1 and so on.
            if (currentIndex < 0) {
                currentIndex = dailyShoots.size() - 1;
            }

            if(!evveLiaDTO.isVideo()){
                // The delay is chosen from the entry just shown, not from the next one.
                handler.postDelayed(slideRunnable, slideDelay);
            }else{
                handler.postDelayed(slideRunnable, evveLiaDTO.duration*1000L);
            }

            //动画开始之前，如果下一位是图片，提前加载。
            EvveLiaDTO nextEvveLiaDTO = dailyShoots.get(currentIndex);
            if(!nextEvveLiaDTO.isVideo()) {
                ImageLoader2.getInstance().preloadImage(nextEvveLiaDTO.getServer(), nextEvveLiaDTO.getPicture(imageSize));
            }

            //进行动画切换
            if (frontShowing) {
                startChange();
                frontShowing = false;
            } else {
                backChange();
                frontShowing = true;
            }
        }
    };

    public GradualImageView(Context context) {
        super(context);
        initView(context);
    }

    public GradualImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GradualImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void backChange() {
        if (backFadeIn == null) {
            // Animates the back view from transparent to opaque, covering the front view; the
            // animators never touch the front view.
            backFadeIn = ObjectAnimator.ofFloat(backVideoView, "alpha", 0f, 1f);
            backFadeIn.setInterpolator(new LinearInterpolator());
            backFadeIn.setDuration(fadeDuration);
        }

        backFadeIn.start();
    }


    private void initView(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.viewgroup_gradual_image_view, this);

        dateTextView = findViewById(R.id.tv_date);
        frontVideoView = findViewById(R.id.thv_front);
        frontVideoView.init().hideControlBar();
        backVideoView = findViewById(R.id.thv_back);
        backVideoView.init().hideControlBar();
    }

    public void setAutoAnim(boolean autoAnim) {
        this.autoAnim = autoAnim;
        // Any call, true or false, also sets the fade to 500 ms, which only affects animators not
        // yet created.
        fadeDuration = 500;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setData(List<EvveLiaDTO> dailyShoots) {
        this.dailyShoots = dailyShoots;
        // Any pending step is cancelled first, even when the new list is null or empty, which
        // leaves the cycle stopped.
        handler.removeCallbacks(slideRunnable);

        if(autoAnim && dailyShoots != null && dailyShoots.size() > 0) {
            //index表示当前处于数组的索引，默认索引为最后一个元素（时间越晚索引越大）
            int index = dailyShoots.size() - 1;
            currentIndex = index;
            EvveLiaDTO evveLiaDTO = dailyShoots.get(index);
            dateTextView.setText(DateUtils2.formatBabyAge(birthday, new Date(evveLiaDTO.dailyDate)));

            // Only the view named by frontShowing gets the thumbnail; both players are released so
            // an earlier video stops in either view.
            THVideo2022View tempVideoView = frontShowing ? frontVideoView : backVideoView;
            ImageLoader2.getInstance().displayRoundedCorners(evveLiaDTO.getPicture(imageSize), tempVideoView.getThumbnailView(), true, DensityUtils.dpToPxDouble(4));

            frontVideoView.release();
            backVideoView.release();
            if(evveLiaDTO.isVideo()) {
                if(frontShowing) {
                    frontVideoView.setUrl(evveLiaDTO.getVideoPath()).play().setMute(true);
                }
                else {
                    backVideoView.setUrl(evveLiaDTO.getVideoPath()).play().setMute(true);
                }
            }

            if (dailyShoots.size() > 1) {
                // Posted with no delay, so the first run shows the last entry again in the same
                // view, then counts down and fades.
                handler.post(slideRunnable);
            }
        }
    }

    public void switchNext(EvveLiaDTO ds) {
        // Reference equality: passing the same object again does nothing. This field is shared
        // with setData(EvveLiaDTO).
        if(currentShoot == ds)
            return;

        currentShoot = ds;

        if(frontShowing) {
            ImageLoader2.getInstance().displayRoundedCorners(ds.getPicture(imageSize), frontVideoView.getThumbnailView(), true, DensityUtils.dpToPxDouble(4));
            frontVideoView.release();
            if(ds.isVideo()) {
                frontVideoView.setUrl(ds.getVideoPath()).play().setMute(true);
            }

            backVideoView.setAlpha(0);
        }
        else{
            ImageLoader2.getInstance().displayRoundedCorners(ds.getPicture(imageSize), backVideoView.getThumbnailView(), true, DensityUtils.dpToPxDouble(4));
            backVideoView.release();
            if(ds.isVideo()) {
                backVideoView.setUrl(ds.getVideoPath()).play().setMute(true);
            }

            backVideoView.setAlpha(1);
        }

        //进行动画切换
        if (frontShowing) {
            startChange();
            frontShowing = false;
        } else {
            backChange();
            frontShowing = true;
        }

        handler.removeCallbacks(slideRunnable);

        // After a manual switch with two or more entries, cycling resumes from the last entry,
        // first waiting this shot's video duration or slideDelay.
        if(dailyShoots != null && dailyShoots.size()>1) {
            autoAnim = true;
            int index = dailyShoots.size() - 1;
            currentIndex = index;
            if(ds.isVideo()) {
                handler.postDelayed(slideRunnable, ds.duration * 1000L);
            }else{
                handler.postDelayed(slideRunnable, slideDelay);
            }
        }
    }

    private void startChange() {
        if (frontFadeOut == null) {
            // Animates the back view from opaque to transparent, which uncovers the front view.
            frontFadeOut = ObjectAnimator.ofFloat(backVideoView, "alpha", 1f, 0f);
            frontFadeOut.setInterpolator(new LinearInterpolator());
            frontFadeOut.setDuration(fadeDuration);
        }

        frontFadeOut.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Restarts from the last entry each time the view is attached; unlike setData, the first
        // step always waits slideDelay, even for a video.
        if(autoAnim && dailyShoots != null && !dailyShoots.isEmpty()) {
            int index = dailyShoots.size() - 1;
            currentIndex = index;
            EvveLiaDTO shoot = dailyShoots.get(index);
            if (frontShowing) {
                ImageLoader2.getInstance().displayRoundedCorners(shoot.getPicture(imageSize), frontVideoView.getThumbnailView(), true, DensityUtils.dpToPxDouble(4));
                frontVideoView.release();
                if(shoot.isVideo()) {
                    frontVideoView.setUrl(shoot.getVideoPath());
                    frontVideoView.play();
                    frontVideoView.setMute(true);
                }
            }
            else {
                ImageLoader2.getInstance().displayRoundedCorners(shoot.getPicture(imageSize), backVideoView.getThumbnailView(), true, DensityUtils.dpToPxDouble(4));
                backVideoView.release();
                if(shoot.isVideo()) {
                    backVideoView.setUrl(shoot.getVideoPath());
                    backVideoView.play();
                    backVideoView.setMute(true);
                }
            }

            handler.removeCallbacks(slideRunnable);
            handler.postDelayed(slideRunnable, slideDelay);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // A Runnable posted to the main looper stays queued until it runs and refers to this view,
        // so it is removed here to stop the cycle after detachment.
        handler.removeCallbacks(slideRunnable);

        if(frontVideoView != null) {
            frontVideoView.release();
        }
        if(backVideoView != null) {
            backVideoView.release();
        }
    }

    /**
     * pause, release and resume act on both players and leave the slide timer untouched.
     */
    public void pause() {
        frontVideoView.pause();
        backVideoView.pause();
    }

    public void release() {
        frontVideoView.release();
        backVideoView.release();
    }

    public void resume() {
        frontVideoView.play();
        backVideoView.play();
    }

    /**
     * Last shot given to switchNext or setData(EvveLiaDTO); both compare by reference and return
     * early on the same object.
     */
    public EvveLiaDTO currentShoot;
    public void setData(EvveLiaDTO shoot) {
        if(currentShoot == shoot)
            return;

        // Resets to the front view opaque and the back view transparent, with the next entry going
        // into the front view.
        frontShowing = true;

        frontVideoView.setAlpha(1);
        backVideoView.setAlpha(0);

        currentShoot = shoot;
        dateTextView.setText(DateUtils2.formatBabyAge(birthday, new Date(shoot.dailyDate)));

        ImageLoader2.getInstance().displayRoundedCorners(shoot.getPicture(imageSize), frontVideoView.getThumbnailView(), true, DensityUtils.dpToPxDouble(4));
        frontVideoView.release();
        backVideoView.release();
        if(shoot.isVideo()) {
            frontVideoView.setUrl(shoot.getVideoPath()).play().setMute(true);
        }

        handler.removeCallbacks(slideRunnable);
        // Only a list of two or more entries restarts cycling, from the list's last entry, after
        // this shot's duration or slideDelay.
        if(dailyShoots != null && dailyShoots.size()>1) {
            autoAnim = true;
            int index = dailyShoots.size() - 1;
            currentIndex = index;
            if(shoot.isVideo()) {
                handler.postDelayed(slideRunnable, shoot.duration * 1000L);
            }else{
                handler.postDelayed(slideRunnable, slideDelay);
            }
        }
    }
}
