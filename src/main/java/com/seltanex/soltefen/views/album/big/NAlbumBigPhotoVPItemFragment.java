/*
 * Shows one album moment as a pager page, chosen by position, in one of three ways: as a still
 * image in the beauty layout, as a video in a container inflated from a stub, or as a live photo
 * in a player view added to the root. getIntentDataInActivityBase reads the position and the
 * shared sticky MomentNavigation, then loadDataOnCreate resolves the moment and calls loadMoment,
 * which picks the display path. onVisible and onInvisible resume and pause playback as the page
 * comes and goes. For local moments the upload progress is polled once a second until it reaches
 * 100. onDestroyView releases the players and nulls their fields, so later calls build them again.
 */
package com.seltanex.soltefen.views.album.big;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aiface.FaceDetector;

import butterknife.BindView;

import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.ai.data.AIFaceData;
import com.seltanex.soltefen.views.album.beauty.view.BigBeautyAnimImageLayout;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.LivePhotoPlayerView;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.th_base.thread.DelayedRunner;

import app.support.LazyPageFragment;

import dialog.ToastHelper;
import app.dialog.CircleProgressDrawable;

import java.util.ArrayList;
import java.util.List;

import eventbus.EventBus;

import upload.UploadTaskManager;

import app.media.url.ImageLoader2;
import app.media.url.ImageLoadListener;

import app.imageload.ImageLoadCallback;

import app.moment3.MomentNavigation;

import app.moment4.FlagBean;

import app.video.player.VideoProgressTracker;

import app.storage.FileUtils;

import config.BuildFlags;

public class NAlbumBigPhotoVPItemFragment extends LazyPageFragment implements ImageLoadCallback {
	/**
	 * Filled once by showAiFaceRegion from the moment's face lists; only entries with exactly five
	 * values become AIFaceData.
	 */
	public final List faceData = new ArrayList();
	/**
	 * Set by showAiFaceRegion; while true, onVisible neither restarts video nor resumes the beauty
	 * layout, so drawn faces stay on a paused frame.
	 */
	public boolean faceDetectDone = false;
	@BindView(2131362010)
    RelativeLayout mRoot;
	@BindView(2131362022)
    AppMainProgressBar mPB;
	@BindView(2131362023)
	public ImageView    mVideoThumbnail;
	@BindView(2131362279)
    public BigBeautyAnimImageLayout mBeautyAnimImageLayout;
	@BindView(2131362306)
    ViewStub    videoVS;
	/**
	 * Created lazily by showLivePhoto and nulled in onDestroyView; null means no live photo has
	 * been shown in this view lifetime.
	 */
	public LivePhotoPlayerView livePhotoView;
	public THVideo2022View videoView;
	/**
	 * Null until showVideo inflates videoVS; playVideo does nothing while it is null.
	 */
	public ViewGroup videoContainer;
	public ViewGroup descContainer;
	public TextView descText;
	public ImageView descIcon;
	public CircleProgressDrawable progressDrawable;
	/**
	 * Identity of the live photo source last loaded; showLivePhoto skips reloading while it
	 * matches.
	 */
	public String sourceKey;
	public int index;
	/**
	 * Live photo only: true shows the original picture, false the beautified one; other moments
	 * keep this state in the beauty layout.
	 */
	public boolean showOriginal;
	/**
	 * Latch so requestRestore starts the background restore at most once per fragment instance.
	 */
	public boolean restoreRequested;
	public DelayedRunner refreshRunner;
	/**
	 * Snapshot taken in loadDataOnCreate; many methods call currentMoment() instead, which asks
	 * navigation again each time.
	 */
	public NMoment moment;
	public MomentNavigation navigation;

	/**
	 * The "index" argument is read back in getIntentDataInActivityBase and picks this page's
	 * moment from the shared navigation.
	 */
	public static NAlbumBigPhotoVPItemFragment newInstance(int index, String key) {
		NAlbumBigPhotoVPItemFragment ptr = new NAlbumBigPhotoVPItemFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		args.putString("key", key);
		ptr.setArguments(args);
		return ptr;
	}

