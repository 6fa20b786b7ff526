/*
 * Shows one item of the big-photo pager, either as a zoomable photo or as an embedded video
 * player, choosing the mode in loadDataOnCreate from whether the item has a video path. Photos
 * load through ImageLoaderHelper2 with this fragment as listener; the callbacks hide the progress
 * bar and ask the activity to hide its placeholder animation. Video pages build a THVideo2022View
 * asynchronously, and onFragmentResume and onFragmentPause attach and play it or pause and detach
 * it, with waitPlayVideo recording whether playback should start once initialisation ends. The
 * adapter supplies the tap and long-click listeners and the current page whose currentLink decides
 * between original and beauty photos.
 */
package com.seltanex.soltefen.views.common.BigPhoto.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.h3c.video.views.NoOpPlayerListener;
import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BasePagerFragment;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ImageLoader.version2.ImageLoaderHelper2;
import com.seltanex.soltefen.helper.ImageLoader.version2.ImageLoaderListener2;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.views.album.albumPreview.ImageSource;
import com.seltanex.soltefen.views.common.BigPhoto.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.common.BigPhoto.adapter.BigPhotoShowerAdapter;
import com.seltanex.soltefen.views.common.BigPhoto.model.IBigPhotoShower;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_base.media.photos.ImageLoaderListener;
import com.soltefen.th_base.media.photos.PhotoTools;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class BigPhotoShowerFragment extends BasePagerFragment implements ImageLoaderListener2 {

    @BindView(R.id.album_big_photo_vp_item_giv)
    public PhotoView mPhotoView;
    @BindView(R.id.big_shower_processing_tips)
    public View processingTips;
    @BindView(R.id.fl_big_photo_shower_video)
    public FrameLayout mFlBigPhotoShowerVideo;
    /**
     * Not kept in the arguments bundle, so only an instance built by newInstance has it;
     * loadDataOnCreate returns early when it is null.
     */
    IBigPhotoShower mData;
    BigPhotoShowerAdapter mAdapter;
    @BindView(R.id.big_photo_shower_root)
    ViewGroup mRoot;
    @BindView(R.id.big_photo_shower_PB)
    AppMainProgressBar mPB;
    /**
     * Non-null while the no-effect file is shown; isOriginShow reads it from the adapter's current
     * page.
     */
    public String currentLink;
    private int dataPosition;
    boolean isVideo;
    private THVideo2022View playerView;
    /**
     * True between resume and pause, so an initialisation that finishes while the page is visible
     * starts playback itself.
     */
    private boolean waitPlayVideo = false;

    public BigPhotoShowerFragment() {
    }

    public void setData(IBigPhotoShower data) {
        mData = data;
    }

    public boolean onBackPressed() {
        // Returns true only when the player consumed the back key.
        return playerView != null && playerView.onBackKeyPress();
    }

    public static BigPhotoShowerFragment newInstance(IBigPhotoShower data, int position, boolean animShowTransition, boolean needVideo) {
        BigPhotoShowerFragment showerFragment = new BigPhotoShowerFragment();
        showerFragment.setData(data);
        Bundle args = new Bundle();
        args.putInt("dataPosition", position);
        args.putBoolean("showTransitionAnim", animShowTransition);
        args.putBoolean("needVideo", needVideo);
        showerFragment.setArguments(args);
        return showerFragment;
    }

    public void setAdapter(BigPhotoShowerAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle b) {
        // The passed bundle is ignored; values come from the arguments set in newInstance.
        b = getArguments();
        if (b != null) {
            mShowTransitionAnim = b.getBoolean("showTransitionAnim");
            dataPosition = b.getInt("dataPosition", 0);
        }
    }

    /**
     * True only for the page at the adapter's default index.
     */
    boolean mShowTransitionAnim;

    @Override
    protected void initActivityBaseView() {
        mPhotoView.setLongClickable(true);
        // The hosting context becomes the tap or long-click listener only when it implements that
        // interface.
        if (mAdapter != null && mAdapter.getContext() instanceof OnPhotoTapListener) {
            mPhotoView.setOnPhotoTapListener((OnPhotoTapListener) mAdapter.getContext());
        }
        if (mAdapter != null && mAdapter.getContext() instanceof View.OnLongClickListener) {
            mPhotoView.setOnLongClickListener((View.OnLongClickListener) mAdapter.getContext());
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void loadDataOnCreate() {
        if (mData == null) {
            return;
        }
        mRoot.setBackgroundColor(Color.TRANSPARENT);
        if (TextUtils.isEmpty(mData.getVideoPath())) {
            isVideo = false;
            if (mData.getDuration() > 0) {//视频但是视频路径没有，可能是还没上传，视频拍摄和上传与视频分帧有先后顺序
                // Looks up the item's moment off the main thread; if a video path has appeared
                // since, it is copied into the item and setUserVisibleHint(true) is called, while
                // the photo is still shown meanwhile.
                Single.just(mData.getBundleKey())
                        .map(bkey -> NMomentFactory.getInstance().getMomentById(bkey))
                        .subscribeOn(ThreadExecutorHelper.bigPhotoSchedulers())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<NMoment>() {
                            @Override
                            public void onNext(NMoment nMoment) {
                                // The id check makes sure the lookup returned this item's moment
                                // and not another one.
                                if (nMoment != null && nMoment.id.equals(mData.getBundleKey())) {
                                    if (!TextUtils.isEmpty(nMoment.getVideoPath())) {
                                        ((ImageSource) mData).videoPath = nMoment.getVideoPath();
                                        setUserVisibleHint(true);
                                    }
                                }
                            }
                        });
            }
            // When the activity allows a delayed load for this position, the photo is loaded 1000
            // ms later through the photo view's message queue.
            if (getActivity() instanceof BigPhotoShowerActivity && ((BigPhotoShowerActivity) getActivity()).canDelayLoad(dataPosition)) {
                mPhotoView.postDelayed(this::showPhoto, 1000);
            } else {
                showPhoto();
            }
        } else {
            isVideo = true;
            initVideoView();
        }

        // Starts the postponed transition without waiting for the image; OnImageLoaderSuccess
        // starts it again once the image is in.
        if (getActivity() != null && mShowTransitionAnim) {
            getActivity().supportStartPostponedEnterTransition();
        }
    }

    private void initVideoView() {
        // Reuses the existing player so repeated loads do not create a second view.
        if (playerView == null) {
            playerView = new THVideo2022View(getContext(), true);
        }
        playerView.asyncInit(s -> {
            if (s.getControlBar() != null) {
                // Bottom padding equal to the navigation bar height keeps the controls above that
                // bar.
                s.getControlBar().setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(requireActivity()));
            }
            s.setVideoStateListener(new NoOpPlayerListener() {
                // THVideo2022View reports its full-screen toggle through onLoadingChanged too, so a
                // change of s.isFullScreen() tells the two apart.
                private boolean lastFull = s.isFullScreen();

                @Override
                public void onLoadingChanged(boolean loding) {
                    boolean full = s.isFullScreen();
                    if (full != lastFull) {
                        lastFull = full;
                        onVideoFullScreenStateChanged(full);
                        return;
                    }
                    // Loading changes that arrive while the progress bar reference is null are
                    // ignored.
                    if (mPB == null) {
                        return;
                    }
                    // The bar is driven by player loading only on video pages; photo pages hide it
                    // from the image callbacks.
                    if (isVideo) {
                        mPB.setVisibility(loding ? View.VISIBLE : View.GONE);
                    }
                }

                private void onVideoFullScreenStateChanged(boolean isFull) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof BigPhotoShowerActivity) {
                        ((BigPhotoShowerActivity) activity).setVideoFullScreenMode(isFull);
                    }
                }
            });
            s.setUrl(mData.getVideoPath(), null, null);
            // Covers a resume that happened before initialisation ended, when playVideo had no
            // ready player to act on.
            if (waitPlayVideo) {
                s.play();
            }
            return null;
        });
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // playVideo runs before the flag is raised, so a ready player is played and attached here
        // and an unfinished one plays from the init callback.
        playVideo();
        waitPlayVideo = true;
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        goneVideo();
        waitPlayVideo = false;
    }

    private void playVideo() {
        if (isVideo && playerView != null) {
            playerView.play();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // The view is added on each resume; goneVideo removes it from its parent on pause, so
            // it is never added twice.
            mFlBigPhotoShowerVideo.addView(playerView, params);
        }
    }

    private void goneVideo() {
        if (playerView != null) {
            playerView.pause();
            playerView.removeFromParent();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playerView != null) {
            // After release the field is cleared, so a rebuilt view creates a new player.
            playerView.stop();
            playerView.release();
            playerView = null;
        }
    }

    public boolean isVideoProcessing() {
        // An item counts as processing when it is an ImageSource with neither a picture nor a
        // video path.
        return mData != null
                && mData instanceof ImageSource
                && TextUtils.isEmpty(mData.getPicture())
                && TextUtils.isEmpty(mData.getVideoPath());
    }

    public NMoment getMoment() {
        return mData != null && (mData instanceof ImageSource) ? ((ImageSource) mData).moment : null;
    }

    public void showPhoto() {
        // Guards calls that arrive while no photo view is bound, such as the delayed post from
        // loadDataOnCreate.
        if(mPhotoView==null)return;

        // Uses the bundle key as the shared-element transition name for the enter transition.
        ViewCompat.setTransitionName(mPhotoView, mData.getBundleKey());
        String originLink = null;
        String watermarkLink = null;
        // Without a moment the item's own picture is used; with one, the big-width original or
        // beauty photo is used, depending on whether the page the pager shows is displaying its
        // no-effect file.
        if (getMoment() == null) {
            watermarkLink = mData.getPicture();
        } else {
            if (isOriginShow()) {
                watermarkLink = getMoment().getOriginalPhoto(ImageLoaderHelper.IMG_WIDTH_BIG);
            } else {
                watermarkLink = getMoment().getBeautyPhoto(ImageLoaderHelper.IMG_WIDTH_BIG);
            }
        }
        // A small-width thumbnail link passed to the loader together with the main link.
        originLink = Global.getTHResourceUrl(ImageLoaderHelper.getPictureSuffixWith(mData.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), ImageLoaderHelper.IMG_WIDTH_SMALL));
        // Fallbacks when no picture link exists: first the video path, then the moment's original
        // photo.
        if (TextUtils.isEmpty(watermarkLink)) {
            if (!TextUtils.isEmpty(mData.getVideoPath())) {
                watermarkLink = mData.getVideoPath();
            } else if (getMoment() != null) {
                watermarkLink = getMoment().getOriginalPhoto(ImageLoaderHelper.IMG_WIDTH_BIG);
            }
        }

        // A video still being processed shows the moment's beauty picture, with the processing
        // tips placed under the image.
        if (TextUtils.isEmpty(watermarkLink) && isVideoProcessing()) {
            mPB.setVisibility(View.GONE);
            ImageLoaderHelper.getInstance().show(((ImageSource) mData).moment.l_beauty_picture, mPhotoView, new ImageLoaderListener() {
                @Override
                public void OnImageLoaderSuccess(String url, Bitmap bitmap) {
                    // Bottom margin is the empty space below the centred image plus 15dp; on a
                    // 1080x2340 screen with a 1000x750 bitmap the image is 1080*750/1000 = 810
                    // high, giving (2340-810)/2 = 765 px plus 15dp.
                    ViewHelper.resetLayoutParams(processingTips)
                            .setBottomMargin((DeviceUtils.screenHPixels - DeviceUtils.screenWPixels * bitmap.getHeight() / bitmap.getWidth()) / 2 + DeviceUtils.dpToPx(15))
                            .requestLayout();
                    processingTips.setVisibility(View.VISIBLE);
                }

                @Override
                public void OnImageLoaderFail(String s, int i) {

                }
            });
            return;
        }
        processingTips.setVisibility(View.GONE);

        // The target height is 1.05 times the screen height, so 2340 becomes 2457; non-zero
        // rotation takes the rotating variant.
        if (mData.getRotation() != 0) {
            ImageLoaderHelper2.getInstance().showFitWithScreenAndRotate(originLink, watermarkLink, mPhotoView, (int) (DeviceUtils.screenHPixels * 1.05), mData.getRotation(), (ImageLoaderListener2) this);
        } else {
            ImageLoaderHelper2.getInstance().showFitWithScreen(originLink, watermarkLink, mPhotoView, (int) (DeviceUtils.screenHPixels * 1.05), (ImageLoaderListener2) this);
        }
    }

    @Override
    public void OnImageLoaderSuccess(String url, Bitmap loadedImage) {
        // The bar is hidden here only on photo pages, because video pages drive it from the
        // player.
        if (mPB != null && !isVideo) {
            mPB.setVisibility(View.GONE);
        }

        if (getActivity() != null && mShowTransitionAnim) {
            getActivity().supportStartPostponedEnterTransition();
        }

        if (getActivity() != null && getActivity() instanceof BigPhotoShowerActivity) {
            ((BigPhotoShowerActivity) getActivity()).hideOriginPhotoAnim();
        }
    }

    @Override
    public void OnImageLoaderFail(String url, int errorCode) {
        if (mPB != null && !isVideo) {
            // The failure is logged with the loader's error code before the toast is shown.
            THStatisticsUtils.recordEventOnlyToOurServer("DataLoadFail", "DLF12:" + errorCode);
            THToast.show(R.string.data_load_failed);
            mPB.setVisibility(View.GONE);
        }

        if (getActivity() != null && getActivity() instanceof BigPhotoShowerActivity) {
            ((BigPhotoShowerActivity) getActivity()).hideOriginPhotoAnim();
        }
    }

    public void showEffectState() {
        // Toggles the display: when nothing is shown yet and the no-effect file exists, that file
        // is shown; otherwise the page returns to the beauty picture, so two calls in a row switch
        // back.
        if (TextUtils.isEmpty(currentLink) && PhotoTools.Companion.checkPhotoExistsBG(mData.getNoEffectFilePath())) {
            currentLink = mData.getNoEffectFilePath();
            ImageLoaderHelper2.getInstance().show(currentLink, mPhotoView, this);
        } else {
            set2BeautyShowing();
        }
    }

    public void set2BeautyShowing() {
        // Clearing the link makes isOriginShow false again.
        currentLink = null;
        ImageLoaderHelper2.getInstance().show(mData.getPicture(), mPhotoView, this);
    }

    public boolean isOriginShow() {
        // Reads the page the pager currently shows, not this one, so every page follows that
        // page's toggle when choosing a link.
        return mAdapter.getCurrentFragment().currentLink != null;
    }

    @Override
    public int onCreateBase() {
        // Supplies the layout that holds the views bound above.
        return R.layout.big_photo_shower_fragment;
    }
}
