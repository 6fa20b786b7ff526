/*
 * Shows one moment from the shared album list as a full-screen page, picked by the position index
 * set in newInstance. The list comes from the sticky AlbumBigPhotoEnterBean on EventBus, so that
 * event must be posted before getIntentDataInActivityBase runs, and loadDataOnCreate needs that
 * method to have run first. GIF moments go straight into a plain ImageView. Other pictures are
 * fetched as a file on an io thread and shown in the subsampling zoom view, which then hides the
 * activity's fake view and the spinner. Video and local moments also get a play button or an
 * upload-state label.
 */
package com.seltanex.soltefen.views.bravavan.albumdetail;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chuangyuan.ycj.videolibrary.video.ManualPlayer;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.bravavan.event.BigPhotoClickEvent;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.soltefen.th_video.THVideoPlayActivity;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumBigPhotoVPItemFragment extends FragmentBase {
    @BindView(R.id.album_big_photo_vp_item_preview)
    ImageView mGifView;
    @BindView(R.id.album_big_photo_vp_item_giv)
    SubsamplingScaleImageView mGIV;
    @BindView(R.id.album_big_photo_vp_item_videoBtn)
    View mVideoBtn;
    @BindView(R.id.album_big_photo_vp_item_videoTipsBtn)
    TextView mUploadingStateView;
    @BindView(R.id.album_big_photo_vp_item_pb)
    AppMainProgressBar mLoadingView;

    /**
     * Index into mEnterBean.moments, read from the "index" argument.
     */
    private int mPosition;
    /**
     * Shared by every page through EventBus; this fragment only reads it and drops its reference
     * in onDestroy.
     */
    private AlbumBigPhotoActivity.AlbumBigPhotoEnterBean mEnterBean;
    private ManualPlayer mExoPlayerManager;

    @Override
    public int getLayoutId() {
        return R.layout.album_big_photo_vp_item;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // getArguments holds a bundle only when the fragment was built through newInstance, which
        // stores the position under this key.
        mPosition = getArguments().getInt("index");
        // getStickyEvent returns the most recent sticky event of this class, or null if none was
        // posted.
        mEnterBean = EventBus.getDefault().getStickyEvent(AlbumBigPhotoActivity.AlbumBigPhotoEnterBean.class);
    }

    @Override
    public void initViews() {
        // Only taps on the zoom view are broadcast, not taps on the GIF view; the handling lives
        // with whoever subscribes to BigPhotoClickEvent.
        mGIV.setOnClickListener(v -> EventBus.getDefault().post(new BigPhotoClickEvent()));
    }

    @Override
    protected void loadDataOnCreate() {
        // The spinner is hidden at once in the GIF branch, and in the picture branch only when the
        // load fails or the image is ready.
        mLoadingView.setVisibility(View.VISIBLE);
        NMoment moment = null;
        // A null list or an index past the end leaves moment null; with 5 moments, position 5
        // fails the check and the page gets an empty image.
        if(mEnterBean.moments != null && mPosition < mEnterBean.moments.size())
            moment = mEnterBean.moments.get(mPosition);
        if(moment == null) {
            mGIV.setImage(null);
        }else {
            RequestOptions options = new RequestOptions()
                    .disallowHardwareConfig()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .fallback(new ColorDrawable(Color.BLACK))
                    .error(R.drawable.photo_template_disable);
            if (moment.isGif()) {
                mGifView.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
                ImageLoaderHelper.getInstance().show(moment.getPicture(), mGifView, 0, null);
            } else {
                mGifView.setVisibility(View.GONE);
                // A load still pending from an earlier call is cancelled and the view's bitmap
                // released, so a late file from that load cannot replace the new one.
                if(imageSubcription != null) {
                    imageSubcription.unsubscribe();
                    imageSubcription = null;
                    mGIV.recycle();
                }
                // Delivered on the main thread because of observeOn in the chain below.
                imageSubcription = new BaseRxSubscriber<File>(){
                    @Override
                    public void onError(Throwable e) {
                        // The callback can arrive after the fragment is detached, when getActivity
                        // is null; otherwise the host is cast to AlbumBigPhotoActivity.
                        if(getActivity() == null)
                            return ;
                        ((AlbumBigPhotoActivity)getActivity()).hideFakeView();
                        mLoadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(File o) {
                        if(getActivity() == null)
                            return ;
                        // The listener is set before setImage so that the ready or error callback
                        // for this image reaches it.
                        mGIV.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener(){

                            @Override
                            public void onReady() {
                                super.onReady();
                                if(getActivity() == null)
                                    return ;
                                ((AlbumBigPhotoActivity)getActivity()).hideFakeView();
                                mLoadingView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onImageLoadError(Exception e) {
                                super.onImageLoadError(e);
                                // A decode failure swaps in the disabled-photo drawable instead of
                                // leaving the view blank.
                                mGIV.setImage(ImageSource.resource(R.drawable.photo_template_disable));
                            }
                        });
                        mGIV.setImage(ImageSource.uri(o.getAbsolutePath()));
                    }
                };
                // The lambda needs an effectively final reference, and moment is reassigned above.
                final NMoment momentForLoad = moment;
                // load the large picture as a file off the main thread, then show it in the subsampling view
                Single.just(0)
                    .subscribeOn(Schedulers.io())
                    .map(o -> ImageLoaderHelper.getInstance().syncGetBmpAsFile(momentForLoad.getPicture(ImageLoaderHelper.IMG_WIDTH_LARGE)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(imageSubcription);

            }

            // Hidden first, then shown again by the checks below; the local check runs last, so a
            // local video with no path shows "uploading", not "processing".
            mUploadingStateView.setVisibility(View.GONE);
            if (moment.isVideo()) {
                // The play button still shows when the path is empty; only the label reflects that
                // the video is not ready yet.
                if(TextUtils.isEmpty(moment.getVideoPath())) {
                    mUploadingStateView.setText(R.string.label_upload_queue_state_processing);
                    mUploadingStateView.setVisibility(View.VISIBLE);
                }
                mVideoBtn.setVisibility(View.VISIBLE);
            } else {
                mVideoBtn.setVisibility(View.GONE);
            }
            if (moment.isLocal) {
                mUploadingStateView.setText(R.string.prompt_uploading);
                mUploadingStateView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing until the views are bound, since mGIV is null before that.
     */
    public void setTransitionAnimId(String id){
        if(mGIV != null) {
            ViewCompat.setTransitionName(mGIV, id);
        }
    }

    @OnClick(R.id.album_big_photo_vp_item_videoBtn)
    void playVideo(View view) {
        // Any failure here, such as mEnterBean already nulled by onDestroy or an index out of
        // range, leaves path null, so nothing plays.
        String path = null;
        try {
            path = mEnterBean.moments.get(mPosition).getNewVideoPath();
        } catch (Exception e){
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(path)) {
            THVideoPlayActivity.play(view.getContext(), path, null);
            Global.toMonitorPlayException("A");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, a playVideo call fails inside its try block and plays nothing.
        mEnterBean = null;
    }

    public static AlbumBigPhotoVPItemFragment newInstance(int position){
        AlbumBigPhotoVPItemFragment fragment = new AlbumBigPhotoVPItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds the pending picture load so that the next loadDataOnCreate call can cancel it.
     */
    BaseRxSubscriber imageSubcription;
}
