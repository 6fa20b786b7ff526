/*
 * Shows a pager of photos or videos full screen, with a page counter, a one-time tip and an edit
 * button, and returns to the caller with a shared-element transition. Callers go through
 * launchActivity, which posts an AddTagBigShowEnterBean as a sticky EventBus event.
 * getIntentDataInActivityBase consumes that event and either takes a ready list or converts
 * NMoment objects into ImageSourceWithTag items on an IO thread. loadDataOnCreate builds the
 * BigPhotoShowerAdapter once the list exists, and mMomentsPending with mLoadDeferred let the
 * conversion finish before or after that call. A confirmed single tap closes the screen, and
 * finishAfterTransition reports the start and current positions.
 */
package com.seltanex.soltefen.views.ImageTag.upload;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.views.interfaces.GestureView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.listener.THAnimatorListener;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.ImageTag.upload.bean.ImageSourceWithTag;
import com.seltanex.soltefen.views.ImageTag.upload.event.EditMomentEvent;
import com.seltanex.soltefen.views.common.BigPhoto.adapter.BigPhotoShowerAdapter;
import com.seltanex.soltefen.views.common.BigPhoto.adapter.GestureSettingsSetupListener;
import com.seltanex.soltefen.views.common.BigPhoto.model.IBigPhotoShower;
import com.seltanex.soltefen.views.upload.post.PostActivity;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.AntiShakeUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddTagBigShowActivity extends ActivityBase implements GestureController.OnGestureListener {

    @BindView(R.id.add_tag_big_show_title)
    TextView mTitleTV;
    @BindView(R.id.add_tag_big_show_vp)
    ViewPager mVP;
    @BindView(R.id.add_tag_big_show_tips)
    TextView mTipsTV;
    @BindView(R.id.add_tag_big_show_btn)
    TextView mBtn;

    /**
     * Items shown by the pager; null until the entry bean supplies them or the moment conversion
     * finishes.
     */
    public List<IBigPhotoShower> mData;
    public int mIndex;
    BigPhotoShowerAdapter mAdapter;
    /**
     * Set by finishAfterTransition so the shared-element callback remaps the return animation only
     * while leaving.
     */
    private boolean mIsFinishing;
    /**
     * True while moments are being converted in the background; mLoadDeferred records that
     * loadDataOnCreate ran during that time and must be run again.
     */
    private boolean mMomentsPending;
    private boolean mLoadDeferred;

    @Override
    public int onCreateBase() {
        return R.layout.add_tag_big_show_activity;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing the sticky event consumes it, so a later launch cannot see this launch's list;
        // with no bean, mData stays null and loadDataOnCreate closes the screen.
        AddTagBigShowEnterBean bean = EventBus.getDefault().removeStickyEvent(AddTagBigShowEnterBean.class);
        if (bean != null) {
            mIndex = bean.position;
            // A ready list wins. Otherwise each moment becomes an ImageSourceWithTag built from
            // its id, big picture URL, video path, video flag, tags and the moment itself.
            if(bean.data != null){
                mData = bean.data;
            }else{
                mMomentsPending = true;
                Observable.from(bean.moments)
                        .<IBigPhotoShower>map(nMoment -> new ImageSourceWithTag(
                                nMoment.id,
                                nMoment.getPicture(ImageLoaderHelper.IMG_WIDTH_BIG),
                                nMoment.getNewVideoPath(),
                                nMoment.isVideo(),
                                nMoment.getTags(),
                                nMoment
                        ))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .toList()
                        .subscribe(new BaseRxSubscriber<List<IBigPhotoShower>>() {
                            // Runs on the main thread with the whole converted list at once,
                            // because toList waits for every item. If the pager already exists it
                            // gets the new data; if loadDataOnCreate was deferred it runs now;
                            // otherwise loadDataOnCreate finds mData set when it runs later.
                            @Override
                            public void onNext(List<IBigPhotoShower> bigPhotoShowers) {
                                mData = bigPhotoShowers;
                                mMomentsPending = false;
                                if(mAdapter != null)
                                    mAdapter.setData(mData);
                                else if (mLoadDeferred)
                                    loadDataOnCreate();
                            }
                        });
            }
        }
    }

    @Override
    protected void initActivityBaseView() {
        // Postpones the shared-element enter transition so it does not start before the pager
        // shows its image.
        supportPostponeEnterTransition();
        hideToolbar();
        showTips();
        // Registered here and unregistered in onDestroy, so EditMomentEvent posts redraw the pager
        // only while the screen lives.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(EditMomentEvent event){
        mAdapter.notifyDataSetChanged();
    }

    private void showTips() {
        // The tip starts invisible. The preference flag is set before the first animation, so the
        // fade in (after 800 ms, over 300 ms) and fade out (after 1000 ms, over 800 ms) happen
        // only on the first visit; later visits return at once with the tip hidden.
        mTipsTV.setAlpha(0f);
        if (SharedPreferenceProvider.getInstance().getAppSPBoolean("Add_tag_big_show_tips", false)) {
            return;
        }
        SharedPreferenceProvider.getInstance().putAppSPBoolean("Add_tag_big_show_tips", true);
        mTipsTV.animate().setStartDelay(800).alpha(1f).setDuration(300).setListener(new THAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mTipsTV.animate().setStartDelay(1000).alpha(0f).setDuration(800).start();
            }
        }).start();
    }

    @Override
    protected void loadDataOnCreate() {
        // With no data there is nothing to page through, so the screen closes at once, unless the
        // moments are still being converted; then this runs again when they arrive.
        if (mData == null) {
            if (mMomentsPending) {
                mLoadDeferred = true;
                return;
            }
            finish();
            return;
        }
        // While leaving after paging away from the starting item, the mapping is replaced by the
        // current page's image view, but only for pages below index 6. Starting at 2 and leaving
        // from 4 maps page 4's view, leaving from 7 keeps the default mapping, and leaving from 2
        // returns at once.
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (mIsFinishing) {
                    if (mIndex == mVP.getCurrentItem())
                        return;
                    if (mVP.getCurrentItem() < 6) {
                        names.clear();
                        sharedElements.clear();
                        View view = mAdapter.getCurrentImageView();
                        if (view != null) {
                            names.add(ViewCompat.getTransitionName(view));
                            sharedElements.put(ViewCompat.getTransitionName(view), view);
                        }
                    }
                }
            }
        });
        // The counter is one-based: mIndex 0 with 5 items shows 1/5.
        mTitleTV.setText((mIndex + 1) + "/" + mData.size());
        // The setup listener makes each page's gesture controller report to this activity, which
        // is how onSingleTapConfirmed can close the screen.
        mAdapter = new BigPhotoShowerAdapter(this, mVP, mIndex, mData, new GestureSettingsSetupListener() {
            @Override
            public void onSetupGestureView(GestureView gestureView) {
                gestureView.getController().setOnGesturesListener(AddTagBigShowActivity.this);
            }
        });
        mVP.setAdapter(mAdapter);
        mVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mData != null) {
                    mTitleTV.setText((position + 1) + "/" + mData.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Moves the pager to the starting item; onPageSelected keeps the counter in step after
        // that.
        mVP.setCurrentItem(mIndex);
    }

    @OnClick(R.id.add_tag_big_show_btn)
    void clickEditBtn(View view) {
        // Rapid repeated taps are ignored. PostActivity receives the current page index and item,
        // and the item must be an ImageSourceWithTag, as every item built from moments is.
        if (AntiShakeUtils.isInvalidClick(view))
            return;
        PostActivity.launchActivity(this, mVP.getCurrentItem(), (ImageSourceWithTag) mData.get(mVP.getCurrentItem()));
    }

    @Override
    public void finishAfterTransition() {
        // Set before super.finishAfterTransition so the shared-element callback sees it during the
        // return transition. The extras give the caller current_position and
        // current_transition_name; the name is left out if the adapter has no current image view.
        mIsFinishing = true;
        View view = mAdapter.getCurrentImageView();
        Intent data = new Intent();
        data.putExtra("start_position", mIndex);
        data.putExtra("current_position", mVP.getCurrentItem());
        if (view != null) {
            data.putExtra("current_transition_name", ViewCompat.getTransitionName(view));
        }
        setResult(RESULT_OK, data);
        super.finishAfterTransition();
    }


    @Override
    public void onDown(@NonNull MotionEvent event) {
    }

    @Override
    public void onUpOrCancel(@NonNull MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent event) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(@NonNull MotionEvent event) {
        // A confirmed single tap on any page closes the screen with the return transition; the
        // other gesture callbacks consume nothing.
        ActivityCompat.finishAfterTransition(AddTagBigShowActivity.this);
        return true;
    }

    @Override
    public void onLongPress(@NonNull MotionEvent event) {
    }

    @Override
    public boolean onDoubleTap(@NonNull MotionEvent event) {
        return false;
    }

    /**
     * Entry with a ready list. The sticky bean must be posted before the activity reads it, and
     * request code 309 with the options bundle carries the result and the shared-element launch.
     */
    public static void launchActivity(Context activity, int index, List<IBigPhotoShower> dataSources, Bundle bundle) {
        Intent intent = new Intent(activity, AddTagBigShowActivity.class);
        EventBus.getDefault().postSticky(new AddTagBigShowEnterBean(index, dataSources));
        ActivityCompat.startActivityForResult((Activity) activity, intent, 309, bundle);
    }

    /**
     * Entry for raw moments, started without a result request or transition options.
     */
    public static void launchActivity(Context activity, List<NMoment> moments, int index) {
        Intent intent = new Intent(activity, AddTagBigShowActivity.class);
        EventBus.getDefault().postSticky(new AddTagBigShowEnterBean(moments, index));
        activity.startActivity(intent);
    }

    /**
     * Carries one launch's data through EventBus. Each constructor fills either moments or data
     * and leaves the other null, and getIntentDataInActivityBase picks its path from that.
     */
    public static class AddTagBigShowEnterBean{
        public List<NMoment> moments;
        public List<IBigPhotoShower> data;
        public int position;

        public AddTagBigShowEnterBean(List<NMoment> nMoments, int index){
            position = index;
            moments = nMoments;
        }

        public AddTagBigShowEnterBean(int index, List<IBigPhotoShower> dataSources){
            position = index;
            data = dataSources;
        }
    }
}
