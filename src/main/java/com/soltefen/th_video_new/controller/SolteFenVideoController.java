/*
 * Standard controller that installs the prepare, complete and on-demand control views, shows a
 * lock button only in full screen, and drives a loading spinner from the play state. Back leaves
 * full screen before anything else. Auto-rotation follows the system auto-rotate setting and stays
 * off on API level 26. The fade-out hooks do nothing, and other delayed posts run 900 ms sooner.
 */
package com.soltefen.th_video_new.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltefen.th_video_new.R;
import com.soltefen.th_video_new.view.SoltefenCompleteView;
import com.soltefen.th_video_new.view.SoltefenPrepareView;
import com.soltefen.th_video_new.view.SoltefenVodControlView;

import java.util.Map;

import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class SolteFenVideoController extends THBaseVideoController implements View.OnClickListener {
    protected ProgressBar mLoadingProgress;
    protected ImageView mLock;
    private boolean mEnableOrientation;

    public void setNeedProgress(boolean needProgress) {
        this.needProgress = needProgress;
    }

    /**
     * When false, the spinner is never made visible, but it is still hidden in the states that
     * hide it.
     */
    private boolean needProgress = true;

    /**
     * Replaced by each call to either addDefault method; until the first call, getThumb returns
     * null.
     */
    private SoltefenPrepareView mPrepareView;

    public SolteFenVideoController(@NonNull Context context) {
        this(context, null);
    }

    public SolteFenVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SolteFenVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // On API level 26 the orientation helper is switched off from the start, and
        // setEnableOrientation keeps it off.
        if (Build.VERSION.SDK_INT == 26) {
            mOrientationHelper.disable();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.soltefen_layout_standard_controller;
    }

    public ImageView getThumb() {
        return mPrepareView != null ? mPrepareView.getThumb() : null;
    }

    @Override
    public void toggleFullScreen() {
        // Walks the context chain to find the hosting Activity, which the wrapper receives for the
        // full-screen switch.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        mControlWrapper.toggleFullScreen(activity);
    }

    public ImageView addDefaultControlComponent() {

        return addDefaultControlComponent(null);
    }

    /**
     * Registers the complete view, the optional icon and a fresh prepare view, then the on-demand
     * control view. It returns the new prepare view's thumbnail.
     */
    public ImageView addDefaultControlComponent(IControlComponent icon) {
        THBaseVideoController controller = this;
        SoltefenCompleteView completeView = new SoltefenCompleteView(getContext());
        mPrepareView = new SoltefenPrepareView(getContext());
        mPrepareView.setClickStart();
        if (icon != null) {
            controller.addControlComponent(completeView, icon, mPrepareView);
        } else {
            controller.addControlComponent(completeView, mPrepareView);
        }

        controller.addControlComponent(new SoltefenVodControlView(getContext()));
        return mPrepareView.getThumb();
    }

    /**
     * Same as addDefaultControlComponent but without SoltefenVodControlView, so getVodView returns
     * null afterwards.
     */
    public ImageView addDefaultVodControlComponent(IControlComponent icon) {
        THBaseVideoController controller = this;
        SoltefenCompleteView completeView = new SoltefenCompleteView(getContext());
        mPrepareView = new SoltefenPrepareView(getContext());
        mPrepareView.setClickStart();
        if (icon != null) {
            controller.addControlComponent(completeView, icon, mPrepareView);
        } else {
            controller.addControlComponent(completeView, mPrepareView);
        }
        return mPrepareView.getThumb();
    }


    @Override
    protected void initView() {
        super.initView();
        mLoadingProgress = findViewById(R.id.loading);
        mLock = findViewById(R.id.lock);
        // The lock click goes to onClick, which asks the wrapper to toggle the lock. The wrapper
        // then reports back through onLockStateChanged.
        mLock.setOnClickListener(this);
    }

    /**
     * 子类在继承此类时，重写此方法监听更多的点击事件
     * 别忘了在重写方法中调用super.onClick(v)
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.lock) {
            //锁定屏幕
            mControlWrapper.toggleLockState();
        }
    }

    @Override
    protected void onLockStateChanged(boolean isLocked) {
        //如果通知给外部需要在外部自己添加逻辑，则子类可以重写此方法进行逻辑添加
        mLock.setSelected(isLocked);
    }

    @Override
    protected void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
        switch (playerState) {
            case VideoView.PLAYER_NORMAL:
                L.e("PLAYER_NORMAL");
                // Returning to normal mode resets this controller to fill its parent in both
                // directions. Player states other than the two handled here leave the layout and
                // lock unchanged.
                setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                mLock.setVisibility(GONE);
                break;
            case VideoView.PLAYER_FULL_SCREEN:
                L.e("PLAYER_FULL_SCREEN");
                mLock.setVisibility(VISIBLE);
                break;
        }
    }


    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        // mShowing is false only for idle, error and completed; every other state marks the
        // controls as showing.
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                mShowing = false;
                break;
            default:
                mShowing = true;
        }
        // Error counts as a loading state here, so the spinner stays up after a failure when
        // needProgress is true. States not listed leave the spinner as it was.
        switch (playState) {
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_BUFFERING:
                if (needProgress){
                    mLoadingProgress.setVisibility(View.VISIBLE);
                }
                break;
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_PLAYBACK_COMPLETED:
            case VideoView.STATE_BUFFERED:
                mLoadingProgress.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Left empty, so showing or hiding the controls triggers no view changes here.
     */
    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public boolean onBackPressed() {
        if (mControlWrapper.isFullScreen()) {
            // In full screen, the result of stopFullScreen is returned and the base back handling
            // is skipped.
            return stopFullScreen();
        }
        return super.onBackPressed();
    }

    @Override
    public void setEnableOrientation(boolean enableOrientation) {
        // Starts at 0 so that a missing ACCELEROMETER_ROTATION setting is treated as auto-rotate
        // off.
        int orientation = 0;
        try {
            orientation = Settings.System.getInt(
                    getContext().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // With auto-rotate off or on API level 26, the helper is disabled and the base setter is
        // never called. The requested value is then ignored.
        if (Build.VERSION.SDK_INT == 26 || orientation == 0) {
            mOrientationHelper.disable();
        } else {
            super.setEnableOrientation(enableOrientation);
            if (enableOrientation) {
                mOrientationHelper.enable();
            } else {
                mOrientationHelper.disable();
            }
        }
    }

    @Override
    public void startFadeOut() {
    }

    @Override
    public void stopFadeOut() {
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        // Every delay is shortened by 900 ms and floored at zero. For example, 4000 becomes 3100,
        // and 500 becomes 0, so the action runs on the next pass.
        long newDelay = delayMillis - 900;
        if (newDelay < 0) newDelay = 0;
        return super.postDelayed(action, newDelay);
    }

    /**
     * Returns the first registered SoltefenVodControlView, or null if none was added.
     */
    public SoltefenVodControlView getVodView() {
        // Scans the registered components by type. After addDefaultVodControlComponent alone,
        // nothing matches.
        for (Map.Entry<IControlComponent, Boolean> entry : mControlComponents.entrySet()) {
            if (entry.getKey() instanceof SoltefenVodControlView) {
                return (SoltefenVodControlView) entry.getKey();
            }
        }
        return null;
    }


}