	public final boolean isLivePhotoVisible() {
		return livePhotoView != null && livePhotoView.getVisibility() == View.VISIBLE;
	}

	/**
	 * A live photo may be dragged only while it plays by long press or is zoomed beyond its
	 * minimum scale; otherwise the beauty layout decides.
	 */
	public boolean canDragImage() {
		if (isLivePhotoVisible()) {
			return livePhotoView.isPlayingByLongPress() || livePhotoView.getCoverView().getScale() > livePhotoView.getCoverView().getMinimumScale();
		}
		return mBeautyAnimImageLayout.isSketchImageViewCanDrag();
	}

	public final void showBeautyMoment(NMoment moment) {
		if (mBeautyAnimImageLayout != null) {
			mBeautyAnimImageLayout.setMoment(this, moment, mVideoThumbnail);
		}
	}

	public final void onMomentClick(View v) {
		requestRestore(v);
	}

	public final void refreshProgress() {
		refreshDownloadState();
	}

	/**
	 * Reposts to the UI thread, so the refresh touches views there whatever thread the delayed
	 * runner calls back on.
	 */
	public final void postRefresh() {
		ThreadHelper.runOnUI(this::refreshProgress);
	}

	/**
	 * Live photos return early; for the other types, any live photo view left from an earlier
	 * moment is cleared and hidden before the still or video path runs.
	 */
	public void loadMoment() {
		NMoment moment = currentMoment();
		if (moment == null || destroyed) return;

		if (moment.isLivePhoto()) {
			showLivePhoto(moment);
			return;
		}
		if (livePhotoView != null) {
			livePhotoView.clearSource();
			livePhotoView.setVisibility(View.GONE);
			// Nulling the key makes a later switch back to a live photo reload its source instead
			// of being skipped as unchanged.
			sourceKey = null;
		}
		mBeautyAnimImageLayout.setVisibility(View.VISIBLE);
		if (moment.isVideo()) {
			mVideoThumbnail.setVisibility(View.VISIBLE);
			showVideo(moment);
		} else {
			mPB.setVisibility(View.VISIBLE);
			mVideoThumbnail.setVisibility(View.GONE);
			if (videoContainer != null) {
				videoContainer.setVisibility(View.GONE);
			}
			// While pages are being changed quickly, load the image later
			if (mBeautyAnimImageLayout.getContext() instanceof NAlbumBigPhotoActivity && ((NAlbumBigPhotoActivity) mBeautyAnimImageLayout.getContext()).isRapidPageChange(index)){
				// Deferred by 1500 ms; showBeautyMoment checks for a null layout because the view
				// may be gone by then.
				mBeautyAnimImageLayout.postDelayed(() -> showBeautyMoment(moment), 1500);
			}else{
				mBeautyAnimImageLayout.setMoment(this, moment, mVideoThumbnail);
			}
		}
    }

	@Override
	public void initViews() {
		// Taps on the root, the photo and the area outside it all post the same FlagBean event.
		mRoot.setOnClickListener(NAlbumBigPhotoVPItemFragment::onRootClick);
		mBeautyAnimImageLayout.setOnPhotoTapListener(NAlbumBigPhotoVPItemFragment::onPhotoTap);
		mBeautyAnimImageLayout.setOnOutSideClickListener(NAlbumBigPhotoVPItemFragment::onOutsideClick);
    }

    /**
     * True only when a video view exists and consumed the back key itself.
     */
    public boolean handleBackPressed() {
        return videoView != null && videoView.onBackKeyPress();
    }

    private static void onRootClick(View v) {
		EventBus.getDefault().post(new FlagBean());
    }

	public static void onOutsideClick(View v) {
		EventBus.getDefault().post(new FlagBean());
	}

	public static void onPhotoTap(View v) {
		EventBus.getDefault().post(new FlagBean());
	}

    public static void onVideoClick(View v) {
		EventBus.getDefault().post(new FlagBean());
    }

	public static void onLivePhotoClick(View v) {
		EventBus.getDefault().post(new FlagBean());
	}

