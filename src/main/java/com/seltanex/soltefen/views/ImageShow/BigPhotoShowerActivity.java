/*
 * Shows a list of images or video thumbnails as swipeable full-screen pages, starting at a chosen
 * index. The static launchers post the page list as a sticky EventBus event instead of putting it
 * in the Intent. The activity takes that event once and removes it, then builds a pager adapter
 * that reads the list and the start index from its fields. It holds its shared-element enter
 * transition until the start page's image has loaded. On exit it reports the start and current
 * positions so the caller can map the return transition to the page now on screen.
 */
package com.seltanex.soltefen.views.ImageShow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.views.interfaces.GestureView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageShow.beans.BigPhotoShowerDataSource;
import com.seltanex.soltefen.views.ImageShow.beans.IBigPhotoShower;
import com.seltanex.soltefen.views.album.albumPreview.ImageSource;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import velvenor.freedom.indicator.CirclePageIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * Also acts as the gesture listener for every page's zoomable image, so a confirmed single tap can
 * close the viewer.
 */
public class BigPhotoShowerActivity extends ActivityBase implements GestureController.OnGestureListener {

    @BindView(R.id.big_photo_shower_VP) public ViewPager mVP;
    @BindView(R.id.big_photo_shower_CPI) CirclePageIndicator mPageIndicator;
    @BindView(R.id.tv_index) TextView mIndexTv;

    /**
     * Page list taken from the sticky event; stays null when the activity starts without one, and
     * then initActivityBaseView finishes at once.
     */
    List<IBigPhotoShower> mData;
    BigPhotoShowerAdapter mAdapter;
    /**
     * Start page index; the adapter compares it with each bound position to decide which page
     * resumes the postponed enter transition.
     */
    public int mIndex;
    private boolean mShowPageIndicator;
    private boolean mClickToBack;
    /**
     * Set only in finishAfterTransition, so the shared-element callback remaps elements on exit
     * and not on enter.
     */
    private boolean mIsFinishing;

    public static void launchActivity(Context context, int start_index, List<IBigPhotoShower> data, Bundle bundle) {
        // Defaults to no page indicator and no tap-to-close.
        launchActivity(context, start_index, data, false, false, bundle);
    }

    public static void launchActivity(Context context, int start_index, List<IBigPhotoShower> data, boolean isShowPageIndicator, boolean clickToBack, Bundle bundle) {
        BigPhotoShowerDataSource source = new BigPhotoShowerDataSource( start_index, data );
        Intent in = new Intent(context, BigPhotoShowerActivity.class);
        in.putExtra("show_index", isShowPageIndicator);
        in.putExtra("click_to_back", clickToBack);
        // Sticky so the event is still there when the new activity reads it after it is created;
        // getIntentDataInActivityBase removes it again.
        EventBus.getDefault().postSticky(source);
        ActivityCompat.startActivity(context, in, bundle);
    }

