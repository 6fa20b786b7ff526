/*
 * Shows the child moments of one album moment as a deck of cards. Tapping a card opens a
 * single-detail screen with a shared-element transition, and deleted moments are removed from the
 * deck. The model and the moment arrive as sticky EventBus events posted by
 * startAlbumStackActivity and removed on read. initActivityBaseView copies the children in reverse
 * order into mData, and the deck callback, MomentDeleteHelper and the index lookups all share that
 * list. Every data change ends in notifyDataChange, and checkFinish closes the screen once at most
 * one moment remains.
 */
package com.seltanex.soltefen.views.album.albumStack;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.SharedElementCallback;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.appeaser.deckview.views.DeckChildView;
import com.appeaser.deckview.views.DeckView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseHelper;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;
import com.seltanex.soltefen.views.album.event.NEventDisplayModelChangeEvent;
import com.seltanex.soltefen.views.album.singleDetail.AlbumSingleDetailActivity;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumStackActivity extends ActivityBase {
    @BindView(R.id.deckview)
    DeckView<NMoment> deckview;

    public AlbumDetailDisplayModel mModel;
    public NMoment mMoment;
    public ArrayList<NMoment> mData;

    /**
     * Ensures consumeTransition releases the postponed enter transition only once.
     */
    boolean consumeTransition = false;

    /**
     * Runs when the display model's observable notifies. Errors from the refresh are logged
     * instead of propagating into the notifier.
     */
    Observer dataSetChangeObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            if(deckview != null) {
                try{
                    notifyDataChange(0);
                }catch (Exception e){
                    LogHelper.e("velvenor", "stack dataSetChangeObserver e = "+e.getMessage());
                }
            }
        }
    };

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle intent) {
        // Each sticky event is removed right after it is read, so a later launch cannot pick up
        // stale values. getStickyEvent returns null when none was posted.
        mModel = EventBus.getDefault().getStickyEvent(AlbumDetailDisplayModel.class);
        EventBus.getDefault().removeStickyEvent(AlbumDetailDisplayModel.class);

        mMoment = EventBus.getDefault().getStickyEvent(NMoment.class);
        EventBus.getDefault().removeStickyEvent(NMoment.class);
    }

    @Override
    public int onCreateBase() {
        // The enter transition waits until consumeTransition or onActivityReenter starts it.
        supportPostponeEnterTransition();
        return R.layout.a_album_stack;
    }

    @Override
    protected void initActivityBaseView() {
        EventBus.getDefault().register(this);
        setToolbarOverlay(true);
        getActionbarBase().setTitle(null);
        getActionbarBase().setBackgroundColorRes(R.color.transparent);

        if(mModel == null)
            mModel = new AlbumDetailDisplayModel();

        // With no children the transition is released and the activity finishes. mData still
        // becomes an empty list so later steps never see null.
        if(mMoment == null || mMoment.childMoments == null || mMoment.childMoments.size() < 1) {
            consumeTransition();
            ActivityBaseHelper.finishActivity(this);
            mData = new ArrayList<>();
        } else {
            mData = new ArrayList<>(mMoment.childMoments);
            // Example: children [A, B, C] are shown in the deck as [C, B, A].
            Collections.reverse(mData);
        }

        if(mModel != null)
            mModel.observable.addObserver(dataSetChangeObserver);

        // One callback serves both directions so the return transition can be remapped in
        // onMapSharedElements.
        setEnterSharedElementCallback(mCallback);
        setExitSharedElementCallback(mCallback);
    }

    /**
     * Receives change events, such as the one MomentDeleteHelper posts after a delete, and
     * refreshes the deck. Failures are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NEventDisplayModelChangeEvent event){
        try{
            notifyDataChange(0);
        }catch (Exception e){

        }
    }

    public MomentDeleteHelper mMomentDeleteHepler;
    /**
     * getData returns the live mData list, so removals made elsewhere in that list appear after
     * the next notifyDataChange.
     */
    DeckView.Callback<NMoment> deckViewCallback = new DeckView.Callback<NMoment>() {

        @Override
        public List<NMoment> getData() {
            return mData;
        }

        @Override
        public void loadViewData(WeakReference<DeckChildView<NMoment>> weakRefView, NMoment item) {
            DeckChildView<NMoment> view = weakRefView.get();
            if (view == null) return;

            // The tag and the transition name both use the moment's selected id, so
            // findViewWithTag can later locate this card for the shared-element transition.
            view.setTag(item.getSelectedId());
            // The first two entries of the returned array are passed to the image loader together
            // with the moment's orientation.
            String[] s = item.getPictures(ImageLoaderHelper.IMG_WIDTH_MIDDLE, true);
            ImageLoaderHelper.getInstance().displayForAlbumBatch(s[0], s[1], view.mThumbnailView, item.getOrientation());
            ViewHelper.setTransitionName(view.mThumbnailView, item.getSelectedId());
        }

        @Override
        public void unloadViewData(DeckChildView<NMoment> child, NMoment data) {
        }

        @Override
        public void onViewDismissed(DeckChildView<NMoment> child, NMoment data) {
            AlbumStackActivity.this.onSwipeDelete(child, data);
        }

        @Override
        public void onItemClick(DeckChildView<NMoment> deckChildView, NMoment data) {
            AlbumStackActivity.this.onItemClick(data);
        }

        // When the deck has no cards left, the activity reports RESULT_OK and finishes.
        @Override
        public void onNoViewsToDeck() {
            AlbumStackActivity.this.setResult(RESULT_OK);
            ActivityBaseHelper.finishActivity(AlbumStackActivity.this);
        }
    };

    /**
     * The delete dialog's success path refreshes after 200 ms and then checks whether to finish.
     * The failure path refreshes at once.
     */
    public void onSwipeDelete(DeckChildView<NMoment> child, final NMoment data){
        if(data == null)
            return;

        mMomentDeleteHepler.showDeleteDialog(data, false, new DataCallback() {
            @Override
            public void dataLoadSuccess(Object t, Object... obj) {
                notifyDataChange(200);
                checkFinish();
            }

            @Override
            public void dataLoadFail(Object... obj) {
                notifyDataChange(0);
            }
        });
    }

    @Override
    protected void loadDataOnCreate() {
        // The helper receives the same mData list object, so its removals change what the deck
        // shows.
        mMomentDeleteHepler = new MomentDeleteHelper(this, mData, mModel);

        // Has no effect if initActivityBaseView already released the transition.
        consumeTransition();

        deckview.initialize(deckViewCallback);
        deckview.setSwipeEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // onActivityReenter exists only from API 21, so older versions handle the return from the
        // detail screen here. They scroll to the moment named by EXTRA_CURRENT_ID if it is still
        // in mData.
        if(Build.VERSION.SDK_INT < 21) {
            if (data != null && data.getExtras() != null && deckview != null) {
                Bundle bundle = new Bundle(data.getExtras());
                String s = bundle.getString("EXTRA_CURRENT_ID");
                int index = AlbumDetailDisplayModel.indexOfList(mData, s);
                if (index >= 0) {
                    notifyDataChange(0);
                    scrollToChild(index);
                } else {
                    notifyDataChange(0);
                }
            } else {
                notifyDataChange(0);
            }
            checkFinish();
        }
    }

    @Override
    public void onActivityReenter(int resultCode, final Intent i) {
        super.onActivityReenter(resultCode, i);
        if(i != null) {
            // The extras are copied for mCallback, which reads them in onMapSharedElements and
            // then clears them.
            mTmpReenterState = new Bundle(i.getExtras());
            String s = mTmpReenterState.getString("EXTRA_CURRENT_ID");
            int index = AlbumDetailDisplayModel.indexOfList(mData, s);
            notifyDataChange(0);
            if (index >= 0) {
                scrollToChild(index);
            }
        }
        if(deckview != null) {
            try {
                // Lets the deck apply any pending scroll before the transition restarts. Errors
                // are ignored.
                deckview.computeScroll();
            } catch (Exception e) {
            }
        }
        // Postpones the re-enter transition again and starts it after 20 ms when the deck exists,
        // or 0 ms otherwise. A further 500 ms later it checks whether enough moments remain.
        supportPostponeEnterTransition();
        ThreadHelper.postUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                supportStartPostponedEnterTransition();
                ThreadHelper.postUIThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkFinish();
                    }
                }, 500, TimeUnit.MILLISECONDS);
            }
        }, deckview != null ? 20 : 0, TimeUnit.MILLISECONDS);
    }

    private Bundle mTmpReenterState;
    private final SharedElementCallback mCallback = new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            // Without data or saved reenter extras, the default shared-element mapping is kept.
            if (mData == null || mData.size() < 1 || mTmpReenterState == null) {
                return;
            }

            String b = mTmpReenterState.getString("EXTRA_CURRENT_ID");
            // The mapping is replaced only when the returned id is non-empty and still in mData.
            // The return transition then targets that card's thumbnail under the id used as its
            // transition name in loadViewData.
            if(AlbumDetailDisplayModel.indexOfList(mData, b) >= 0 && !TextUtils.isEmpty(b)){
                View newSharedElement = deckview.findViewWithTag(b);
                if(newSharedElement != null){
                    View v = newSharedElement.findViewById(R.id.task_view_thumbnail);
                    if (v != null) {
                        names.clear();
                        sharedElements.clear();
                        names.add(b);
                        sharedElements.put(b, v);
                    }
                }
            }
            // Cleared so later mappings, such as on exit, fall back to the default.
            mTmpReenterState = null;
        }

        @Override
        public void onSharedElementEnd(List<String> sharedElementNames,
                                       List<View> sharedElements,
                                       List<View> sharedElementSnapshots) {
            super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);

            // Once the shared elements settle, whether to finish is checked after 10 ms.
            ThreadHelper.postUIThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    checkFinish();
                }
            }, 10, TimeUnit.MILLISECONDS);
        }
    };

    private void consumeTransition() {
        if(consumeTransition) {
            return;
        }
        consumeTransition = true;
        // If the deck exists, the start is posted to it with a 2 ms delay. Otherwise it runs on
        // the UI thread. Either way, the start happens only on API 21 and above.
        if(deckview != null) {
            deckview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        supportStartPostponedEnterTransition();
                    }
                }
            }, 2);
        }else{
            ThreadHelper.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        supportStartPostponedEnterTransition();
                    }
                }
            });
        }
    }

    public void scrollToChild(int child) {
        try {
            deckview.scrollToChild(child);
        } catch (Exception e) {

        }
    }

    /**
     * The delay goes to the deck's refresh. The deck is hidden only when mData is empty and is
     * shown when mData is null or non-empty.
     */
    public void notifyDataChange(int delay){
        if(deckview != null)
            deckview.notifyDataSetChanged(delay);
        if(mData != null && mData.size() == 0) {
            if(deckview != null)
                deckview.setVisibility(View.GONE);
        } else {
            if(deckview != null)
                deckview.setVisibility(View.VISIBLE);
        }
    }

    boolean recordCheckFinish = false;
    /**
     * Returns true once finishing has been scheduled. The flag stops the many callers from
     * scheduling it twice. Example: with 2 moments it returns false. With 1 moment it sets
     * RESULT_OK, finishes after 50 ms, and returns true.
     */
    public boolean checkFinish(){
        if(recordCheckFinish)
            return true;

        if(mData != null && mData.size() > 1)
            return false;

        recordCheckFinish = true;
        setResult(RESULT_OK);
        ThreadHelper.postUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityBaseHelper.finishActivity(AlbumStackActivity.this);
            }
        }, 50, TimeUnit.MILLISECONDS);

        return true;
    }

    public void onItemClick(NMoment data){
        if(data == null)
            return;

        Bundle bundle = null;
        ActivityOptions options = null;

        int index = AlbumDetailDisplayModel.indexOfList(mData, data.getSelectedId());

        // The scene transition is used only on API 21 and above, when the moment is in mData and
        // its card's thumbnail has a transition name. Otherwise the bundle stays null and the
        // detail screen opens without it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && index >= 0) {
            View newSharedElement = deckview.findViewWithTag(data.getSelectedId());
            if(newSharedElement != null){
                View v = newSharedElement.findViewById(R.id.task_view_thumbnail);
                if(v != null && !TextUtils.isEmpty(v.getTransitionName())) {
                    options = ActivityOptions.makeSceneTransitionAnimation(this, v, v.getTransitionName());
                    bundle = options.toBundle();
                }
            }
        }

        int index2 = AlbumDetailDisplayModel.indexOfList(mData, data.getSelectedId());
        AlbumSingleDetailActivity.startAlbumSingleDetailActivity(this, mModel, mData, index2, bundle);
    }

    @Override
    protected void onDestroy() {
        if(mModel != null)
            mModel.observable.deleteObserver(dataSetChangeObserver);
        mMomentDeleteHepler.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Nothing starts unless the model and moment are non-null and the moment has more than one
     * child. The sticky events are consumed in getIntentDataInActivityBase, and the result comes
     * back under request code 327.
     */
    public static void startAlbumStackActivity(Activity acc, AlbumDetailDisplayModel model, NMoment momemt, Bundle opt){
        Intent i = new Intent(acc, AlbumStackActivity.class);
        if(model != null && momemt != null && momemt.getChildCount()>1) {
            EventBus.getDefault().postSticky(model);
            EventBus.getDefault().postSticky(momemt);
            ActivityBaseHelper.startActivityForResult(acc, i, 327, opt);
        }
    }
}