    @Override
    public void OnImageLoaderFail(String url, int loadedFrom) {
    	if (mPB != null) {
    		mPB.setVisibility(View.GONE);
		}
		if (getActivity() != null) {
			toggleOriginal();
		}
    }

    @Override
    public void OnImageLoaderSuccess(String url, Bitmap loadedImage) {

    }

    public void togglePlayPause() {
		THVideo2022View video = videoView;
		if (video == null) return;
		video.dispatchPlayPause();
	}

	/**
	 * An empty url counts as already playing, so playVideo keeps the current source. Two http
	 * URLs match on path alone, ignoring query and host; anything else must match exactly.
	 * videoView must be non-null here.
	 */
	public boolean isPlayingUrl(String url) {
    	if (TextUtils.isEmpty(url)) return true;
		String cur = videoView.getPlayingUrl();
		if (TextUtils.isEmpty(cur)) return false;
		if (url.startsWith("http") && cur.startsWith("http")) {
			return Uri.parse(url)
					.getPath()
					.equals(Uri.parse(cur).getPath());
		}
    	return url.equals(cur);
	}

	/**
	 * Sets a new source only when the moment's path differs from what is playing, loading the
	 * thumbnail and resetting the activity's progress; then plays and (re)attaches the view.
	 */
	public final void playVideo() {
		if (videoContainer == null) return;
		final NMoment moment = currentMoment();
		if (moment == null || !moment.isVideo() || videoView == null) return;

		String path = moment.getVideoPath();
		if (!isPlayingUrl(path)) {
			ImageLoader2.getInstance()
					.displayWithOptions(moment.local_res_path, null, moment.getPicture(false, ImageLoader2.screenHeight), videoView.getThumbnailView(), 0, null);
			videoView.setUrl(path, null, null);
			getMomentActivity().resetVideoProgress();
		}
		// A view can have only one parent, so it is detached first; addView would throw if it were
		// still attached elsewhere.
		videoView.removeFromParent();
		videoView.play();
		// -1 is MATCH_PARENT, so the player fills the container.
		videoContainer.addView(videoView, new RelativeLayout.LayoutParams(-1, -1));
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_h3c_album_big_single_fragment;
    }

    /**
     * The first call inflates the ViewStub, which may be inflated only once; the null check on
     * videoContainer guards that.
     */
    public final void showVideo(final NMoment moment) {
		if (videoContainer == null) {
			videoVS.inflate();
			videoContainer = (ViewGroup) getView().findViewById(R.id.fragBigAlbumVideoRoot);
			descContainer = (ViewGroup) getView().findViewById(R.id.fragBigAlbumDescRoot);
			descContainer.setOnClickListener(this::onMomentClick);
			descText = (TextView) getView().findViewById(R.id.fragBigAlbumDescText);
			descIcon = (ImageView) getView().findViewById(R.id.fragBigAlbumDesc);
			try {
				// Places the description above the activity's bottom panel: e.g. a panel not yet
				// laid out (height 0) falls back to 135dp, giving margin 135dp + 15dp + navigation
				// bar height. Any failure leaves the default margin.
				int parentHeight = ((NAlbumBigPhotoActivity) getActivity()).mDescRoot.getHeight();
				if (parentHeight < 1) {
					parentHeight = DensityUtils.dpToPx(135);
				}
				int bValue = parentHeight + DensityUtils.dpToPx(15) + DensityUtils.getNavigationBarHeight(requireActivity());
				ViewUtils.wrapMargins(descContainer).setBottomMargin(bValue).apply();
			} catch (Throwable ignored) {
			}
		}
		videoContainer.setVisibility(View.VISIBLE);

		// Local moments are still uploading, so a progress ring and status text are shown; remote
		// ones hide the description.
		if (moment.isLocal()) {
			descIcon.setImageDrawable(getPlaceholderDrawable());
			if (moment.isUploadBeauty() && TextUtils.isEmpty(moment.uploadBeautyPath())) {
				descText.setText(R.string.loading_waiting);
			} else {
				descText.setText(R.string.uploading);
			}
			int progress = UploadTaskManager.getInstance().getProgress(moment.getClientId());
			descIcon.getDrawable().setLevel(progress);
			refreshDownloadState();
			descContainer.setVisibility(View.VISIBLE);
		} else {
			descContainer.setVisibility(View.GONE);
		}

		// Created once per view lifetime and reused for every later moment shown on this page.
		if (videoView == null) {
			videoView = new THVideo2022View(requireContext(), true);
			videoView.setOnClickListener(NAlbumBigPhotoVPItemFragment::onVideoClick);
			videoView.init().hideControlBar();
		}
		videoView.setVideoStateListener(VideoProgressTracker.INSTANCE.getListener(getMomentActivity()));

		int screenHeight = ImageLoader2.screenHeight;
		String url = moment.getPicture(false, screenHeight);
		ImageLoader2.getInstance().displayWithOptions(moment.local_res_path, null, url, mVideoThumbnail, 0, null);
		getMomentActivity().resetVideoProgress();
    }

