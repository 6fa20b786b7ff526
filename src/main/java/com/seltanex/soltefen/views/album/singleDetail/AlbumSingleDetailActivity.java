/*
 * Full-screen pager activity that shows one album's moments one per page, entered through a
 * shared-element transition. Starters build an AlbumLargeModel and post it as a sticky EventBus
 * event before launching; the activity takes and removes that event while reading the extras,
 * builds the adapter over it and attaches it to the pager. The enter transition is postponed at
 * creation and resumed only after the pager has selected the start page. Changes signalled by the
 * display model's observable, deletions through MomentDeleteHelper and an optional server
 * load-more all refresh the same adapter, and on exit the current moment id and page index are
 * returned as the result.
 */
package com.seltanex.soltefen.views.album.singleDetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseHelper;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.FriendCircleServerFactory;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;
import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.FileDownloadHelper;
import com.seltanex.soltefen.views.album.singleDetail.viewPager.AlbumSingleDetailAdapter;
import com.seltanex.soltefen.views.album.singleDetail.viewPager.BaseViewPager;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AlbumSingleDetailActivity extends ActivityBase {
    @BindView(R.id.viewPager)
    BaseViewPager viewPager;

    public FileDownloadHelper mFileDownloadHelper;
    public MomentDeleteHelper mMomentDeleteHelper;
    public AlbumSingleDetailAdapter mAdapter;

    /**
     * Shared with MomentDeleteHelper, which removes deleted moments from this same list and
     * display model.
     */
    public AlbumLargeModel mData;

    /**
     * Guards consumeTransition so that positioning the pager and resuming the transition happen at
     * most once, even though it is called from both init and data loading.
     */
    boolean consumeTransition = false;
    int transitionPosition;
    public boolean canLongPress = true;

    public boolean fromTag = false;
    private boolean loadMore;
    private String eventId;

    /**
     * The starters that take a baby id always set this to true; the display-model starter never
     * sets it, so it defaults to false there.
     */
    private boolean mIsDeletingMoments;

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimScale;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle extras) {
        // The model arrives as a sticky event rather than in the intent; removing it at once keeps
        // a later launch from reusing this album. It is null if no starter posted it.
        mData = EventBus.getDefault().getStickyEvent(AlbumLargeModel.class);
        EventBus.getDefault().removeStickyEvent(AlbumLargeModel.class);

        // Extra keys match the static starters below, and defaults apply for keys a starter leaves
        // out; for example, the display-model starter sets only index.
        transitionPosition = getIntent().getIntExtra("index", 0);
        mIsDeletingMoments = getIntent().getBooleanExtra("KEY_DELETING_MOMENTS",false);
        canLongPress = getIntent().getBooleanExtra("extra_boolean",true);
        fromTag = getIntent().getBooleanExtra("flag",false);
        loadMore = getIntent().getBooleanExtra("tag",false);
        eventId = getIntent().getStringExtra("id");
    }

    @Override
    public int onCreateBase() {
        // From Lollipop on, the shared-element transition takes the place of the window animation,
        // so the default one is switched off; older versions get a scale-in animation instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            overridePendingTransition(0, 0);
        } else {
            overridePendingTransition(R.anim.scale_in_activity, R.anim.fade_out);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The enter transition waits until consumeTransition has selected the tapped page, so the
        // shared element is mapped to the right image.
        supportPostponeEnterTransition();

        return R.layout.a_album_large;
    }

    @Override
    protected void initActivityBaseView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.activity_content_layout_container).setFitsSystemWindows(true);
        }
        getActionbarBase().hide();

        // A placeholder empty model lets the rest of init run without null checks; with no
        // moments, the postponed transition is released and the activity finishes.
        if (mData == null)
            mData = new AlbumLargeModel();
        if (mData.size() < 1) {
            consumeTransition();
            ActivityBaseHelper.finishActivity(this);
        }

        if (mData != null && mData.model != null) {
            mData.model.observable.addObserver(dataSetChangeObserver);
        }

        // The adapter is built over the shared model here and attached to the pager in
        // loadDataOnCreate, once the helpers exist.
        mAdapter = new AlbumSingleDetailAdapter(getSupportFragmentManager());
        mAdapter.setData(mData);

        setEnterSharedElementCallback(mCallback);
        loadMore();
    }

    @Override
    protected void loadDataOnCreate() {
        // MomentDeleteHelper reads mData.model in its constructor, so mData must already have been
        // set by initActivityBaseView.
        mMomentDeleteHelper = new MomentDeleteHelper(this);
        mFileDownloadHelper = new FileDownloadHelper(this);
        mFileDownloadHelper.init();
        viewPager.setAdapter(mAdapter);
        consumeTransition();
    }

    /**
     * Selects the page the user opened, then releases the postponed enter transition on a later
     * pass of the pager's message queue, after layout.
     */
    private void consumeTransition() {
        if (consumeTransition) {
            return;
        }

        consumeTransition = true;

        try {
            // Positioning errors are ignored so that the transition below is still released.
            viewPager.setCurrentItem(transitionPosition);
        } catch (Exception e) {
        }

        // Resume the postponed enter transition once the pager has been laid out.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (viewPager != null)
                    supportStartPostponedEnterTransition();
            }
        });
    }

    /**
     * Used for both the enter and the return transition: it replaces the mapping with the image of
     * the page showing at that moment, keyed by that moment's selected id. Opening at page 2 and
     * swiping to page 5 therefore makes the return animate into moment 5's thumbnail.
     */
    private final SharedElementCallback mCallback = new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            if (mData == null || mData.size() < 1 || viewPager == null)
                return;

            int index = viewPager.getCurrentItem();
            // The index can run past the list after deletions shrink it, so the method returns
            // instead of throwing.
            if (index >= mData.mData.size())
                return;

            NMoment current = mData.mData.get(index);
            // Finds the page view tagged with its position; if no view has that tag, the default
            // mapping is left unchanged.
            View selectedViewHolder = viewPager.findViewWithTag(index);
            if (current == null || selectedViewHolder == null)
                return;

            View view = selectedViewHolder.findViewById(R.id.imageView);
            if (view != null) {
                // Map the first shared element name to the child ImageView.
                names.clear();
                sharedElements.clear();
                names.add(current.getSelectedId());
                sharedElements.put(current.getSelectedId(), view);
            }
        }
    };

    /**
     * Registered on the display model's observable in init and removed in onDestroy; refresh
     * failures are logged rather than thrown.
     */
    Observer dataSetChangeObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (mAdapter != null && viewPager != null) {
                try {
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    LogHelper.e("albumdetail", "single detail dataSetChangeObserver e = " + e.getMessage());
                }
            }
        }
    };

    /**
     * Called after a delete; when the last moment is gone, the activity returns RESULT_OK with no
     * data and closes.
     */
    public void notifyDataChange() {
        mAdapter.notifyDataSetChanged();
        if (mData == null || mData.size() < 1) {
            setResult(Activity.RESULT_OK);
            ActivityBaseHelper.finishActivity(this);
        }
    }

    /**
     * Runs only when the starter asked for load-more and passed an event id. The request runs on
     * an IO thread and its result is handled on the main thread. Moments already shown are removed
     * from the response by equality, and the rest are appended after the current pages; for
     * example, 3 shown and 5 returned with 2 overlapping gives 6 pages.
     */
    private void loadMore(){
        if(!loadMore||TextUtils.isEmpty(eventId)){
            return;
        }
        Single.just(eventId).subscribeOn(Schedulers.io()).map(new Func1<String, BaseEntity>() {
            @Override
            public BaseEntity call(String s) {
                return FriendCircleServerFactory.getFriendCircleAlbumList(s);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<BaseEntity>(){
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                THToast.show(R.string.prompt_loading_failed);
                hideProgressDialog();
            }

            @Override
            public void onNext(BaseEntity baseEntity) {
                super.onNext(baseEntity);
                hideProgressDialog();
                if(baseEntity==null){
                    return;
                }
                if(baseEntity==null){
                    return;
                }
                // Copying the response means removing duplicates leaves the entity's own list
                // untouched.
                CopyOnWriteArrayList<NMoment> moments=new CopyOnWriteArrayList<>(baseEntity.getNMoment());
                for(NMoment moment:mData.mData){
                    moments.remove(moment);
                }
                mData.mData.addAll(moments);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the current page's moment id and index so the caller can match its thumbnail.
     * Nothing is set when the list is empty, the pager is missing or the index is out of range.
     */
    private void setResultData() {
        if(mData==null||mData.size()<=0){
            return;
        }
        if(viewPager==null){
            return;
        }
        int currentIndex=viewPager.getCurrentItem();
        if(currentIndex>=mData.mData.size()){
            return;
        }
        NMoment moment=mData.mData.get(currentIndex);
        if(moment!=null){
            Intent intent=new Intent();
            intent.putExtra("EXTRA_CURRENT_ID",moment.getSelectedId());
            intent.putExtra("EXTRA_PAGER_INDEX",currentIndex);
            setResult(Activity.RESULT_OK,intent);
        }

    }

    /**
     * On versions with scene transitions the exit goes through here, so the result is set before
     * the return transition starts.
     */
    @Override
    public void finishAfterTransition() {
        setResultData();
        super.finishAfterTransition();
    }

    @Override
    public void finish() {
        // Before Lollipop there is no shared-element return, so the result is set here and a fade
        // and scale animation is played; later versions suppress the window animation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setResultData();
            super.finish();
            overridePendingTransition(R.anim.fade_in, R.anim.scale_out);
        } else {
            super.finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Starter for callers that already hold a display model. It does nothing if either argument is
     * null, and it starts for a result with request code 327 so the caller gets the page result.
     */
    public static void startAlbumSingleDetailActivity(Activity activity, @NonNull AlbumDetailDisplayModel model, @NonNull List<NMoment> data, int selectedIndex, Bundle options) {
        Intent intent = new Intent(activity, AlbumSingleDetailActivity.class);

        if (model == null || data == null)
            return;

        AlbumLargeModel largeData = new AlbumLargeModel(model, model.babyId, model.mBaby, data);
        EventBus.getDefault().postSticky(largeData);
        intent.putExtra("index", selectedIndex);

        // Transition options are dropped below API 22, so no scene transition is requested on
        // those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
            options = null;
        ActivityBaseHelper.startActivityForResult(activity, intent, 327, options);
    }
    /**
     * Convenience form with no event id, long press allowed and no load-more.
     */
    public static void startAlbumSingleDetailActivity(Activity activity, long babyId, @NonNull List<NMoment> data, int selectedIndex, Bundle options) {
        startAlbumSingleDetailActivity(activity,babyId,null,data,selectedIndex,options,true,false);
    }
    public static void startAlbumSingleDetailActivity(Activity activity, long babyId,String id, @NonNull List<NMoment> data, int selectedIndex, Bundle options,boolean canLongPress,boolean loadMore) {
        startAlbumSingleDetailActivity(activity,babyId,id,data,selectedIndex,options,canLongPress,loadMore,false);
    }
    /**
     * Builds a new display model from the list and the baby looked up by id, so the caller's model
     * is not shared. The activity is started without a result, and deleting is always enabled.
     */
    public static void startAlbumSingleDetailActivity(Activity activity, long babyId,String id, @NonNull List<NMoment> data, int selectedIndex, Bundle options,boolean canLongPress,boolean loadMore,boolean fromTag) {
        Intent intent = new Intent(activity, AlbumSingleDetailActivity.class);
        AlbumDetailDisplayModel model=new AlbumDetailDisplayModel();
        model.setMoments(data);
        model.mBaby=BabyProvider.getInstance().getBabyById(babyId);
        AlbumLargeModel largeData = new AlbumLargeModel(model, babyId, model.mBaby, data);
        EventBus.getDefault().postSticky(largeData);
        intent.putExtra("id",id);
        intent.putExtra("index", selectedIndex);
        intent.putExtra("KEY_DELETING_MOMENTS", true);
        intent.putExtra("extra_boolean",canLongPress);
        intent.putExtra("tag",loadMore);
        intent.putExtra("flag",fromTag);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
            options = null;
        ActivityCompat.startActivity(activity, intent, options);
    }

    @Override
    protected void onDestroy() {
        // Both helpers are created in loadDataOnCreate, which must have run before this point.
        mFileDownloadHelper.onDestroy();
        mMomentDeleteHelper.onDestroy();

        if (mData != null && mData.model != null) {
            // Unregisters the observer so the model stops notifying this activity's adapter after
            // destruction.
            mData.model.observable.deleteObserver(dataSetChangeObserver);
        }
        super.onDestroy();
    }

    public boolean isDeletingMoments() {
        return mIsDeletingMoments;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 28 goes to avatar processing and one for request 27 goes
        // to baby background processing, both for the current baby id.
        if (requestCode == 28) {
            if (resultCode == RESULT_OK) {
                NMomentFactory.getInstance().processMomentToAvatar(requestCode, resultCode, data, BabyProvider.getInstance().getCurrentBabyId());
            }
        }
        else if (requestCode == 27) {
            if (resultCode == RESULT_OK) {
                NMomentFactory.getInstance().processMomentToBabyBackground(requestCode, resultCode, data, BabyProvider.getInstance().getCurrentBabyId());
            }
        }
    }
}