    public static void launchActivity4Single(Context context, String picture, String videoPath, View imageView) {
        // The source view and the scene transition use the same name, so the framework can pair
        // the thumbnail with the page image.
        ViewCompat.setTransitionName(imageView, "bigPhotoSingle");
        List<IBigPhotoShower> data = new ArrayList<>();
        ImageSource source = new ImageSource("bigPhotoSingle", picture, videoPath, TextUtils.isEmpty(videoPath));
        data.add(source);
        Bundle bundle = null;
        // A scene transition needs an Activity; from any other Context the bundle stays null and
        // the viewer opens without a shared-element animation.
        if(context instanceof Activity)
            bundle = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)context, imageView, "bigPhotoSingle").toBundle();
        // Single image at index 0 with tap-to-close on, so one tap plays the return transition.
        launchActivity(context, 0, data, false, true, bundle);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        mShowPageIndicator = getIntent().getBooleanExtra("show_index", false);
        mClickToBack = getIntent().getBooleanExtra("click_to_back", false);

        BigPhotoShowerDataSource source = EventBus.getDefault().getStickyEvent(BigPhotoShowerDataSource.class);
        if (source != null){
            mIndex = source.index;
            mData = source.data;
            // Removed once consumed, so a later launch cannot pick up a stale list.
            EventBus.getDefault().removeStickyEvent(BigPhotoShowerDataSource.class);
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.big_photos_shower_activity;
    }

    @Override
    protected void initActivityBaseView() {
        // Held back until the start page's image has loaded; the adapter's view holder resumes it.
        supportPostponeEnterTransition();
        hideToolbar();
        if (mData == null) {
            finish();
            return;
        }

        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // On exit from a page other than the start page, the element the caller registered
                // no longer matches. It is replaced by the image now on screen under that image's
                // own transition name. If no image is visible, both collections stay empty and no
                // shared element animates.
                if (mIsFinishing && mIndex != mVP.getCurrentItem()){
                    names.clear();
                    sharedElements.clear();
                    View currentVisibleView = mAdapter.getCurrentImageView();
                    if (currentVisibleView != null){
                        names.add(ViewCompat.getTransitionName(currentVisibleView));
                        sharedElements.put(ViewCompat.getTransitionName(currentVisibleView), currentVisibleView);
                    }
                }
            }
        });
        // One-based counter, e.g. index 2 of 5 pages shows "3/5".
        mIndexTv.setText((mIndex + 1) + "/" + mData.size());
    }

    @Override
    protected void loadDataOnCreate() {
        // Runs for every page the adapter binds, so each page's gesture controller reports taps to
        // this activity.
        GestureSettingsSetupListener listener = new GestureSettingsSetupListener() {
            @Override
            public void onSetupGestureView(GestureView gestureView) {
                gestureView.getController().setOnGesturesListener(BigPhotoShowerActivity.this);
            }
        };
        // The adapter reads mVP and mData from this activity in its constructor, so it must be
        // created after views are bound and intent data is read.
        mAdapter = new BigPhotoShowerAdapter(this, listener);
        mVP.setAdapter(mAdapter);

        if (mShowPageIndicator && mData != null){
            mPageIndicator.setViewPager(mVP);
            mPageIndicator.setVisibility(mData.size() < 2 ? View.GONE : View.VISIBLE);
            mPageIndicator.setVisibility(View.GONE);
        }

        mVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mShowPageIndicator && mData != null){
                    mIndexTv.setText((position+1) + "/" + mData.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Called after setAdapter so the pager has pages to move to.
        mVP.setCurrentItem(mIndex);
    }

    @Override
    public boolean onDoubleTap(@NonNull MotionEvent event) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(@NonNull MotionEvent event) {
        // Returns true to consume the tap only when tap-to-close is on; otherwise the gesture view
        // keeps its default handling.
        if (mClickToBack){
            ActivityCompat.finishAfterTransition(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent event) {
        return false;
    }

    @Override
    public void onDown(@NonNull MotionEvent event) {

    }

    @Override
    public void onUpOrCancel(@NonNull MotionEvent event) {

    }

    @Override
    public void onLongPress(@NonNull MotionEvent event) {

    }

    @Override
    public void finishAfterTransition() {
        // Set before super.finishAfterTransition so the shared-element callback sees it when the
        // exit mapping is made.
        mIsFinishing = true;
        final View currentView = mAdapter.getCurrentImageView();

        Intent intent = new Intent();
        // Extras tell the caller which page was opened, which is showing, and that page's
        // transition name, so it can adjust its own exit mapping.
        intent.putExtra("start_position", mIndex);
        intent.putExtra("current_position", mVP.getCurrentItem());
        if (currentView != null){
            intent.putExtra("current_transition_name", ViewCompat.getTransitionName(currentView));
        }
        setResult(RESULT_OK, intent);

        super.finishAfterTransition();
    }

}