	/**
	 * Polling loop: while a local moment's progress is below 100, it redraws the ring and
	 * schedules postRefresh, which calls back here about a second later; reaching 100 or a
	 * non-local moment hides the panel and stops the loop.
	 */
	public final void refreshDownloadState() {
		NMoment moment = currentMoment();
		if (moment == null || !moment.isLocal) {
			descContainer.setVisibility(View.GONE);
			return;
		}
		final int progress = UploadTaskManager.getInstance().getProgress(moment.getClientId());
		if (progress >= 100) {
			descContainer.setVisibility(View.GONE);
		} else {
			descIcon.getDrawable().setLevel(progress);
			descIcon.setImageDrawable(getPlaceholderDrawable());
			if (moment.isUploadBeauty() && TextUtils.isEmpty(moment.uploadBeautyPath())) {
				descText.setText(R.string.loading_waiting);
			} else {
				descText.setText(R.string.uploading);
			}
			descContainer.setVisibility(View.VISIBLE);
			// Check the upload progress again until it is finished
			if (refreshRunner == null) {
				refreshRunner = new DelayedRunner(1000);
			}
			refreshRunner.schedule(this::postRefresh);
		}
	}

	public void reloadPicture() {
		NMoment moment = currentMoment();
		if (moment != null && moment.isLivePhoto()) {
			// Clearing the key bypasses the unchanged-source check so the live photo really
			// reloads.
			sourceKey = null;
			showLivePhoto(moment);
		} else if (mBeautyAnimImageLayout != null) {
			mBeautyAnimImageLayout.resetMoment(this.moment);
		}
	}

	public void showAiFaceRegion() {
		// Runs once per fragment: the face lists are converted, then the faces are drawn on
		// whichever surface shows the moment.
		if (BuildFlags.enabled && !faceDetectDone) {
			for (List<String> o : this.moment.faces) {
				if (o.size() == 5) {
					AIFaceData data = new AIFaceData(o.get(0), o.get(1), o.get(2), o.get(3), o.get(4));
					faceData.add(data);
				}
			}
			if (moment.isVideo()) {
				pauseVideo();
				if (videoContainer != null) {
					videoContainer.setVisibility(View.GONE);
				}
				// Only when the thumbnail already holds a bitmap; the frame is then reloaded
				// asynchronously and the faces drawn once it arrives.
				if (mVideoThumbnail.getDrawable() instanceof BitmapDrawable) {
					// The frame is decoded from the video itself (the loader reads video frames like images).
					ImageLoader2.getInstance().preloadWithCallback(null, moment.getVideoPath(), new ImageLoadListener() {
						@Override
						public void OnImageLoaderSuccess(String s, Bitmap bitmap) {
							mVideoThumbnail.setImageBitmap(bitmap);
							FaceDetector.drawFaces(mVideoThumbnail, faceData);
						}

						@Override
						public void OnImageLoaderFail(String s, int i) {
							ToastHelper.showToastRes(R.string.toast_image_load_fail);
						}
					});
				}
			} else if (isLivePhotoVisible()) {
				livePhotoView.pauseAndShowCover();
				FaceDetector.drawFaces(livePhotoView.getCoverView(), faceData);
			} else {
				mBeautyAnimImageLayout.setFaceData(faceData);
			}
			// Set right away, even while the video frame is still loading.
			faceDetectDone = true;
		}
	}

