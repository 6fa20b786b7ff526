/*
 * Shows a list of photos in a pager over a blurred background, with an optional page counter and
 * tap-to-close, and posts the resulting moments when it finishes. launchActivity either hands off
 * to AddTagBigShowActivity or posts BigPhotoShowerDataSource and BlurActivityEvent as sticky
 * EventBus events. getIntentDataInActivityBase removes those events after reading them, along with
 * three intent extras. initActivityBaseView closes the screen if no list arrived, and otherwise
 * sets up the return shared-element mapping and the blur; loadDataOnCreate then attaches
 * AddTagForSingleAdapter. EditMomentEvent replaces single items while the screen is open, and
 * finish posts FreshTagInMomentEvent with every item's moment.
 */
package com.seltanex.soltefen.views.ImageTag.upload;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.alexvasilkov.gestures.views.interfaces.GestureView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.ImageTag.upload.adapter.AddTagForSingleAdapter;
import com.seltanex.soltefen.views.ImageTag.upload.bean.ImageSourceWithTag;
import com.seltanex.soltefen.views.ImageTag.upload.event.BlurActivityEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.EditMomentEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.FreshTagInMomentEvent;
import com.seltanex.soltefen.views.common.BigPhoto.adapter.GestureSettingsSetupListener;
import com.seltanex.soltefen.views.common.BigPhoto.model.BigPhotoShowerDataSource;
import com.seltanex.soltefen.views.common.BigPhoto.model.IBigPhotoShower;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddTagForSingleActivity extends ActivityBase implements GestureController.OnGestureListener {

    @BindView(R.id.big_photo_shower_VP)
    public ViewPager mVP;
    @BindView(R.id.add_tag_for_single_bg)
    ImageView mIVBG;
    @BindView(R.id.tv_index)
    TextView mIndexTv;
    @BindView(R.id.rl_root)
    RelativeLayout mContainer;
    @BindView(R.id.iv_gesture)
    GestureImageView mGestureIv;

    public List<IBigPhotoShower> mData;
    public int mIndex;
    AddTagForSingleAdapter mAdapter;
    /**
     * Set in finishAfterTransition so the shared-element callback switches to the adapter's return
     * view.
     */
    public boolean mIsFinishing;
    private boolean mShowPageIndicator;
    private boolean mClickToBack;
    private Context mParentContext;
    /**
     * Read from the visible_count extra, -1 when absent; when above 1 it caps which item's
     * transition name the return animation uses.
     */
    private int visibleCount;

    @Override
    public int onCreateBase() {
        return R.layout.activity_add_tag_for_single;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Registered before the data is read and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Uses the BlurActivityEvent posted by launchActivity; if it is absent, mParentContext
        // stays null.
        BlurActivityEvent blurEvent = EventBus.getDefault().removeStickyEvent(BlurActivityEvent.class);
        if (blurEvent != null) {
            mParentContext = blurEvent.context;
        }
        // All three extras default to off: the counter does not follow paging, taps do not close,
        // and visibleCount -1 turns off the transition-name cap.
        mShowPageIndicator = getIntent().getBooleanExtra("show_index", false);
        mClickToBack = getIntent().getBooleanExtra("click_to_back", false);
        visibleCount = getIntent().getIntExtra("visible_count", -1);

        // The data source is read and then removed, so a later launch cannot reuse this list; with
        // none, mData stays null and initActivityBaseView closes the screen.
        BigPhotoShowerDataSource source = EventBus.getDefault().getStickyEvent(BigPhotoShowerDataSource.class);
        if (source != null) {
            mIndex = source.index;
            mData = source.data;
            EventBus.getDefault().removeStickyEvent(BigPhotoShowerDataSource.class);
        }
    }

    @Override
    protected void initActivityBaseView() {
        clearStatusBarLightTheme();
        setStatusBarTransparent();
        supportPostponeEnterTransition();
        hideToolbar();
        // With no data there is nothing to show. finish still posts a FreshTagInMomentEvent, with
        // an empty list because getResult skips a null mData.
        if (mData == null) {
            finish();
            return;
        }

        // Remaps the shared element when leaving, or while still on the starting page. The target
        // is the adapter's current image view, or its return view when leaving. When visibleCount
        // is above 1 and the current page lies past visibleCount - 1, the name comes from the
        // moment at visibleCount - 1, so visibleCount 4 on page 6 uses item 3's selected id. If
        // that lookup throws, the view's own name is kept. A null target leaves the mapping empty.
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (mIsFinishing || mIndex == mVP.getCurrentItem()) {
                    names.clear();
                    sharedElements.clear();
                    View targetView = mAdapter.getCurrentImageView();
                    if (mIsFinishing) {
                        targetView = mAdapter.getReturnView();
                    }
                    if (targetView == null) {
                        return;
                    }
                    String transitionName = ViewCompat.getTransitionName(targetView);
                    int currentItem = mVP.getCurrentItem();
                    if (visibleCount - 1 > 0) {
                        if (currentItem > visibleCount - 1) {
                            try {
                                transitionName = ((ImageSourceWithTag) mData.get(visibleCount - 1)).getnMoment().getSelectedId();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (targetView != null) {
                        names.add(transitionName);
                        sharedElements.put(transitionName, targetView);
                    }
                }
            }
        });
        // The counter is set once here whatever show_index says; only later page changes depend on
        // it.
        mIndexTv.setText((mIndex + 1) + "/" + mData.size());

        loadBlurBG();
        // Lets the separate gesture image view scroll within the pager and report taps to this
        // activity.
        mGestureIv.getController().enableScrollInViewPager(mVP);
        mGestureIv.getController().setOnGesturesListener(this);
    }

    @Override
    protected void loadDataOnCreate() {
        // Each page's gesture view also reports to this activity, so a confirmed single tap on any
        // page reaches onSingleTapConfirmed.
        mAdapter = new AddTagForSingleAdapter(this, new GestureSettingsSetupListener() {
            @Override
            public void onSetupGestureView(GestureView gestureView) {
                gestureView.getController().setOnGesturesListener(AddTagForSingleActivity.this);
            }
        });
        mVP.setAdapter(mAdapter);
        mVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mShowPageIndicator && mData != null) {
                    mIndexTv.setText((position + 1) + "/" + mData.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mVP.setCurrentItem(mIndex);
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(EditMomentEvent event){
        // Replaces the item at event.position with event.data and redraws. Positions outside 0 to
        // size - 1 are ignored, as is any event before the adapter exists. With 3 items, position
        // 2 is replaced and position 3 is dropped.
        if(mAdapter != null && event.position >= 0 && mData.size() > event.position) {
            mData.remove(event.position);
            mData.add(event.position, event.data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finishAfterTransition() {
        // Set before super.finishAfterTransition so the shared-element callback picks the return
        // view. The result carries the start and current positions and, when there is a current
        // view, its transition name.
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
        // Closes on tap only when click_to_back was requested; otherwise the tap is left
        // unconsumed.
        if (mClickToBack) {
            ActivityCompat.finishAfterTransition(AddTagForSingleActivity.this);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onLongPress(@NonNull MotionEvent event) {
    }

    @Override
    public boolean onDoubleTap(@NonNull MotionEvent event) {
        return false;
    }

    @Override
    public void finish() {
        // Posts the current moments after finishing, so listeners receive the items as edited
        // through EditMomentEvent.
        super.finish();
        EventBus.getDefault().post(new FreshTagInMomentEvent(getResult()));
    }

    /**
     * Collects each item's moment in pager order. Every item must be an ImageSourceWithTag, and a
     * null mData gives an empty list.
     */
    private List<NMoment> getResult() {
        List<NMoment> result = new ArrayList<>();
        if (mData != null) {
            Iterator<IBigPhotoShower> iterator = mData.iterator();
            while (iterator.hasNext()) {
                ImageSourceWithTag imageSourceWithTag = (ImageSourceWithTag)iterator.next();
                result.add(imageSourceWithTag.getnMoment());
            }
        }
        return result;
    }

    public static void launchActivity(Context activity, int index, List<IBigPhotoShower> dataSources, boolean showIndex, boolean clickToBack, Bundle options, int visblewCount) {
        // In family-tree mode the launch goes to AddTagBigShowActivity with only the index, list
        // and options, and showIndex, clickToBack and the visible count are dropped. Otherwise
        // both sticky events must be posted before the activity reads them, and 309 is the request
        // code for the returned positions.
        if(Global.isFamilyTree()){
            AddTagBigShowActivity.launchActivity(activity, index, dataSources, options);
        }
        else{
            Intent intent = new Intent(activity, AddTagForSingleActivity.class);
            intent.putExtra("show_index", showIndex);
            intent.putExtra("click_to_back", clickToBack);
            intent.putExtra("visible_count", visblewCount);
            EventBus.getDefault().postSticky(new BigPhotoShowerDataSource(index, dataSources));
            EventBus.getDefault().postSticky(new BlurActivityEvent(activity));
            ActivityCompat.startActivityForResult((Activity) activity, intent, 309, options);
        }
    }

    private void loadBlurBG() {
        // mParentContext is the launching context taken from BlurActivityEvent, or null if that
        // event was missing.
        ImageLoaderHelper.getInstance().showBlur(mParentContext, mIVBG);
    }
}
