/*
 * Shows one photo of the upload edit pager. When created it loads a sized image into mPhotoView,
 * and it hides the progress bar when the loader reports success or failure. For items with a
 * duration but no video path, it also looks up the matching moment off the main thread and copies
 * its video path in. It listens on the event bus for TaggedSource posts and reloads when the
 * posted source matches its own item, which is how a rotation saved in UploadEditRotateActivity
 * reaches this page. The visibility hint is forwarded only while the fragment is resumed, and
 * replayed on resume.
 */
package com.seltanex.soltefen.views.image_tag.upload;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import app.dialog.ToastUtils;
import app.imageloader.ImageLoader2;
import app.imageload.ImageDisplayCallback;
import app.imageload.ImageLoadError;
import app.media5.MediaItem2;
import app.moment.MomentMedia;
import app.support.SimpleSubscriber;
import analytics.EventTracker;
import imagetag.TaggedSource;
import eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import schedulers.ThreadPools;
import upload2.UploadPagerAdapter;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public class UploadEditPhotoShowerFragment extends FragmentBase implements ImageDisplayCallback {
    @BindView(R.id.mRoot)
    ViewGroup mRoot;
    @BindView(R.id.mPhotoView)
    ImageView mPhotoView;
    @BindView(R.id.mPB)
    AppMainProgressBar mPB;

    /**
     * The pager adapter. initViews uses its context as the root's click listener, so it must be
     * set before the views are created.
     */
    public UploadPagerAdapter host;
    /**
     * Set through newInstance; loadDataOnCreate returns early when it is null.
     */
    public MediaItem2 imageSource;

    private static NMoment loadMoment(String momentId) {
        return MomentManager.getInstance().findMomentById(momentId);
    }

    public static UploadEditPhotoShowerFragment newInstance(MediaItem2 source) {
        UploadEditPhotoShowerFragment fragment = new UploadEditPhotoShowerFragment();
        fragment.setImageSource(source);
        return fragment;
    }

    @Override
    public void OnImageLoaderFail(String imageUrl, ImageLoadError error) {
        // mPB is null once the view binding has been cleared, so a failure reported after that is
        // ignored rather than touching a view that is gone.
        if (mPB != null) {
            // When error is null, string concatenation makes the event text end in the word null.
            EventTracker.trackFailureEvent("DataLoadFail", "DLF8:" + (error != null ? error.getErrorMessage() : null));

            ToastUtils.showToastRes(R.string.toast_network_error);
            mPB.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnImageLoaderSuccess(String imageUrl, Drawable drawable) {
        if (mPB != null) {
            mPB.setVisibility(View.GONE);
        }
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        postponeEnterTransition();
        mPhotoView.setClickable(false);
        // The cast requires the host's context to implement View.OnClickListener; otherwise it
        // throws ClassCastException.
        mRoot.setOnClickListener((View.OnClickListener) host.getContext());

        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.simple_fragment_upload_p_showeritem;
    }

    public void applyUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setHost(UploadPagerAdapter host) {
        this.host = host;
    }

    public void setImageSource(MediaItem2 imageSource) {
        this.imageSource = imageSource;
    }

    @Override
    public void loadDataOnCreate() {
        if (imageSource == null) return;

        // Only items with a positive duration and an empty video path take this branch. The image
        // below is displayed either way, without waiting for the lookup.
        if (TextUtils.isEmpty(imageSource.getVideoPath()) &&
                imageSource.getDuration() > 0L) {
            // The lookup by bundle key runs on a background scheduler, and the result arrives on
            // the main thread, where imageSource is changed.
            Single.just(imageSource.getBundleKey())
                    .map(UploadEditPhotoShowerFragment::loadMoment)
                    .subscribeOn(ThreadPools.otherScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<NMoment>() {
                        public void onMomentLoaded(NMoment nMoment) {
                            // The id check rejects a moment that does not belong to this item.
                            // Only then is the path copied, and the copy requires imageSource to
                            // be a MomentMedia.
                            if (nMoment != null &&
                                    nMoment.id.equals(imageSource.getBundleKey()) &&
                                    !TextUtils.isEmpty(nMoment.getVideoPath())) {
                                ((MomentMedia) imageSource).videoPath = nMoment.getVideoPath();
                                // Calling the overridden setter re-applies the hint if the
                                // fragment is resumed, now that a video path is set.
                                UploadEditPhotoShowerFragment.this.setUserVisibleHint(true);
                            }
                        }

                        @Override
                        public void onNext(NMoment nMoment) {
                            onMomentLoaded(nMoment);
                        }
                    });
        }

        String url = ImageLoader2.buildSizedUrl(imageSource.getServer(), imageSource.getPicture(), ImageLoader2.BASE_SIZE);
        // The limit is 1 * 1024 * 1024 = 1048576 bytes. A size of 500000 loads the original
        // picture URL, while 0 or 2000000 keeps the sized URL.
        if (imageSource.getPictureSize() > 0 && imageSource.getPictureSize() < (1 * 1024 * 1024))
            url = imageSource.getPicture();

        ImageLoader2.getInstance().displayWithSize(url, ImageLoader2.BASE_SIZE, imageSource.getRotation(), mPhotoView, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaggedSource taggedSource) {
        // Matching is by hashCode, and every registered page receives each post, so only the page
        // whose item hashes the same as the posted source reloads.
        if (taggedSource.source.hashCode() == UploadEditPhotoShowerFragment.this.imageSource.hashCode()) {
            loadDataOnCreate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hint set while paused was only stored by setUserVisibleHint; it is applied here once
        // the fragment resumes.
        if (getUserVisibleHint()) {
            applyUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Before resume the hint is only recorded by the framework, and onResume applies it later.
        if (isResumed()) {
            applyUserVisibleHint(isVisibleToUser);
        }
    }
}
