/*
 * Shows a grid of one album event's moments, with normal, cover, tag and multi-select modes. A
 * launcher posts the event model as a sticky EventBus event and passes flags as intent extras;
 * getIntentDataInActivityBase reads the model, removes it and wraps it. Four helpers split the
 * work: view setup, data loading, opening comments and event handling. Changes to the model reach
 * the adapter through an Observer. On finish, the clicked item's index and id go back as the
 * result, which supports the shared-element return transition.
 */
package com.seltanex.soltefen.views.album.albumBatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.SharedElementCallback;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseHelper;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.views.album.albumBatch.recyclerView.AlbumBatchAdapter;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;
import com.seltanex.soltefen.views.album.event.NotificationCommentEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

public class AlbumBatchActivity extends ActivityBase{
    /**
     * Values of the "type" extra; loadDataOnCreate switches on them.
     */
    public static final int ALBUM_BATCH_MODE_NORMAL = 0;
    public static final int ALBUM_BATCH_MODE_COVER = 1;
    public static final int ALBUM_BATCH_MODE_TAG = 2;
    public static final int ALBUM_BATCH_MODE_MULTI_SELECT = 3;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public AlbumBatchAdapter mAdapter;
    public AlbumBatchDisplayModel mData;

    /**
     * From the "key" extra; -1 when the launcher did not set it, as in startAlbumBatchActivity.
     */
    public int position;
    /**
     * Adapter position to scroll to before the postponed enter transition starts; defaults to 0.
     */
    int transitionPosition;
    /**
     * Set by consumeTransition so the postponed enter transition starts only once.
     */
    boolean consumeTransition = false;
    /**
     * True for every launch through startAlbumBatchDirectActivity, which always puts "tag" = true.
     */
    public boolean mIsDirectIn = false;
    /**
     * The inverse of the "action_from" extra, which defaults to true. The data helper then uses
     * the given event instead of fetching it from the server.
     */
    public boolean mPreviewMode = false;
    public boolean isTag = false;
    public boolean isMilestone = false;
    public boolean isMultiSelectMode = false;
    public int mode;

