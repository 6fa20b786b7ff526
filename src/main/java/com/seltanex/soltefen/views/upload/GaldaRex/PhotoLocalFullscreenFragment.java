/*
 * Shows one local photo or video inside a pager. newInstance stores index, path and isVideo in
 * arguments, and getIntentDataInActivityBase reads them back. Loading first shows a small
 * thumbnail through tigerShow, then, whatever its outcome, a larger bitmap through loadPic. A
 * video starts 300 ms after its page resumes; pausing cancels that pending start and pauses
 * playback. Taps toggle the host activity's control bars, so the host must be a
 * PhotoLocalFullscreenActivity.
 */
package com.seltanex.soltefen.views.upload.GaldaRex;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BasePagerFragment;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.base.Lnglat;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_base.media.photos.ImageLoaderListener;
import com.soltefen.th_base.media.photos.PhotoTools;
import com.soltefen.th_base.media.photos.Tiger2022ImageLoaderError;
import com.soltefen.th_base.media.photos.Tiger2022ImageLoaderListener;
import com.soltefen.th_base.media.photos.Tiger2022ImgShowHelper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PhotoLocalFullscreenFragment extends BasePagerFragment {
    public int index;
    public String path;
    private boolean isVideo;

    @BindView(R.id.album_photo)
    public PhotoView photoView;

    @BindView(R.id.progress_bar)
    public AppMainProgressBar mProgressBar;

    @BindView(R.id.photo_local_grid_fullscreen_videoview)
    public THVideo2022View mVideoPlayerView;
    /**
     * Holds the pending play timer so onFragmentPause can cancel it.
     */
    private Subscription subscribe;

    /**
     * Values go into arguments rather than fields so they survive fragment recreation.
     */
    public static PhotoLocalFullscreenFragment newInstance(int position, String path, boolean isVideo){
        PhotoLocalFullscreenFragment fragment = new PhotoLocalFullscreenFragment();
        Bundle arg = new Bundle();
        arg.putInt("index", position);
        arg.putString("path", path);
        arg.putBoolean("isVideo", isVideo);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        index = getArguments().getInt("index");
        path = getArguments().getString("path");
        isVideo = getArguments().getBoolean("isVideo");
    }

    @Override
    protected void initActivityBaseView() {
        if(isVideo) {
            mVideoPlayerView.setOnClickListener(v -> clickShowHideBar());
            // The video is not looped and its control bar is shown. The image branch instead
            // enables zoom and hides the player.
            mVideoPlayerView.init().showControlBar()
                    .setLooping(false).setUrl(path);
        } else {
            photoView.setZoomable(true);
            photoView.setOnPhotoTapListener(mOnViewTapListener);
            mVideoPlayerView.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadDataOnCreate() {
        // The progress bar stays until loadPic ends, or for video, until playback starts.
        mProgressBar.setVisibility(View.VISIBLE);
        ImageLoaderHelper.getInstance().tigerShow(path, ImageLoaderHelper.IMG_WIDTH_SMALL,
            isVideo ? mVideoPlayerView.getThumbnailView():photoView,
        new Tiger2022ImageLoaderListener() {
            @Override
            public void OnImageLoaderFail(String path, Tiger2022ImageLoaderError reason) {
                loadPic();
            }

            @Override
            public void OnImageLoaderSuccess(String path, Drawable bitmap) {
                loadPic();
            }
        });
    }

    private void loadPic() {
        ImageLoaderHelper.getInstance().tigerGetBmpAsync(getContext(), path,
                Tiger2022ImgShowHelper.Companion.getPhotoMaxLength(),
            new ImageLoaderListener() {
                @Override
                public void OnImageLoaderSuccess(String path, Bitmap bitmap) {
                    // The callback can arrive after the fragment is detached, when its views may
                    // be cleared.
                    if( !isAdded() )
                        return;

                    // A recycled bitmap cannot be drawn. The player null check also guards the
                    // image case, since unbinding clears all three views.
                    if ( bitmap != null && !bitmap.isRecycled() && mVideoPlayerView != null) {
                        ImageView view = isVideo ? mVideoPlayerView.getThumbnailView() : photoView;
                        if (null != view)
                            view.setImageBitmap(bitmap);
                    }
                    if(mProgressBar != null)
                        mProgressBar.setVisibility(View.GONE);
                }
                @Override
                public void OnImageLoaderFail(String path, int ErrorCode) {
                    if(mProgressBar != null)
                        mProgressBar.setVisibility(View.GONE);
                }
            });
    }

    @Override
    public void onDestroyView() {
        // Releases the player before the base class tears the view down.
        if(mVideoPlayerView != null) mVideoPlayerView.release();
        super.onDestroyView();
    }

    @Override
    public int onCreateBase() {
        return R.layout.photo_local_grid_fullscreen_fragment_item;
    }

    /**
     * A photo tap toggles the bars, just as a click on the video player does.
     */
    private final OnPhotoTapListener mOnViewTapListener = (view, x, y) -> clickShowHideBar();

    private void showFileInfo() {
        boolean isVideoFile = THUploadTask.isVideoFilePath(path);
        Lnglat lnglat = ViewHelper.getGPSInfoByFilePath(isVideoFile, path);

        // Shows path, the photo existence check and latitude, or -999.0 when no GPS info is found.
        THToast.show(path + "===="
                + PhotoTools.Companion.checkPhotoExistsBG(path)
                + "=" + (lnglat != null ? lnglat.lat : -999.0));
    }

    private void clickShowHideBar() {
        if (getActivity() != null) {
            // The cast throws ClassCastException if the host is another activity type.
            PhotoLocalFullscreenActivity activity = (PhotoLocalFullscreenActivity) getActivity();
            if (activity.isTopAndBottomBarShowing()) {
                activity.hideControlBar(true);
            } else {
                activity.showControlBar(true, isVideo);
            }
        }
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        if(isVideo) {
            // Waits 300 ms, then plays on the main thread, makes the player visible and hides the
            // progress bar.
            subscribe = Observable.timer(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            if(mVideoPlayerView == null)
                                return;

                            mVideoPlayerView.play();
                            mVideoPlayerView.setVisibility(View.VISIBLE);
                            if(mProgressBar != null)
                                mProgressBar.setVisibility(View.GONE);
                        }
                    });
        }

        // Lets the host decide whether to show or hide its bars for this media type; assumes the
        // fragment is attached.
        PhotoLocalFullscreenActivity activity = (PhotoLocalFullscreenActivity) getActivity();
        activity.autoShowHide(isVideo);
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        if(isVideo) {
            // Cancels the timer so playback does not start after the page has left.
            if (subscribe != null && !subscribe.isUnsubscribed()) {
                subscribe.unsubscribe();
                subscribe = null;
            }
            mVideoPlayerView.pause();
        }
    }

    public PhotoView getShareElement(){
        return photoView;
    }
}
