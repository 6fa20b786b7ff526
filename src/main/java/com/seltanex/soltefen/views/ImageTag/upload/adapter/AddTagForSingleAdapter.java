/*
 * Pager adapter for the single-image tagging screen. It shows one page per entry in the activity's
 * data list. Each page has a photo, a state label, a play button that appears only when a video
 * path exists, a flow of tags, and a share toggle. Holders are recycled and bound by position.
 * setPrimaryItem records the visible holder, so the activity can ask for the view to use in
 * shared-element enter and exit transitions. Only the page at the activity's mIndex resumes the
 * activity's postponed enter transition, and it does so once its image has loaded or failed.
 */
package com.seltanex.soltefen.views.ImageTag.upload.adapter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.soltefen.th_base.media.photos.ImageLoaderListener;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagFlowView;
import com.seltanex.soltefen.views.ImageTag.upload.AddTagForSingleActivity;
import com.seltanex.soltefen.views.ImageTag.upload.bean.ImageSourceWithTag;
import com.seltanex.soltefen.views.common.BigPhoto.adapter.GestureSettingsSetupListener;
import com.seltanex.soltefen.views.common.BigPhoto.model.IBigPhotoShower;
import com.seltanex.soltefen.views.upload.post.PostActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_video.THVideoPlayActivity;
import com.soltefen.thcommon.SharedPreferenceProvider;

import java.util.List;

/**
 * 照片放大展示Fragment统一Adapter
 */
public class AddTagForSingleAdapter extends RecyclePagerAdapter<AddTagForSingleAdapter.ViewHolder> {
    private AddTagForSingleActivity mActivity;
    private ViewPager mVP;
    /**
     * Set only by setPrimaryItem; until the pager picks a primary page it is null and both view
     * getters return null.
     */
    private ViewHolder mCurrentVH;

    /**
     * Holds the activity's own list reference, so the page count and the bound items follow that
     * list.
     */
    private List<IBigPhotoShower> mImages;
    private final GestureSettingsSetupListener setupListener;