    AlbumBatchDataHelper mDataHelper;
    AlbumBatchViewHelper mViewHelper;
    AlbumBatchActivityHelper mActivityHelper;
    EventBusHelper mEventBusHelper;
    /**
     * Runs when the display model's observable notifies; it refreshes the whole grid. Exceptions
     * from the adapter are logged, not rethrown.
     */
    Observer dataSetChangeObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (mAdapter != null && recyclerView != null)
                try {
                    mAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    LogHelper.e("velvenor", "batch dataSetChangeObserver e = " + e.getMessage());
                }
        }
    };
    /**
     * Maps the shared element for the clicked item so the return transition animates into the
     * right cell.
     */
    private final SharedElementCallback mCallback = new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            // Both conditions must hold, or the default mapping is kept. Once they hold, the maps
            // are cleared first, so a missing view leaves no shared element at all.
            if (!TextUtils.isEmpty(mViewHelper.clickId )&& mViewHelper.clickIndex >= 0) {
                names.clear();
                sharedElements.clear();
                // Item views are looked up by a tag equal to their click index.
                View view = recyclerView.findViewWithTag(mViewHelper.clickIndex);
                if (view == null || view.findViewById(R.id.imageView) == null) {
                    return;
                }

                names.add(mViewHelper.clickId);
                sharedElements.put(mViewHelper.clickId, view.findViewById(R.id.imageView));
            }
        }
    };

    @Override
    protected PendingTransitionStyle getPendingTransitionStyle() {
        return PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

        // The launcher posts the model as a sticky event just before starting this activity. It is
        // read first and then removed, so a later launch cannot pick up a stale model.
        AlbumDetailDisplayModel data = EventBus.getDefault().getStickyEvent(AlbumDetailDisplayModel.class);
        mData = new AlbumBatchDisplayModel(data);
        EventBus.getDefault().removeStickyEvent(AlbumDetailDisplayModel.class);

        // The extra names are shared with the static launchers below, which must use the same
        // names.
        position = getIntent().getIntExtra("key", -1);
        transitionPosition = getIntent().getIntExtra("index", 0);
        mIsDirectIn = getIntent().getBooleanExtra("tag", false);

        isTag = getIntent().getBooleanExtra("extra_boolean", false);
        isMultiSelectMode = getIntent().getBooleanExtra("action", false);
        mPreviewMode = !getIntent().getBooleanExtra("action_from", true);

        mode = getIntent().getIntExtra("type", ALBUM_BATCH_MODE_NORMAL);

        // isMilestone is true only when the event has a growth event. It later widens who gets the
        // batch menu and action.
        if(null != data && null != data.mEvent){
            isMilestone = data.mEvent.growthEvent != null;
        }
    }

    @Override
    public int onCreateBase() {
        // The enter transition waits until the grid can show the target item; consumeTransition
        // releases it.
        supportPostponeEnterTransition();
        return R.layout.a_album_grid;
    }

    @Override
    protected void initActivityBaseView() {
        setToolbarOverlay(true);
        getActionbarBase().setTitle(null);
        getActionbarBase().setBackgroundColorRes(R.color.transparent);
        setEnterSharedElementCallback(mCallback);

        mActivityHelper = new AlbumBatchActivityHelper(this);
        mDataHelper = new AlbumBatchDataHelper(this);
        mViewHelper = new AlbumBatchViewHelper(this);
        mEventBusHelper = new EventBusHelper(this);

        // An invalid or missing model finishes the activity. Setup below still runs, so the
        // helpers and adapter exist for the rest of the lifecycle.
        if(null == mData || !mData.isValidData())
            ActivityBaseHelper.finishActivity(this);

        // Paired with deleteObserver in onDestroy.
        if (mData != null)
            mData.observable.addObserver(dataSetChangeObserver);
        mAdapter = new AlbumBatchAdapter();
        mAdapter.setData(mData);

        mViewHelper.initActivityBaseView();
        mViewHelper.updateUIDetail();

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void loadDataOnCreate() {
        setToolbarOverlay(true);

        mViewHelper.loadDataOnCreate();
        // On the first pass the flag is false, so the grid jumps to the transition item before the
        // transition is released. Any exception from the scroll is ignored.
        if (!consumeTransition) {
            try {
                recyclerView.scrollToPosition(transitionPosition);
            }catch (Exception e){}
        }
        // Posting to the RecyclerView delays the start of the transition until queued UI work,
        // such as the scroll, has run.
        consumeTransition();
        mDataHelper.loadDataDirect(mData);

        // A pending comment notification opens the comments screen once. The sticky event is
        // removed first so it is not handled again.
        NotificationCommentEvent notificationCommentEvent = EventBus.getDefault().getStickyEvent(NotificationCommentEvent.class);
        if(notificationCommentEvent != null)
        {
            EventBus.getDefault().removeStickyEvent(NotificationCommentEvent.class);

            mActivityHelper.startCommentActivity(false);
        }

        // For example, launchActivity with COVER also sets the multi-select flag, but this switch
        // enters cover mode only. MULTI_SELECT and unknown modes show batch mode only when the
        // "action" extra was true.
        switch (mode) {
            case ALBUM_BATCH_MODE_COVER:{
                mViewHelper.setCoverMode();
                break;
            }
            case ALBUM_BATCH_MODE_TAG:{
                mViewHelper.setTagMode();
                break;
            }
            case ALBUM_BATCH_MODE_MULTI_SELECT:
            default:{
                if (isMultiSelectMode)
                    mViewHelper.showBatchMode(true);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // In tag mode, back closes the screen directly, skipping the batch and cover-mode exits
        // below.
        if(isTag){
            finish();
            return;
        }

        // Back first leaves batch mode, or else set-cover mode. Only when neither is active does
        // it close the screen.
        if(null != mData && null != mViewHelper) {
            if(mData.batchMode) {
                mViewHelper.showBatchMode(false);

                return;
            }else if(mData.setCoverMode) {
                mViewHelper.showSetCoverView(false);

                return;
            }
        }

        super.onBackPressed();
    }

    /**
     * Result read by the caller that launched with request code 327: the clicked stack position
     * and moment id.
     */
    private void setResultData() {
        Intent data = new Intent();
        data.putExtra("EXTRA_STACK_POSITION", mViewHelper.clickIndex);
        data.putExtra("EXTRA_CURRENT_ID", mViewHelper.clickId);
        setResult(RESULT_OK, data);
    }

    /**
     * The result is set before the transition starts, so it is in place when the activity returns
     * it.
     */
    @Override
    public void finishAfterTransition() {
        setResultData();

        super.finishAfterTransition();
    }

    @Override
    public void finish() {
        // From Lollipop on, the result comes from finishAfterTransition; before that, transitions
        // are not used, so finish sets it here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setResultData();
        }

        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumeing = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The action bar stays hidden while batch mode is active, including after returning to the
        // screen.
        isResumeing = true;
        if(null != mData && mData.batchMode)
            getActionbarBase().hide();
    }

    private boolean isResumeing = false;
    /**
     * Ignored while paused. The screen closes when the refresh leaves no items, e.g. after the
     * last moment is removed.
     */
    public void notifyDataChange() {
        if (!isResumeing)
            return ;
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getItemCount() < 1)
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the observer so the model's observable stops calling into this destroyed
        // activity. Each helper then clears its own state and its field is set to null.
        if(null != mData)
            mData.observable.deleteObserver(dataSetChangeObserver);

        if (mDataHelper != null) {
            mDataHelper.onDestroy();
            mDataHelper = null;
        }
        if (mViewHelper != null) {
            mViewHelper.onDestroy();
            mViewHelper = null;
        }
        if (mActivityHelper != null) {
            mActivityHelper.onDestroy();
            mActivityHelper = null;
        }
        if (mEventBusHelper != null) {
            mEventBusHelper.onDestroy();
            mEventBusHelper = null;
        }

    }

    /**
     * Idempotent: only the first call posts the start of the postponed transition.
     */
    private void consumeTransition() {
        if (consumeTransition) return;
        consumeTransition = true;

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                supportStartPostponedEnterTransition();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The batch menu icon appears only for a user manager, and only for a milestone or for a
        // valid model with more than one flat item that is not a buddy's.
        if (mData.mEvent != null && mData.mEvent.isUserManager()
                && (isMilestone || (mData.isValidData() && mData.sizeOfFlat() > 1 && !mData.isBuddy()))) {
            getMenuInflater().inflate(R.menu.actionbar_menu_img, menu);
            menu.findItem(R.id.img).setIcon(R.drawable.icon_album_batch);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Entering batch mode repeats the milestone-or-not-buddy check from menu creation.
        if (item.getItemId() == R.id.img && mData != null && (isMilestone || !mData.isBuddy())) {
            mViewHelper.showBatchMode(true);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Launch from the detail screen: only "index" is set, so position is -1, the mode is normal
     * and preview mode is off. The result comes back with request code 327.
     */
    public static void startAlbumBatchActivity(Activity context, AlbumDetailDisplayModel mData, int position, Bundle options) {
        Intent intent = new Intent(context, AlbumBatchActivity.class);

        // The intent is built before this check, but nothing is posted or started for a null
        // model.
        if (mData == null)
            return;

        EventBus.getDefault().postSticky(mData);

        intent.putExtra("index", position);
        ActivityBaseHelper.startActivityForResult(context, intent, 327, options);
    }

    /**
     * Shows an offline toast and does not start the screen when there is no network. Any mode
     * other than NORMAL also sets the multi-select flag.
     */
    public static void launchActivity(Context context, NEvents event, int mode, boolean actionFrom) {
        if (!NetworkUtils.isNetAvailable()) {
            THToast.show(R.string.prompt_network_off);
            return;
        }
        AlbumBatchActivity.startAlbumBatchDirectActivity(context, event, mode != ALBUM_BATCH_MODE_NORMAL, false, -1, mode, actionFrom, null);
    }

    public static void startAlbumBatchDirectActivity(Context context, NEvents mEvent) {
        startAlbumBatchDirectActivity(context, mEvent, false);
    }

    public static void startAlbumBatchDirectActivity(Context context, NEvents mEvent, Bundle options) {
        startAlbumBatchDirectActivity(context, mEvent, false, false, -1, ALBUM_BATCH_MODE_NORMAL, true, options);
    }

    public static void startAlbumBatchDirectActivity(Context context, NEvents mEvent, boolean setMultiSelectMode) {
        startAlbumBatchDirectActivity(context, mEvent, setMultiSelectMode, false, -1);
    }

    public static void startAlbumBatchDirectActivity(Context context, NEvents mEvent, boolean setMultiSelectMode, boolean tag, int position) {
        startAlbumBatchDirectActivity(context, mEvent, setMultiSelectMode, tag, position, ALBUM_BATCH_MODE_NORMAL, true, null);
    }

    /**
     * Builds a model from the event alone, with moments copied in only for tag mode, and posts it
     * as the sticky event that getIntentDataInActivityBase reads.
     */
    public static void startAlbumBatchDirectActivity(Context context, NEvents mEvent, boolean setMultiSelectMode, boolean tag, int position, int mode, boolean fromDetail, Bundle options) {
        if (mEvent == null)
            return;
        Intent intent = new Intent(context, AlbumBatchActivity.class);

        AlbumDetailDisplayModel mData = new AlbumDetailDisplayModel();
        mData.babyId = mEvent.baby_id;
        mData.eventId = mEvent.id;
        mData.mEvent = mEvent;
        if (tag)
            mData.setMoments(mEvent.moments);

        EventBus.getDefault().postSticky(mData);
        intent.putExtra("key", position);
        // Direct entry always starts the transition at position 0.
        intent.putExtra("index", 0);
        intent.putExtra("tag", true);
        intent.putExtra("extra_boolean", tag);
        intent.putExtra("type", mode);
        intent.putExtra("action", setMultiSelectMode);
        intent.putExtra("action_from", fromDetail);
        // With options, the context must be an Activity, because it is cast for
        // startActivityForResult. Without options, a plain start returns no result.
        if (options != null)
            ActivityBaseHelper.startActivityForResult((Activity) context, intent, 327, options);
        else
            context.startActivity(intent);
    }
}
