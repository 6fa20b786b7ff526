/*
 * Shows one photo of an upload-edit pager page from an IBigPhotoShower item, and hides its
 * progress bar once the image loader reports success or failure. The adapter supplied through
 * setAdapter provides the click listener for the whole page. EventBus delivers EditMomentEvent, so
 * a matching item is reloaded after it is edited elsewhere. Loading runs in loadDataOnCreate. It
 * may also fetch the stored moment on a background scheduler to fill in a missing video path, then
 * report the page visible again.
 */
package com.seltanex.soltefen.views.ImageTag.upload;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.views.ImageTag.upload.adapter.UploadEditPhotoShowerAdapter;
import com.seltanex.soltefen.views.ImageTag.upload.event.EditMomentEvent;
import com.seltanex.soltefen.views.album.albumPreview.ImageSource;
import com.seltanex.soltefen.views.common.BigPhoto.model.IBigPhotoShower;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_base.media.photos.Tiger2022ImageLoaderError;
import com.soltefen.th_base.media.photos.Tiger2022ImageLoaderListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class UploadEditPhotoShowerFragment extends FragmentBase implements Tiger2022ImageLoaderListener {

    @BindView(R.id.big_photo_shower_root)
    ViewGroup mRoot;

    @BindView(R.id.album_big_photo_vp_item_giv)
    ImageView mPhotoView;
    @BindView(R.id.big_photo_shower_PB)
    AppMainProgressBar mPB;

    /**
     * Must be set before initViews runs, because its context becomes the root click listener.
     */
    UploadEditPhotoShowerAdapter mAdapter;
    /**
     * Kept only in memory: newInstance sets it, and it is not written to the fragment arguments.
     */
    IBigPhotoShower mData;

    public void setData(IBigPhotoShower data) {
        mData = data;
    }

    public static UploadEditPhotoShowerFragment newInstance(IBigPhotoShower data) {
        UploadEditPhotoShowerFragment fragment = new UploadEditPhotoShowerFragment();
        fragment.setData(data);
        return fragment;
    }

    public void setAdapter(UploadEditPhotoShowerAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.upload_edit_photo_shower_fragment;
    }

    @Override
    public void initViews() {
        postponeEnterTransition();
        mPhotoView.setClickable(false);
        // The adapter's context has to implement View.OnClickListener, or this cast throws
        // ClassCastException. The photo itself is made non-clickable so that taps reach the root.
        mRoot.setOnClickListener((View.OnClickListener) mAdapter.getContext());

        // This registration is paired with the unregister in onDestroy; without it onEvent would
        // never run.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditMomentEvent event) {
        // Items are matched by hash code. An edit posted for the item this page shows, such as the
        // one the rotate screen sends on Done, reloads the page with the new rotation.
        if(event.data.hashCode() == mData.hashCode()) {
            loadDataOnCreate();
        }
    }

    @Override
    protected void loadDataOnCreate() {
        if(mData == null)
            return;

        // A clip with a positive duration but no local video path gets its path from the stored
        // moment whose id is the bundle key. The lookup runs on the other scheduler, and the
        // result is handled on the main thread.
        if(TextUtils.isEmpty(mData.getVideoPath()) && mData.getDuration() > 0) {
            Single.just(mData.getBundleKey())
                    .map(moment_key -> NMomentFactory.getInstance().getMomentById(moment_key))
                    .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<NMoment>() {
                        @Override
                        public void onNext(NMoment nMoment) {
                            // The id check ignores a moment returned for a different key. The cast
                            // requires mData to be an ImageSource. The visibility call re-runs
                            // onUserVisibleChanged when the page is resumed.
                            if(nMoment != null && nMoment.id.equals(mData.getBundleKey()) && !TextUtils.isEmpty(nMoment.getVideoPath())) {
                                ((ImageSource)mData).videoPath = nMoment.getVideoPath();
                                setUserVisibleHint(true);
                            }
                        }
                    });
        }

        // The resized big-width URL is the default, including when the size is 0 or unknown. For
        // example, a 500000-byte picture uses getPicture() directly, while a 2000000-byte one
        // keeps the resized URL.
        String path = ImageLoaderHelper.getFullUrlFromWith(mData.getPicture(), ImageLoaderHelper.IMG_WIDTH_BIG);
        // Pictures under 1 MB are shown from the original source
        if(mData.getPictureSize() > 0 && mData.getPictureSize() < 1048576L)
            path = mData.getPicture();
        // Rotation is passed through so that a manual edit shows up on reload; this fragment is
        // the listener that hides the progress bar.
        ImageLoaderHelper.getInstance().tigerShow(path, ImageLoaderHelper.IMG_WIDTH_BIG, mData.getRotation(), mPhotoView, this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hints that arrive before the fragment is resumed are only stored; onResume replays them.
        super.setUserVisibleHint(isVisibleToUser);
        if(isResumed()) {
            onUserVisibleChanged(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getUserVisibleHint())
            onUserVisibleChanged(true);
    }

    /**
     * True only when the fragment is both resumed and marked visible.
     */
    public boolean isVisibleToUser() {
        return isResumed() && getUserVisibleHint();
    }

    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        // Calls the base class version directly, not the override above, so this does not loop
        // back into the isResumed check.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void OnImageLoaderSuccess(String url, Drawable drawable) {
        // mPB is null once the view binding has been cleared, so a callback that arrives after the
        // view is gone does nothing.
        if (mPB != null) {
            mPB.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnImageLoaderFail(String url, Tiger2022ImageLoaderError e) {
        if (mPB != null) {
            // A failure is sent to the statistics server with the error message, or with null when
            // no error object was given, and the user sees a toast.
            THStatisticsUtils.recordEventOnlyToOurServer("DataLoadFail", "DLF8:" + (e == null ? null : e.getMessage()));
            THToast.show(R.string.data_load_failed);
            mPB.setVisibility(View.GONE);
        }
    }
}
