/*
 * Shows one local image or video full screen as a page inside the fullscreen activity. The gesture
 * image view shows the picture; for videos it also serves as the cover, with a play button over
 * it, and pressing play hides the cover and starts the player. Player callbacks swap the cover and
 * play button with the playing video and show or hide the activity's control bar. Lifecycle and
 * visibility changes pause, resume, stop or release the player. The listeners cast the host to
 * PhotoLocalFullscreenActivity, so they need that activity.
 */
package com.seltanex.soltefen.ImageGaldaRex.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.video.GestureVideoPlayer;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

public class PhotoLocalFullscreenFragment extends FragmentBase {
    private GestureImageView photoView;
    private GestureVideoPlayer exoPlayerManager;

    private boolean isVideo;
    private String path;

    private ImageView mPlayView;
    private VideoPlayerView mVideoPlayerView;

    /**
     * Path and media type travel in the arguments, so they survive the fragment being recreated.
     */
    public static PhotoLocalFullscreenFragment newInstance(String path, boolean isVideo) {
        PhotoLocalFullscreenFragment fragment = new PhotoLocalFullscreenFragment();
        Bundle bundle=new Bundle();
        bundle.putString("path",path);
        bundle.putBoolean("isVideo",isVideo);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int onCreateBase() {
        return R.layout.photo_local_grid_fullscreen_fragment_item;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Both values feed initActivityBaseView and loadDataOnCreate, which need them to be read
        // first.
        path=getArguments().getString("path");
        isVideo=getArguments().getBoolean("isVideo");
    }

    @Override
    protected void initActivityBaseView() {
        photoView = getView().findViewById(R.id.album_photo);
        // Taps on the picture toggle the activity's control bar.
        photoView.getController().setOnGesturesListener(mOnViewTapListener);
        mVideoPlayerView = getView().findViewById(R.id.photo_local_grid_fullscreen_videoview);
        mPlayView = getView().findViewById(R.id.album_play);
        mPlayView.setOnClickListener(mOnPlayClickListener);

        // Only video pages create a player and show the play button. Image pages leave
        // exoPlayerManager null, so every player call below is skipped for them.
        if(isVideo){
            initVideoView();
            mPlayView.setVisibility(View.VISIBLE);
        }
        else{
            mPlayView.setVisibility(View.GONE);
        }
        photoView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadDataOnCreate() {
        ImageLoaderHelper.getInstance().show(path,photoView);
    }


    private GestureController.SimpleOnGestureListener mOnViewTapListener =
            new GestureController.SimpleOnGestureListener(){
        // Reports the tap to the activity only while attached, then returns the base result so
        // normal gesture handling continues.
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if(getActivity()!=null){
                ((PhotoLocalFullscreenActivity)getActivity()).showOrHideControlBar();
            }
            return super.onSingleTapConfirmed(e);
        }
    };
    private View.OnClickListener mOnPlayClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cover is hidden at once, while the play button stays until onPlayStart hides it.
            photoView.setVisibility(View.GONE);
            if(exoPlayerManager!=null){
                exoPlayerManager.startPlayer();
            }
        }
    };

    private void initVideoView(){
        // The player's own controls are off; the play button and the activity's control bar take
        // their place.
        mVideoPlayerView.getPlayerView().setUseController(false);
        mVideoPlayerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press on the video pauses it and brings back the play button and control bar.
                // Returning false lets the touch continue to the view.
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    if(exoPlayerManager!=null){
                        exoPlayerManager.onPause();
                        mPlayView.setVisibility(View.VISIBLE);
                        ((PhotoLocalFullscreenActivity)getActivity()).showControlBar();
                    }
                }
                return false;
            }
        });
        // Bound to the local path and created after the touch listener is set.
        exoPlayerManager =new GestureVideoPlayer(getActivity(), mVideoPlayerView);
        exoPlayerManager.hideControllerView();
        exoPlayerManager.setPlayUri(path);
        exoPlayerManager.addVideoInfoListener(new VideoInfoListener() {
            @Override
            public void onLoadingChanged() {}
            @Override
            public void onPlayStart(long startTimeMillis) {
                photoView.setVisibility(View.GONE);
                mPlayView.setVisibility(View.GONE);
                ((PhotoLocalFullscreenActivity)getActivity()).hideControlBar();
            }
            @Override
            public void isPlaying(boolean isPlaying) {}
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // On an error the cover and play button come back, so the user can press play
                // again.
                photoView.setVisibility(View.VISIBLE);
                mPlayView.setVisibility(View.VISIBLE);
                ((PhotoLocalFullscreenActivity)getActivity()).showControlBar();
            }
            @Override
            public void onPlayEnd() {
                // The same restore happens when playback ends.
                photoView.setVisibility(View.VISIBLE);
                mPlayView.setVisibility(View.VISIBLE);
                ((PhotoLocalFullscreenActivity)getActivity()).showControlBar();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        if (exoPlayerManager != null) {
            exoPlayerManager.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (exoPlayerManager != null) {
            exoPlayerManager.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released and dropped along with the view, so later lifecycle calls skip
        // it.
        if (exoPlayerManager != null) {
            exoPlayerManager.onDestroy();
            exoPlayerManager = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //播放时切换页面，停止播放
        if(!isVisibleToUser && null != exoPlayerManager &&exoPlayerManager.isPlaying()){
            // Stopping rather than pausing ends the playback, and the cover and play button come
            // back for when the page is shown again.
            exoPlayerManager.getPlayer().stop();
            photoView.setVisibility(View.VISIBLE);
            mPlayView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (exoPlayerManager != null) {
            // The player gets the new configuration before the base class handles it.
            exoPlayerManager.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }
}
