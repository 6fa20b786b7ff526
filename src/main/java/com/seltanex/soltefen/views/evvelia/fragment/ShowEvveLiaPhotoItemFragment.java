/*
 * Shows one daily-shoot item as a pager page: a photo through the beauty compare layout, or a
 * looping video. loadDataOnCreate prepares the page first. It sets up the video view only for
 * video items, binds the beauty layout at once for the page the pager is on and 1500 ms later for
 * any other page, then releases the activity's postponed enter transition. After that the
 * lazy-page callbacks drive playback: onVisible arms a 300 ms timer that sets the URL and plays,
 * and onInvisible cancels that timer and pauses. The timer subscription, the host activity and the
 * item's position are the state these steps share.
 */
package com.seltanex.soltefen.views.evvelia.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.media3.common.PlaybackException;

import butterknife.BindView;

import com.h3c.video.PlayerState;
import com.h3c.video.views.NoOpPlayerListener;
import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.repository.db.models.EvveLiaDTO;
import com.seltanex.soltefen.views.album.beauty.view.SimpleBeautyAnimImageLayout;
import com.seltanex.soltefen.views.evvelia.ui.ShowEvveLiaPhotoActivity;

import app.support.LazyPageFragment;

import app.moment4.FlagBean;

import analytics.EventTracker;

import eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * One page of the daily-shoot pager. A video page plays only while it is the page being shown. The
 * host must be a ShowEvveLiaPhotoActivity, because onAttach casts to it.
 */
public class ShowEvveLiaPhotoItemFragment extends LazyPageFragment {

    @BindView(R.id.view_photo_background)
    View mViewPhotoBackground;
    @BindView(R.id.video_view)
    public THVideo2022View mVideoView;

    @BindView(R.id.control_layout)
    public LinearLayout controlLayout;

    @BindView(R.id.beauty_anim_layout)
    public SimpleBeautyAnimImageLayout beautyAnimLayout;

    /**
     * Set in onAttach; onVisible's timer asks it for the pager's current position, to compare with
     * this page's position.
     */
    public ShowEvveLiaPhotoActivity activity;
    public EvveLiaDTO evveLia;
    public int position;
    public ImageView photoView;
    /**
     * Holds the pending 300 ms play timer from onVisible, so that onInvisible can cancel it; it is
     * null when no timer is pending.
     */
    public Subscription timerSubscription;

    /**
     * Position and item are kept in plain fields, not in arguments. A fragment the system
     * recreates therefore has a null evveLia and position 0, and the null guards below leave it
     * idle.
     */
    public static ShowEvveLiaPhotoItemFragment newInstance(int index, EvveLiaDTO evveLia) {
        ShowEvveLiaPhotoItemFragment f = new ShowEvveLiaPhotoItemFragment();
        f.setPosition(index);
        f.setEvveLia(evveLia);

        return f;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_show_daily_photo_item;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (activity == null || evveLia == null) {
            return;
        }

        // Cancelling here keeps a page that was left within 300 ms from starting playback after it
        // is gone.
        if(timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
        // Only video items get a pause, because photo pages never call initVideoView or play.
        if (evveLia.isVideo()) {
            mVideoView.pause();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();

        if (activity == null || evveLia == null) {
            return;
        }

        if(evveLia.isVideo() ) {
            // Start playback only if this page is still the current one after the short delay
            timerSubscription = Observable.timer(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if(activity.getCurrentPosition() != position) {
                            return;
                        }
                        // The URL is given to the player here, right before play, and not in
                        // loadDataOnCreate.
                        mVideoView.setUrl(evveLia.getVideoPath());
                        mVideoView.play();
                    });
        }

    }

    public View getPhotoBackgroundView(){
        return mViewPhotoBackground;
    }

    /**
     * Needs mVideoView to be bound, and is called from loadDataOnCreate only for video items. It
     * turns off the control bar, turns on looping, sends clicks to onVideoClick and reacts to
     * player errors.
     */
    public final void initVideoView() {
        mVideoView.init().hideControlBar().setLooping(true);

        mVideoView.setOnClickListener(v -> onVideoClick(v));
        mVideoView.setVideoStateListener(new NoOpPlayerListener() {
            @Override
            public void onError(PlayerState state, PlaybackException e) {
                // The listener can fire after unbind has set the bound fields to null, so it stops
                // here instead of touching views.
                if (null == mVideoView) {
                    return;
                }

                // Only THVideoErr with a non-null exception is tracked, with the error code name
                // and message.
                if(PlayerState.THVideoErr == state && e != null) {
                    EventTracker.trackFailureReasons("video-state-error", e.getErrorCodeName(), e.getMessage());
                }
                // THVideoStop shows the control layout on a transparent background; every other
                // reported state turns the background black.
                if(PlayerState.THVideoStop == state) {
                    controlLayout.setVisibility(View.VISIBLE);
                    mVideoView.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    mVideoView.setBackgroundColor(Color.BLACK);
                }
            }
        });

        // 0 is the ARGB value of Color.TRANSPARENT.
        mVideoView.setBackgroundColor(0);
    }

    /**
     * Returns false once the views are unbound; otherwise it returns whatever the video view
     * reports for the back key.
     */
    public boolean handleBackKey() {
        return mVideoView != null && mVideoView.onBackKeyPress();
    }
    public void setPosition(int pos){
        position=pos;
    }
    public void setEvveLia(EvveLiaDTO ds){
        evveLia=ds;
    }

    public boolean isShowingOriginal(){
        return beautyAnimLayout.isShowOriginal();
    }

    public boolean toggleOriginal(){
        return beautyAnimLayout.switchOriginal();
    }

    /**
     * Runs 1500 ms after loadDataOnCreate for pages that are not current, so the views may already
     * be unbound by then.
     */
    private void bindBeautyLayout(){
        if(beautyAnimLayout != null) {
            beautyAnimLayout.setData(evveLia, photoView, evveLia.isVideo());
        }
    }

    public final void onVideoClick(View view) {
        // Outside full screen, a click posts a FlagBean on the default bus for other listeners; in
        // full screen it toggles the control layout between VISIBLE and GONE.
        if (!mVideoView.isFullScreen()) {
            EventBus.getDefault().post(new FlagBean());
        } else {
            if (controlLayout.getVisibility() == View.VISIBLE) {
                controlLayout.setVisibility(View.GONE);
            } else {
                controlLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loadDataOnCreate() {
        if (evveLia == null) {
            return;
        }

        // A photo item hides the video view and never initialises the player.
        if(evveLia.isVideo()) {
            initVideoView();
            mVideoView.setVisibility(View.VISIBLE);
        } else {
            mVideoView.setVisibility(View.GONE);
        }

        // The host check goes through the layout's context. When that context is not the show
        // activity, the layout is bound at once.
        if(beautyAnimLayout.getContext() instanceof ShowEvveLiaPhotoActivity){
            // For example, with the pager on item 3, the pages at positions 2 and 4 bind after
            // 1500 ms, while page 3 binds immediately.
            if(((ShowEvveLiaPhotoActivity) beautyAnimLayout.getContext()).mVP.getCurrentItem() != position ){
                beautyAnimLayout.postDelayed(this::bindBeautyLayout, 1500);
            }else{
                beautyAnimLayout.setData(evveLia, photoView, evveLia.isVideo());
            }
        }else {
            beautyAnimLayout.setData(evveLia, photoView, evveLia.isVideo());
        }

        // getActivity() is null once the fragment is detached, so the postponed transition is only
        // released while attached.
        if(getActivity() != null) {
            getActivity().supportStartPostponedEnterTransition();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ShowEvveLiaPhotoActivity) context;
    }
}