	/**
	 * For a live photo the state flips only when the moment has a beautified version, then the
	 * source is reloaded; the return value is the resulting state.
	 */
	public boolean toggleOriginal() {
		if (isLivePhotoVisible()) {
			NMoment moment = currentMoment();
			if (moment != null && moment.hadBeauty()) {
				showOriginal = !showOriginal;
				loadLiveSource(moment);
			}
			return showOriginal;
		}
		return mBeautyAnimImageLayout.switchOriginal();
	}

	public final void loadLiveSource(NMoment moment) {
		// A local file that still exists wins over online sources, whatever showOriginal says.
		if (moment.isLocal() && velvenor.freedom.os.io.FileUtils.isFileExists(moment.local_res_path)) {
			livePhotoView.setLocalSource(moment.local_res_path, null);
			return;
		}
		String cover = moment.getPicture(showOriginal, ImageLoader2.screenHeight);
		String video = moment.getVideoOnlineUrl();
		// Both a cover and an online video are required; if either is empty the player is cleared
		// rather than left half loaded.
		if (TextUtils.isEmpty(cover) || TextUtils.isEmpty(video)) {
			livePhotoView.clearSource();
		} else {
			livePhotoView.setSource(cover, video);
		}
	}

	public void dismissLivePhotoTip() {
		if (livePhotoView != null) {
			livePhotoView.dismissPlayTip();
		}
	}

	public View findRootView() {
		// Null before the view is created or after it is destroyed.
		if (getView() == null) {
			return null;
		}
		return getView().findViewById(R.id.fragBigAlbumRoot);
	}

	public ImageView getLiveCoverView() {
		return isLivePhotoVisible() ? livePhotoView.getCoverView() : null;
	}

	@Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

	@Override
	public void onInvisible() {
		super.onInvisible();

		// Pauses video, stops live photo autoplay and pauses the beauty layout, but only while
		// attached and after a moment was resolved.
		if (getActivity() != null && moment != null) {
			pauseVideo();
			if (livePhotoView != null) {
				livePhotoView.setAutoPlayActive(false);
			}
			mBeautyAnimImageLayout.pause();
		}
	}

	public void updatePlayButton() {
		THVideo2022View v = videoView;
		if (v == null) return;

		// Shows the pause icon while the player reports it should, otherwise the play icon;
		// skipped while the page is hidden or the activity is gone.
		if (isVisible() && getActivity() != null && !getActivity().isDestroyed() && getMomentActivity().mVideoPlayBtn != null) {
			int iconResId = v.shouldShowPauseButton()
					? R.drawable.play_pause
					: R.drawable.play_play;

			getMomentActivity().mVideoPlayBtn.setImageResource(iconResId);
		}
	}

	@Override
	public void onVisible() {
		super.onVisible();

		// The guard also requires faceDetectDone to be false, so a page with faces drawn stays
		// paused when it becomes visible again.
		if (getActivity() != null && moment != null && !faceDetectDone) {
			if (currentMoment() != null) {
				getMomentActivity().setTotalTimeText(currentMoment().getVideoTimeFormat());
				playVideo();
			}
			if (livePhotoView != null) {
				livePhotoView.setAutoPlayActive(true);
			}
			if (!isLivePhotoVisible()) {
				mBeautyAnimImageLayout.resume();
			}
        }
    }

	@Override
	public void getIntentDataInActivityBase(Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		if (arguments != null) {
			index = arguments.getInt("index");
		}
        // The navigation comes from a sticky event, so every page reads the same moment list and
        // picks its own entry by index.
        navigation = EventBus.getDefault().getStickyEvent(MomentNavigation.class);
	}

	@Override
	public void loadDataOnCreate() {
        moment = currentMoment();
        if (moment == null) return;
        loadMoment();
	}