    /**
     * The activity's mVP and mData must already be set, because both are read only once, here.
     */
    public AddTagForSingleAdapter(AddTagForSingleActivity mActivity, GestureSettingsSetupListener setupListener) {
        super();

        this.mActivity = mActivity;
        this.mVP = mActivity.mVP;
        this.setupListener = setupListener;
        this.mImages = mActivity.mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup container) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.add_tag_for_single_fragment, container, false);
        ViewHolder holder = new ViewHolder(view);
        // Lets the gesture controller pass horizontal drags to the pager when the image cannot pan
        // further, so zoomed pages still swipe.
        holder.mIV.getController().enableScrollInViewPager(mVP);// 允许在Viewpager里面滑动
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The setup listener is optional; when it is null the gesture view keeps its default
        // settings.
        if(setupListener != null) setupListener.onSetupGestureView(holder.mIV);
        // showTransitionAnim is true only for the page whose position equals mIndex. For example,
        // with mIndex 2 only page 2 may resume the enter transition.
        holder.setData(mActivity, mImages.get(position), mActivity.mIndex == position, position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return mImages != null? mImages.size() : 0;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The object is the holder that the recycling adapter uses as the page key.
        mCurrentVH = (ViewHolder) object;
    }

    /**
     * 返回当前展示的视图，用于入场和出场动画
     */
    @Nullable
    public View getCurrentImageView() {
        if(mCurrentVH != null) {
            return mCurrentVH.getCurrentImageView();
        }
        return null;
    }

    public View getReturnView() {
        if(mCurrentVH != null) return mCurrentVH.getReturnView();
        return null;
    }

    /**
     * Implements ImageLoaderListener so that the photo load result, success or failure, drives the
     * postponed transition.
     */
    class ViewHolder extends RecyclePagerAdapter.ViewHolder implements ImageLoaderListener {
        // UI
        @BindView(R.id.big_photo_shower_IV)
        GestureImageView mIV;// 放大图
        @BindView(R.id.iv_photo)
        ImageView mPhotoIv;
        @BindView(R.id.iv_play)
        ImageView mPlayBtn;
        @BindView(R.id.tv_play_state)
        TextView mPlayState;
        @BindView(R.id.tv_photo_edit)
        TextView mEditTv;
        @BindView(R.id.view_flow)
        TagFlowView mAutoTagUI;
        @BindView(R.id.rl_share)
        LinearLayout mShareLayout;
        @BindView(R.id.single_image_bottom)
        RelativeLayout mBottomLayout;

        View container;
        // logic
        int position;
        ActivityBase mActivity;
        ImageSourceWithTag mData;
        /**
         * True only for the page the screen was opened on; it is read by
         * startActivityPostponedEnterTransition.
         */
        boolean mShowTransitionAnim;
        List<TagEntity> datas;

        ViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            ButterKnife.bind(this, container);
        }

        public void setData(ActivityBase activity, IBigPhotoShower data, boolean showTransitionAnim, int position) {
            this.mShowTransitionAnim = showTransitionAnim;
            this.mActivity = activity;
            this.position = position;
            // The item must be an ImageSourceWithTag or the cast throws. A null item returns
            // before any view is updated.
            this.mData = (ImageSourceWithTag) data;

            if(mData == null) return;
            // The transition name comes from the moment's selected id, so the calling screen's
            // shared element can be matched to this page.
            ViewCompat.setTransitionName(container, mData.getnMoment().getSelectedId());
            // 显示状态文字
            if(!TextUtils.isEmpty(mData.getState())) {
                mPlayState.setText(mData.getState());
                mPlayState.setVisibility(View.VISIBLE);
            } else {
                mPlayState.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(mData.getVideoPath())) {
                mPlayBtn.setVisibility(View.VISIBLE);
            } else {
                mPlayBtn.setVisibility(View.GONE);
            }

            // Passes this holder as the listener, so one of the two loader callbacks below runs
            // when loading ends.
            ImageLoaderHelper.getInstance().show(mData.getPicture(), mPhotoIv, true, 0, this);

            datas = mData.getnMoment().getTags();
            mAutoTagUI.setMoment(mActivity, mData.getnMoment());
            mAutoTagUI.setDatas(datas);
            // Share visibility is read from the "tag_share" app preference, which defaults to
            // hidden when the key is absent.
            boolean isShowShare = SharedPreferenceProvider.getInstance().getAppSPBoolean("tag_share",false);
            mShareLayout.setVisibility(isShowShare? View.VISIBLE:View.GONE);
        }

        @OnClick({R.id.iv_play, R.id.rl_share, R.id.tv_photo_edit})
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tv_photo_edit:
                    // Opens the post editor with this page's position and its item.
                    PostActivity.launchActivity(view.getContext(), position, mData);
                    break;
                case R.id.iv_play:
                    // Does nothing when there is no item or no video path; the button is also
                    // hidden in that case by setData.
                    if (mData == null || TextUtils.isEmpty(mData.getVideoPath())) return;
                    THVideoPlayActivity.play(view.getContext(), mData.getVideoPath(), new THVideoPlayActivity.VideoPlayerListener() {
                        @Override
                        public void onPlayerError(String errMsg) {
                            LogForServer.e("THVideoPlayer播放失败", "E1:" + errMsg);
                        }

                        @Override
                        public void onPlayStart() {

                        }

                        @Override
                        public void onPlayEnd() {

                        }
                    });
                    Global.toMonitorPlayException("I");
                    break;
                case R.id.rl_share:
                    // Share only flips the selected state; whoever needs that state reads it from
                    // mShareLayout.
                    mShareLayout.setSelected(!mShareLayout.isSelected());
                    break;
            }
        }

        @Override
        public void OnImageLoaderSuccess(String imagePath, Bitmap bitmap) {
            startActivityPostponedEnterTransition();
        }

        @Override
        public void OnImageLoaderFail(String imagePath) {
            // Even on failure the transition is resumed, so the postponed activity is not left
            // waiting for an image.
            THToast.show(R.string.data_load_failed);
            startActivityPostponedEnterTransition();
        }

        /**
         * With true, the bottom bar fades from 0 to 1 after a 400 ms delay. With false, it fades
         * from 1 to 0 at once.
         */
        public void showEnterOrExitAnimate(boolean showOrHide) {
            mBottomLayout.setAlpha(showOrHide ? 0 : 1);
            mBottomLayout.animate().alpha(showOrHide ? 1 : 0).setStartDelay(showOrHide ? 400 : 0);
        }

        public View getCurrentImageView() { return container; }

        /**
         * Starts from the decor view's hit rect. getLocalVisibleRect then overwrites it and
         * returns whether any part of the photo is on screen. It returns the photo view with its
         * transition name set, or null when the photo is fully off screen.
         */
        public View getReturnView() {
            Rect rect = new Rect();
            mActivity.getWindow().getDecorView().getHitRect(rect);
            if (mPhotoIv.getLocalVisibleRect(rect)) {// 判断View是否可见
                // mActivity must be an AddTagForSingleActivity here. While finishing, the bottom
                // bar moves up by 146 dp, fades and shrinks to zero width over 150 ms.
                if(((AddTagForSingleActivity)mActivity).mIsFinishing)
                    mBottomLayout.animate().translationY(-DeviceUtils.dpToPx(146.0)).alpha(0).scaleX(0).setDuration(150);
                ViewCompat.setTransitionName(mPhotoIv, mData.getnMoment().getSelectedId());
                return mPhotoIv;
            } else {
                return null;
            }
        }

        private void startActivityPostponedEnterTransition() {
            // Pages other than the opening page never touch the transition.
            if(mShowTransitionAnim) {
                // 延迟动画
                mPhotoIv.getViewTreeObserver().addOnPreDrawListener(
                        new android.view.ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The listener removes itself so that the transition is resumed
                                // only once. Returning true lets the current frame draw.
                                mPhotoIv.getViewTreeObserver().removeOnPreDrawListener(this);
                                ActivityCompat.startPostponedEnterTransition(mActivity);
                                return true;
                            }
                        }
                );
            }
        }
    }
}
