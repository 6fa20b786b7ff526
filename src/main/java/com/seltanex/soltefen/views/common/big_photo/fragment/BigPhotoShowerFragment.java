/*
 * Shows one media item as a page of a full-screen viewer, in one of three modes: a zoomable still
 * image, a playable video, or a live photo that pairs a still with motion. newInstance stores the
 * item, getIntentDataInActivityBase reads the arguments, initViews hooks the host context's tap
 * listeners, and loadDataOnCreate picks the mode. onVisible and onInvisible attach and detach the
 * video view and toggle live-photo autoplay. They also keep resumed3 current, so a video that
 * finishes its async init starts only if its page is still shown. Image loads report back through
 * the ImageLoadListener callbacks. onDestroyView releases both players.
 */
package com.seltanex.soltefen.views.common.big_photo.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.media3.ui.PlayerView;

import butterknife.BindView;

import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.views.common.big_photo.BigPhotoShowerActivity;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.LivePhotoPlayerView;

import app.support.LazyFragment;
import app.support.SimpleSubscriber;
import app.dialog.ToastUtils;
import app.bigphoto.BigPhotoPagerAdapter;
import app.imageloader.ImageLoader2;
import imageloader.ImageDisplayer;
import app.media.url.ImageLoadListener;
import app.media5.MediaItem2;
import app.moment.MomentMedia;
import app.storage.FileUtils;
import app.imageload.ImageUtils;
import analytics.EventTracker;
import schedulers.ThreadPools;