	/**
	 * Hides the image, thumbnail, spinner and video, then shows the live photo view, creating it
	 * on first use.
	 */
	public final void showLivePhoto(NMoment moment) {
		mPB.setVisibility(View.GONE);
		mVideoThumbnail.setVisibility(View.GONE);
		mBeautyAnimImageLayout.setVisibility(View.GONE);
		pauseVideo();
		if (videoContainer != null) {
			videoContainer.setVisibility(View.GONE);
		}
		if (livePhotoView == null) {
			livePhotoView = new LivePhotoPlayerView(requireContext());
			livePhotoView.setZoomable(true);
			livePhotoView.setAutoPlayControlEnabled(true);
			// Autoplay starts active only if the page is resumed and visible to the user right
			// now; onVisible and onInvisible update it afterwards.
			livePhotoView.setAutoPlayActive(isResumed() && getUserVisibleHint());
			livePhotoView.setLoadingIndicatorEnabled(false);
			livePhotoView.setContentBackgroundColor(Color.BLACK);
			livePhotoView.setOnClickListener(NAlbumBigPhotoVPItemFragment::onLivePhotoClick);
			// Inserted at child index 1 of the root, so it sits above the first child and below
			// any later ones.
			mRoot.addView(livePhotoView, 1, new RelativeLayout.LayoutParams(-1, -1));
		}
		livePhotoView.setVisibility(View.VISIBLE);

		// The key joins selected id, picture URL, video path and local path with newlines; an
		// unchanged key skips reloading, so reloadPicture and onDestroyView null it to force the
		// next load.
		String newKey = moment.getSelectedId() + "\n"
				+ moment.getPicture(ImageLoader2.screenHeight) + "\n"
				+ moment.getVideoPath() + "\n"
				+ moment.local_res_path;
		if (TextUtils.equals(newKey, sourceKey)) {
			return;
		}

		sourceKey = newKey;
		// A moment without beauty starts on the original; one with beauty starts beautified.
		showOriginal = !moment.hadBeauty();
		loadLiveSource(moment);
	}

	public final void requestRestore(View rootView) {
        // Requires a local moment, no earlier request, and no unuploaded task currently known to
        // UploadTaskManager.
        if (moment.isLocal() && !restoreRequested && !UploadTaskManager.getInstance().hasUnuploadedTask()) {
            restoreRequested = true;
            ThreadHelper.runOnBG(NAlbumBigPhotoVPItemFragment::restoreVideoTasks);
        }
	}

	@Override
	public void onDestroyView() {
		// Releases players, stops polling and nulls the view fields before the superclass tears
		// down the view, so a recreated view builds them again.
		if (livePhotoView != null) {
			livePhotoView.release();
			livePhotoView = null;
			sourceKey = null;
		}
        navigation = null;

		if (refreshRunner != null) {
			refreshRunner.cancel();
		}
		if (mBeautyAnimImageLayout != null) {
			mBeautyAnimImageLayout.release();
		}
		if (videoView != null) {
			videoView.release();
			videoView = null;
		}
		videoContainer = null;
		super.onDestroyView();
	}

	public final NMoment currentMoment() {
		// Null until getIntentDataInActivityBase has read the navigation, and again after
		// onDestroyView clears it.
		return navigation != null ? navigation.getMoment(index) : null;
	}

	public final NAlbumBigPhotoActivity getMomentActivity() {
		return (NAlbumBigPhotoActivity) getActivity();
	}

	public static void restoreVideoTasks() {
		UploadTaskManager.getInstance().restoreTasks();
	}

	public THVideo2022View getVideoView() {
		return videoView;
	}

	public boolean isShowOriginal() {
		if (isLivePhotoVisible()) {
			return showOriginal;
		}
		return mBeautyAnimImageLayout != null && mBeautyAnimImageLayout.isShowOriginal();
	}

	public final Drawable getPlaceholderDrawable() {
		// Created once and cached, so showVideo and refreshDownloadState set levels on the same
		// ring.
		if (progressDrawable == null) {
			progressDrawable = new CircleProgressDrawable();
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			progressDrawable.setStrokeWidthDp(2, dm);
			progressDrawable.setColor(Color.parseColor("#333333"));
		}
		return progressDrawable;
	}

	public final void pauseVideo() {
		THVideo2022View video = videoView;
		if (video == null) return;
		video.pause();
	}
}
