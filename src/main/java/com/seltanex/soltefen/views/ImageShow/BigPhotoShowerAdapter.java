/*
 * Pager adapter for the image viewer, with recycled view holders. It shares the activity's page
 * list and start index and attaches each page's zoomable image to the pager. It tracks the current
 * page holder so the activity can find the visible image for the return transition. Each holder
 * loads its picture and shows a progress bar until the loader answers. Only the holder at the
 * start index resumes the activity's postponed enter transition. A play button starts an external
 * video player when the item has a video path.
 */
package com.seltanex.soltefen.views.ImageShow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderListener;
import com.seltanex.soltefen.views.ImageShow.beans.IBigPhotoShower;
import com.seltanex.soltefen.views.util.AppMainProgressBar;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_video.THVideoPlayActivity;

import java.util.List;

public class BigPhotoShowerAdapter extends RecyclePagerAdapter<BigPhotoShowerAdapter.ViewHolder> {

    private final GestureSettingsSetupListener setupListener;
    private List<IBigPhotoShower> mImages;
    private BigPhotoShowerActivity mActivity;
    private ViewPager mVP;
    private ViewHolder mCurrentVH;

    public BigPhotoShowerAdapter(BigPhotoShowerActivity activity,
                       GestureSettingsSetupListener setupListener) {
        mActivity = activity;
        // Read from the activity at construction, so the activity's views must already be bound.
        mVP = mActivity.mVP;
        this.setupListener = setupListener;
        // Same list reference as the activity's, so getCount and onBindViewHolder see what the
        // activity holds.
        mImages = mActivity.mData;
    }

    @Override
    public BigPhotoShowerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup container) {
        View v = LayoutInflater.from(container.getContext())
                .inflate(R.layout.big_photo_shower_fragment, container, false);
        BigPhotoShowerAdapter.ViewHolder holder = new ViewHolder(v);
        // Lets the zoomed image pan to its edge before a swipe moves the pager to the next page.
        holder.mIV.getController().enableScrollInViewPager(mVP);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BigPhotoShowerAdapter.ViewHolder holder, int position) {
        if (setupListener != null) {
            // Applied on every bind, since a recycled holder may have been set up for another
            // page.
            setupListener.onSetupGestureView(holder.mIV);
        }
        // The third argument is true only for the page the viewer opened on, so only that page
        // resumes the enter transition.
        holder.setData(mActivity, mImages.get(position), mActivity.mIndex == position);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of an exception.
        return mImages != null ? mImages.size() : 0;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager passes its primary page's holder here; getCurrentImageView reads it.
        mCurrentVH = (ViewHolder) object;
    }

    @Nullable
    public View getCurrentImageView() {
        // Null until the pager has reported a primary page.
        if (mCurrentVH != null) {
            return mCurrentVH.getCurrentImageView();
        }
        return null;
    }

    static class ViewHolder extends RecyclePagerAdapter.ViewHolder implements ImageLoaderListener {
        @BindView(R.id.big_photo_shower_IV) GestureImageView mIV;
        @BindView (R.id.big_photo_shower_PlayBtn)
        ImageView mPlayBtn;
        @BindView (R.id.big_photo_shower_PlayState)
        TextView mPlayState;
        @BindView(R.id.big_photo_shower_PB) AppMainProgressBar mPB;

        Activity mActivity;
        IBigPhotoShower mData;
        /**
         * When true, the first loader callback resumes the activity's postponed enter transition.
         */
        boolean mShowTransitionAnim;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(Activity activity, IBigPhotoShower data, boolean showTransitionAnim) {
            mShowTransitionAnim = showTransitionAnim;
            mActivity = activity;
            mData = data;

            // With no item, the views keep whatever a previous bind left in them.
            if (mData == null){
                return;
            }

            // The page image takes the item's key as transition name, which the activity's exit
            // mapping reads back.
            ViewCompat.setTransitionName(mIV, mData.getBundleKey());

            if (!TextUtils.isEmpty(mData.getState())) {
                mPlayState.setText(mData.getState());
                mPlayState.setVisibility(View.VISIBLE);
            } else {
                mPlayState.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mData.getVideoPath())) {
                mPlayBtn.setVisibility(View.VISIBLE);
            } else {
                mPlayBtn.setVisibility(View.GONE);
            }

            // Shown until the loader reports success or failure.
            mPB.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().show(mData.getPicture(), mIV, true, 0, this);
        }

        @Override
        public void OnImageLoaderSuccess(String imgUrl, Bitmap bitmap) {
            mPB.setVisibility(View.GONE);
            // Both outcomes resume the transition, so a failed load does not leave the screen
            // waiting.
            startActivityPostponedEnterTransition();
        }

        @Override
        public void OnImageLoaderFail(String imgUrl) {
            THToast.show(R.string.data_load_failed);
            mPB.setVisibility(View.GONE);
            startActivityPostponedEnterTransition();
        }

        @OnClick (R.id.big_photo_shower_PlayBtn)
        public void onClick(View view) {
            // Guards against a click before data is set or on an item without a video.
            if (mData == null || TextUtils.isEmpty(mData.getVideoPath()))   return;
            THVideoPlayActivity.play(view.getContext(), mData.getVideoPath(), new THVideoPlayActivity.VideoPlayerListener() {
                @Override
                public void onPlayerError(String errorMsg) {
                    LogForServer.e("THVideoPlayer播放失败", "E2:" + errorMsg);
                }

                @Override
                public void onPlayStart() {

                }

                @Override
                public void onPlayEnd() {

                }
            });
        }

        public View getCurrentImageView() {
            Rect rect = new Rect();
            // getLocalVisibleRect overwrites this rect with the visible part of the image. It
            // returns true when any part of the image is on screen, so mIV is returned and
            // otherwise null.
            mActivity.getWindow().getDecorView().getHitRect(rect);
            if (mIV.getLocalVisibleRect(rect)){
                return mIV;
            }
            return null;
        }

        private void startActivityPostponedEnterTransition() {
            if (mShowTransitionAnim) {
                // Waits for the next frame so the loaded image has been laid out before the
                // transition starts; the listener removes itself so it runs once.
                mIV.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mIV.getViewTreeObserver().removeOnPreDrawListener(this);
                        ActivityCompat.startPostponedEnterTransition(mActivity);
                        return true;
                    }
                });
            }
        }

    }

}