import kotlin.Unit;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class BigPhotoShowerFragment extends LazyFragment implements ImageLoadListener {
    @BindView(R.id.bigPhotoShowerPhotoView)
    public PhotoView mPhotoView;
    @BindView(R.id.bigPhotoShowerVideo)
    public FrameLayout mFlBigPhotoShowerVideo;
    @BindView(R.id.bigPhotoShowerPB)
    AppMainProgressBar mPB;
    @BindView(R.id.bigPhotoShowerRoot)
    ViewGroup mRoot;
    @BindView(R.id.bigPhotoProcessingTips)
    public View processingTips;
    /**
     * Supplies the host context and the pager's current fragment. It must be set before initViews,
     * hasOriginal, onPhotoTapped or onVideoInitialized runs, because each of these dereferences
     * it.
     */
    public BigPhotoPagerAdapter hostProvider;
    /**
     * Page index read from the arguments (default 0), used to ask the activity whether page
     * changes are currently blocked.
     */
    public int dataPosition;
    public boolean showTransitionAnim;
    public MediaItem2 photoItem;

    /**
     * Set in loadDataOnCreate and true only in the plain-video branch. It stops the image
     * callbacks from touching the progress bar on video pages.
     */
    public boolean isVideo;
    public THVideo2022View videoView;
    public LivePhotoPlayerView livePhotoView;
    /**
     * True between onVisible and onInvisible, and checked when async video init completes.
     */
    public boolean resumed3 = false;
    /**
     * Non-null only while the local no-effect file is displayed. hasOriginal reads this field from
     * the adapter's current fragment, not necessarily from this one.
     */
    public String originalPath;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_big_photo_shower;
    }

    public static NMoment findMoment(String id) {
        return MomentRepository.getInstance().findMomentById(id);
    }

    /**
     * photoItem goes on the instance, not into the Bundle. An instance rebuilt from its arguments
     * alone therefore has no item, and loadDataOnCreate returns early.
     */
    public static BigPhotoShowerFragment newInstance(MediaItem2 item, int dataPosition, boolean showTransitionAnim, boolean needVideo) {
        BigPhotoShowerFragment fragment = new BigPhotoShowerFragment();
        fragment.setPhotoItem(item);
        Bundle bundle = new Bundle();
        bundle.putInt("dataPosition", dataPosition);
        bundle.putBoolean("showTransitionAnim", showTransitionAnim);
        bundle.putBoolean("needVideo", needVideo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns false when there is no video, so the caller falls back to its own back handling.
     */
    public boolean handleBackKey() {
        if (videoView != null)
            return videoView.onBackKeyPress();
        else
            return false;
    }

    /**
     * Does nothing for non-video pages or before initVideo has created the view. Play is called
     * first, and the view is then added to fill the container.
     */
    public final void attachAndPlayVideo() {
        if (isVideo && videoView != null) {
            videoView.play();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mFlBigPhotoShowerVideo.addView(videoView, lp);
        }
    }

    /**
     * The view is removed from its parent so a later attachAndPlayVideo can add it again without a
     * parent conflict.
     */
    private void pauseAndDetachVideo() {
        if (videoView != null) {
            videoView.pause();
            videoView.removeFromParent();
        }
    }

    /**
     * Reuses an existing view on repeat calls. asyncInit completes later through
     * onVideoInitialized, so setup can finish after the page's visibility has changed.
     */
    private void initVideo() {
        if (videoView == null) {
            videoView = new THVideo2022View(getContext(), true);
        }
        videoView.asyncInit(this::onVideoInitialized);
    }

    /**
     * With a moment, the moment's own flag decides. Without one, an item that is not a video but
     * still has a video path counts as a live photo, for example a still image plus a motion clip
     * path.
     */
    public final boolean shouldShowLivePhoto() {
        if (!Global.isSupportLivePhoto()) return false;
        NMoment moment = getMoment();
        return moment != null ? moment.isLivePhoto() : !photoItem.isVideo() && !TextUtils.isEmpty(photoItem.getVideoPath());
    }

    /**
     * Clearing originalPath first marks the page as showing the default picture again, for
     * hasOriginal and for the toggle below.
     */
    public void showDefaultPicture() {
        originalPath = null;
        loadImage(null, photoItem.getPicture(ImageLoader2.BASE_SIZE));
    }

    public void setContextProvider(BigPhotoPagerAdapter provider) {
        this.hostProvider = provider;
    }

    public void setPhotoItem(MediaItem2 photoItem) {
        this.photoItem = photoItem;
    }

    /**
     * Works as a toggle. The first call loads the no-effect file if it exists and records it in
     * originalPath. The next call finds originalPath set and reverts to the default picture. A
     * missing file also reverts.
     */
    public void loadNoEffectPicture() {
        if (TextUtils.isEmpty(originalPath) && ImageUtils.Companion.fileExists(photoItem.getNoEffectFilePath())) {
            originalPath = photoItem.getNoEffectFilePath();
            loadImage(null, originalPath);
        } else {
            showDefaultPicture();
        }
    }

    public boolean hasOriginal() {
        return hostProvider.getCurrentFragment().originalPath != null;
    }

    /**
     * Chooses the image URL. Without a moment, it uses the item's picture. With one, it uses the
     * original or the beauty photo, depending on whether the current page shows the original.
     * Empty results fall back to the video path and then to the moment's original photo.
     */
    public void loadPicture() {
        // Returns quietly before views are bound, or after they are unbound.
        if (mPhotoView == null) {
            return;
        }
        ViewCompat.setTransitionName(mPhotoView, photoItem.getBundleKey());
        String url = null;
        if (getMoment() == null) {
            url = photoItem.getPicture();
        } else {
            if (hasOriginal()) {
                url = getMoment().getOriginalPhoto(ImageLoader2.BASE_SIZE);
            } else {
                url = getMoment().getBeautyPhoto(ImageLoader2.BASE_SIZE);
            }
        }
        // Signed quarter-size URL of the item's picture, passed to the displayer alongside the
        // chosen url.
        String authedURL = Global.buildSignedUrl(photoItem.getServer(),ImageLoader2.appendSizeSuffix(photoItem.getPicture(ImageLoader2.QUARTER_SIZE), ImageLoader2.QUARTER_SIZE));
        if (TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(photoItem.getVideoPath())) {
                url = photoItem.getVideoPath();
            } else if (getMoment() != null) {
                url = getMoment().getOriginalPhoto(ImageLoader2.BASE_SIZE);
            }
        }
        // Reached only for a moment item whose picture and video path are both empty. It shows the
        // moment's l_beauty_picture and places the processing tips under it. The cast below is
        // valid because isPictureMissing requires a MomentMedia.
        if (TextUtils.isEmpty(url) && isPictureMissing()) {
            mPB.setVisibility(View.GONE);
            ImageDisplayer.getInstance().displayWithOptions(photoItem.getServer(),null, ((MomentMedia) photoItem).moment.l_beauty_picture, mPhotoView, (int) (DensityUtils.screenHeight * 1.05), new ImageLoadListener() {
                @Override
                public void OnImageLoaderSuccess(String url, Bitmap b) {
                    // Place the tips just below the centered image
                    int h = DensityUtils.screenWidth * b.getHeight() / b.getWidth();
                    // Example: screenWidth 1080 and a 2000x1000 bitmap give h = 540, then (2340 -
                    // 540) / 2 = 900 on a 2340-high screen, plus 15 dp.
                    h = (DensityUtils.screenHeight - h) / 2 + DensityUtils.dpToPx(15);
                    ViewUtils.wrapMargins(processingTips).marginTop(h).apply();
                    processingTips.setVisibility(View.VISIBLE);
                }

                @Override
                public void OnImageLoaderFail(String url, int err_type) {
                }
            });
            return;
        }

        // The normal path hides the tips, which an earlier missing-picture load may have shown.
        processingTips.setVisibility(View.GONE);
        loadImage(authedURL, url);
    }

    /**
     * Skips an empty url or unbound view. The target size is 1.05 times the screen height, for
     * example 2457 px on a 2340 px screen. Non-zero rotation takes the rotating call, and both
     * calls report back to this fragment.
     */
    public final void loadImage(String authedURL, String url){
        if (!TextUtils.isEmpty(url) && mPhotoView != null) {
            int requiredSize = (int) (DensityUtils.screenHeight * 1.05);
            if (photoItem.getRotation() != 0) {
                ImageDisplayer.getInstance().displayInView(photoItem.getServer(),authedURL, url, mPhotoView,
                        requiredSize, photoItem.getRotation(), BigPhotoShowerFragment.this);
            } else {
                ImageDisplayer.getInstance().displayWithOptions(photoItem.getServer(),authedURL, url, mPhotoView,
                        requiredSize, BigPhotoShowerFragment.this);
            }
        }
    }

    /**
     * Only MomentMedia items can be missing a picture. Any other type, or a null item, returns
     * false.
     */
    public boolean isPictureMissing() {
        return (photoItem != null
                && photoItem instanceof MomentMedia
                && TextUtils.isEmpty(photoItem.getPicture())
                && TextUtils.isEmpty(photoItem.getVideoPath()));
    }

    /**
     * On non-video pages, logs the failure, shows a network toast and hides the progress bar. The
     * activity is asked to hide the original photo in every case.
     */
    @Override
    public void OnImageLoaderFail(String cachePath, int type) {
        if (mPB != null && !isVideo) {
            EventTracker.trackFailureEvent("DataLoadFail", "DLF12:" + type);
            ToastUtils.showToastRes(R.string.network_failed);
            mPB.setVisibility(View.GONE);
        }
        if (getActivity() != null && getActivity() instanceof BigPhotoShowerActivity) {
            ((BigPhotoShowerActivity) getActivity()).hideOriginalPhoto();
        }
    }

    /**
     * Starts the activity's postponed enter transition only when this page was opened with the
     * transition animation.
     */
    @Override
    public void OnImageLoaderSuccess(String cachePath, Bitmap b) {
        if (mPB != null && !isVideo) {
            mPB.setVisibility(View.GONE);
        }
        if (getActivity() != null && showTransitionAnim) {
            getActivity().supportStartPostponedEnterTransition();
        }
        if (getActivity() != null && getActivity() instanceof BigPhotoShowerActivity) {
            ((BigPhotoShowerActivity) getActivity()).hideOriginalPhoto();
        }
    }

    /**
     * Each PhotoView listener is set only if the host context implements that interface; otherwise
     * that gesture has no handler.
     */
    @Override
    public void initViews() {
        mPhotoView.setLongClickable(true);

        Context context = hostProvider.getContext();
        if (context instanceof OnPhotoTapListener) {
            OnPhotoTapListener listener = (OnPhotoTapListener) context;
            mPhotoView.setOnPhotoTapListener(listener);
        }
        Context longClickContext = hostProvider.getContext();
        if (longClickContext instanceof View.OnLongClickListener) {
            View.OnLongClickListener listener = (View.OnLongClickListener) longClickContext;
            mPhotoView.setOnLongClickListener(listener);
        }
        Context outsideTapContext = hostProvider.getContext();
        if (outsideTapContext instanceof OnOutsidePhotoTapListener) {
            OnOutsidePhotoTapListener listener = (OnOutsidePhotoTapListener) outsideTapContext;
            mPhotoView.setOnOutsidePhotoTapListener(listener);
        }
    }

    /**
     * Pauses and detaches video and stops live-photo autoplay, then records the page as no longer
     * shown.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        pauseAndDetachVideo();
        if (livePhotoView != null) {
            livePhotoView.setAutoPlayActive(false);
        }
        resumed3 = false;
    }

    /**
     * Mirror of onInvisible. Before initVideo has produced a view, nothing plays here;
     * onVideoInitialized plays it later if resumed3 is still true.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        attachAndPlayVideo();
        if (livePhotoView != null) {
            livePhotoView.setAutoPlayActive(true);
        }
        resumed3 = true;
    }

    /**
     * Reads only the transition flag and page index from the arguments.
     */
    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {
        Bundle databundle = getArguments();
        if (databundle != null) {
            showTransitionAnim = databundle.getBoolean("showTransitionAnim");
            dataPosition = databundle.getInt("dataPosition", 0);
        }
    }

    public void dismissPlayTip() {
        if (livePhotoView != null) {
            livePhotoView.dismissPlayTip();
        }
    }

    /**
     * Mode order matters: the live-photo check comes before the video check. An item with a video
     * path but isVideo false can then still become a live photo, and anything else falls through
     * to the still picture.
     */
    @Override
    public void loadDataOnCreate() {
        if (photoItem == null) {
            return;
        }
        // 0 is a fully transparent color.
        mRoot.setBackgroundColor(0);
        if (shouldShowLivePhoto()) {
            isVideo = false;
            initLivePhoto();
        } else if (!TextUtils.isEmpty(photoItem.getVideoPath()) && photoItem.isVideo()) {
            isVideo = true;
            initVideo();
        } else {
            isVideo = false;
            if (photoItem.getDuration() > 0) {
                // For a still item with a positive duration, the moment is looked up on a
                // background scheduler and the result is delivered on the main thread.
                Single.just(photoItem.getBundleKey())
                        .map(id -> findMoment(id))
                        .subscribeOn(ThreadPools.bigPhotoScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<NMoment>() {
                            @Override
                            public void onNext(NMoment moment) {
                                // Copies the video path only if the found moment still matches
                                // this item's key and actually has a video path.
                                if (moment != null
                                        && moment.id.equals(photoItem.getBundleKey())
                                        && !TextUtils.isEmpty(moment.getVideoPath())) {
                                    ((MomentMedia) photoItem).videoPath = moment.getVideoPath();
                                    setUserVisibleHint(true);
                                }
                            }
                        });
            }

            if (getActivity() instanceof BigPhotoShowerActivity) {
                if (((BigPhotoShowerActivity) getActivity()).isPageChangeBlocked(dataPosition)) {
                    // While the activity blocks page changes for this position, the picture load
                    // is delayed by 1000 ms and posted on the view so it runs on the main thread.
                    mPhotoView.postDelayed(this::loadPicture, 1000L);
                } else {
                    loadPicture();
                }
            } else {
                loadPicture();
            }
        }
        // Started here for every mode without waiting for an image load, so video and live-photo
        // pages also release a postponed transition.
        if (getActivity() != null && showTransitionAnim) {
            getActivity().supportStartPostponedEnterTransition();
        }
    }

    /**
     * Returns null for any item that is not a MomentMedia.
     */
    public NMoment getMoment() {
        return photoItem != null && photoItem instanceof MomentMedia ? ((MomentMedia) photoItem).moment : null;
    }

    /**
     * The live photo is released before super.onDestroyView. The video is stopped and released
     * after it.
     */
    @Override
    public void onDestroyView() {
        if (livePhotoView != null) {
            livePhotoView.release();
            livePhotoView = null;
        }
        super.onDestroyView();
        if (videoView != null) {
            videoView.stop();
            videoView.release();
            videoView = null;
        }
    }

    /**
     * Swaps the PhotoView for a live-photo player at the same child index with the same layout
     * params. mPhotoView then points at the player's cover view, so later image loads and the
     * shared transition name land on that cover.
     */
    public final void initLivePhoto() {
        livePhotoView = new LivePhotoPlayerView(requireContext());
        livePhotoView.setLoadingIndicatorEnabled(false);
        livePhotoView.setZoomable(true);
        livePhotoView.setAutoPlayControlEnabled(true);
        // Autoplay starts active only if the fragment is already resumed and user-visible;
        // otherwise onVisible turns it on later.
        livePhotoView.setAutoPlayActive(isResumed() && getUserVisibleHint());
        livePhotoView.setContentBackgroundColor(Color.BLACK);
        livePhotoView.setOnClickListener(this::onPhotoTapped);
        int index = mRoot.indexOfChild(mPhotoView);
        ViewGroup.LayoutParams lp = mPhotoView.getLayoutParams();
        mRoot.removeView(mPhotoView);
        mRoot.addView(livePhotoView, index, lp);
        mPhotoView = livePhotoView.getCoverView();
        ViewCompat.setTransitionName(mPhotoView, photoItem.getBundleKey());
        mPB.setVisibility(View.GONE);
        processingTips.setVisibility(View.GONE);


        NMoment moment = getMoment();

        // A valid local file plays first. On error, it falls back to the moment's online video and
        // then to loadLivePhotoSource.
        if (moment != null && !TextUtils.isEmpty(moment.local_res_path) && FileUtils.isValidMediaFile(moment.local_res_path)) {
            livePhotoView.setPlaybackListener(new LivePhotoPlayerView.PlaybackListener() {
                @Override
                public void onError(Exception error) {
                    // Ignores errors that arrive while the fragment is being torn down or after
                    // the player has been released.
                    if (destroying || isDetached() || getLivePhoto(BigPhotoShowerFragment.this) == null) {
                        return;
                    }
                    // The listener is removed first, so a second error cannot run the fallback
                    // chain again.
                    getLivePhoto(BigPhotoShowerFragment.this).setPlaybackListener(null);
                    // Local moments have no online fallback, so the player stays in its error
                    // state.
                    if (moment.isLocal()) return;
                    String fallback = moment.getVideoOnlineUrl();
                    if (TextUtils.isEmpty(fallback) || !getLivePhoto(BigPhotoShowerFragment.this).fallbackVideoSource(fallback)) {
                        showMoment(BigPhotoShowerFragment.this, moment);
                    }
                }
            });
            livePhotoView.setLocalSource(moment.local_res_path, null);
        } else {
            loadLivePhotoSource(moment);
        }
    }

    /**
     * A tap on the live-photo player is forwarded to the host as a photo tap at the center point
     * (0.5, 0.5).
     */
    public final void onPhotoTapped(View view) {
        Context context = hostProvider.getContext();
        if (context instanceof OnPhotoTapListener) {
            ((OnPhotoTapListener) context).onPhotoTap(this.mPhotoView, 0.5f, 0.5f);
        }
    }

    /**
     * Runs when async video init completes. Setup is skipped if the fragment is being torn down or
     * is detached. Control bar bottom padding equals the navigation bar height, keeping the
     * controls above it. Returns null as the Kotlin Unit result.
     */
    public final Unit onVideoInitialized(THVideo2022View view) {
        if (!destroying && !isDetached()) {
            Context context = hostProvider.getContext();
            if (context instanceof PlayerView.ControllerVisibilityListener) {
                view.controllerVisibilityListener((PlayerView.ControllerVisibilityListener) context);
            }
            if (view.getControlBar() != null) {
                view.getControlBar().setPadding(0, 0, 0, DensityUtils.getNavigationBarHeight(requireActivity()));
            }
            view.setVideoStateListener(new VideoStateListener(this));
            view.setUrl(photoItem.getVideoPath(), null, null);
            // Plays only if the page is still visible; otherwise onVisible's attachAndPlayVideo
            // starts it later.
            if (resumed3) {
                view.play();
            }
        }
        return null;
    }

    /**
     * Static accessors used by the anonymous playback listener in initLivePhoto.
     */
    public static LivePhotoPlayerView getLivePhoto(BigPhotoShowerFragment fragment) {
        return fragment.livePhotoView;
    }

    public static void showMoment(BigPhotoShowerFragment fragment, NMoment moment) {
        fragment.loadLivePhotoSource(moment);
    }

    /**
     * Without a moment, the photo is the item's signed base-size picture and the video is the
     * item's path. If either is empty, it falls back to loadPicture, which now targets the live
     * player's cover view.
     */
    public final void loadLivePhotoSource(NMoment moment) {
        String photo = moment != null ? moment.getPicture(ImageLoader2.BASE_SIZE) : Global.buildSignedUrl(photoItem.getServer(),photoItem.getPicture(ImageLoader2.BASE_SIZE));
        String video;
        video = moment != null ? moment.getVideoOnlineUrl() : photoItem.getVideoPath();
        if (TextUtils.isEmpty(photo) || TextUtils.isEmpty(video)) {
            loadPicture();
            return;
        }

        String authedURL = Global.buildSignedUrl(photoItem.getServer(),ImageLoader2.appendSizeSuffix(photoItem.getPicture(ImageLoader2.QUARTER_SIZE), ImageLoader2.QUARTER_SIZE));

        livePhotoView.setSource(photo, video, authedURL);
    }

}
