/*
 * Shows a baby's moments that are due for removal in a four-column grid, loads them page by page
 * and opens each one in a viewer with a shared-element transition. launchActivity packs the baby
 * id, a flag and an optional caption into the intent. getIntentDataInActivityBase reads them back,
 * initActivityBaseView wires up the grid and the adapter, and loadDataOnCreate fetches the first
 * page. Each fetch also refreshes the overflow summary shown in the adapter's header. When the
 * user comes back from the viewer, onActivityReenter stores the returned extras, and the exit
 * SharedElementCallback uses them to scroll to the matching cell and remap the shared image.
 */
package com.seltanex.soltefen.views.VideoSpace.removing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.model.BabySpaceOverflowServerBean;
import com.seltanex.soltefen.server.model.NMomentNextpage;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity;
import com.seltanex.soltefen.views.shop.bookshelf.EndlessRecyclerOnScrollListener;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class RemovingMomentsActivity extends ActivityBase {
    /**
     * Key under which the reenter result carries the moment index the viewer was showing; it
     * indexes the adapter's moment list, not a view position.
     */
    public static final String EXTRA_PAGER_INDEX = "EXTRA_PAGER_INDEX";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private RemovingMomentsAdapter mAdapter;
    /**
     * Baby whose moments are listed; falls back to the current baby when the intent carries 0.
     */
    private long mBabyID;

    /**
     * When true, the renew button only closes this screen instead of also opening the policy
     * screen.
     */
    private boolean justFinish = false;
    /**
     * Caption handed to the adapter; when non-empty it replaces the default tip text in the
     * header.
     */
    private String mCopyWriting = null;

    /**
     * Page number sent with the next fetch; starts at 0 for the first page and is replaced by each
     * response's next_page, so a value of 0 or less stops further loading.
     */
    private int mNextPage;

    /**
     * Extras from the last return from the viewer, held until the exit callback consumes them once
     * and clears them.
     */
    private Bundle mTmpReenterState;
    /**
     * Remaps the shared image on return so the transition lands on the cell of the moment the
     * viewer ended on, which may differ from the one that was tapped.
     */
    private final SharedElementCallback mCallback = new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            if (mTmpReenterState != null) {
                int startingPosition = mTmpReenterState.getInt(
                        EXTRA_PAGER_INDEX);
                // Converts the moment index to a view position; the header sits at position 0, so
                // moment index 5 maps to view position 6, and -1 means the moment is not in the
                // list.
                int startPostion = mAdapter.getViewPositionWithMomentIndex(startingPosition);
                // !!!!!!!「>0」是因为有一个Header占用了View.position!!!!!!!!!!
                if (startPostion > 0) {
                    // Start the transition once all views have been
                    // measured and laid out
                    supportPostponeEnterTransition();
                    // The target cell may not be laid out yet, so the transition is paused until
                    // the next layout pass after the scroll below has placed it.
                    mRecyclerView.getViewTreeObserver()
                            .addOnGlobalLayoutListener(
                                    new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            // Removed right away so the mapping runs for this one
                                            // layout pass only.
                                            mRecyclerView.getViewTreeObserver()
                                                    .removeGlobalOnLayoutListener(this);
                                            supportStartPostponedEnterTransition();
                                            View selectedView = mRecyclerView
                                                    .getLayoutManager()
                                                    .findViewByPosition(startPostion);
                                            // Looks up the thumbnail inside the cell; its
                                            // transition name was set from the moment's selected
                                            // id when the cell was bound.
                                            View sharedView = selectedView.findViewById(R.id.image);
                                            // Map the first shared element name to the child ImageView.
                                            names.clear();
                                            // Clearing both collections drops the default mapping;
                                            // if no image is found, nothing is shared rather than
                                            // a wrong view.
                                            sharedElements.clear();
                                            if(sharedView != null) {
                                                String uniName = ViewCompat.getTransitionName(sharedView);
                                                names.add(uniName);
                                                sharedElements.put(uniName, sharedView);
                                            }
                                        }
                                    });
                    // Scrolling brings the cell into existence so the layout listener above can
                    // find it.
                    mRecyclerView.scrollToPosition(startPostion);
                }
                // Cleared so only this one return is remapped; later exits use the default
                // mapping.
                mTmpReenterState = null;
            }
        }
    };

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // These extra keys must match the ones written by launchActivity.
        mBabyID = getIntent().getLongExtra("baby_id", 0);
        justFinish = getIntent().getBooleanExtra("flag",false);
        mCopyWriting = getIntent().getStringExtra("caption");

        if(mBabyID == 0)
            mBabyID = BabyProvider.getInstance().getCurrentBabyId();
    }

    @Override
    protected void initActivityBaseView() {
        // Registered before the adapter exists; the callback only runs on a later return from the
        // viewer.
        setExitSharedElementCallback(mCallback);

        // Four columns; getSpanSize gives moment cells one column and every other row all four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // mAdapter is assigned below, in this same method, before any layout pass asks for
                // span sizes.
                return mAdapter.getSpanSize(position);
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new RemovingMomentsAdapter.SpaceItemDecoration());
        // Asks for the next page near the end of the list; returning false when mNextPage is 0 or
        // less tells the listener nothing more is coming.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(gridLayoutManager, 12) {
            @Override
            public boolean onLoadMore() {
                if(mNextPage > 0) {
                    getVipMoments();
                    return true;
                }
                return false;
            }
        });

        mAdapter = new RemovingMomentsAdapter(this, mBabyID, mCopyWriting);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadDataOnCreate() {
        getVipMoments();
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_removing_moments;
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // Only the extras are kept here; the remapping happens in mCallback when the return
        // transition maps its shared elements.
        super.onActivityReenter(resultCode, data);

        // Copy the fragment's shared element back to the Activity's state so
        // that we can map the correct View.
        mTmpReenterState = new Bundle(data.getExtras());
    }

    @OnClick({R.id.removing_moments_bottomBtn, R.id.btn_renew})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_renew:
                // Unless the flag was set, the policy screen is opened first; either way this
                // screen then finishes.
                if(!justFinish)
                    CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(this,mBabyID,getClass().getSimpleName());
                finish();
                break;
            case R.id.removing_moments_bottomBtn:
                // Opens a guide page; this screen stays open.
                WebSafeBaseActivity.startBatchGuide(this);
                break;
            default:
                break;
        }
    }

    private void getVipMoments() {
        // Each call fetches one page of moments off the main thread and delivers it on the main
        // thread, where the adapter and views are touched.
        NMomentFactory.getInstance().discards(mBabyID, mNextPage).subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<NMomentNextpage>() {
                    @Override
                    public void onNext(NMomentNextpage nextpage) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // next_page is stored before appending so the scroll listener sees the new
                        // value on its next check.
                        mNextPage = nextpage.next_page;
                        nextpage.init();
                        // appendData rebuilds the row list and notifies only the rows added after
                        // the old end.
                        mAdapter.appendData(nextpage);
                    }
                });

        // The overflow summary is fetched again with every page, and each result rebinds the
        // header row.
        BabyServerFactory.getBabySpaceOverflowInfo(mBabyID).subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<BabySpaceOverflowServerBean>() {
                    @Override
                    public void onNext(BabySpaceOverflowServerBean bean) {
                        mAdapter.setBabySpaceOverflowBean(bean);
                    }
                });
    }

    /**
     * A babyID of 0 makes the screen use the current baby; a null or empty copyWriting leaves the
     * default header tip.
     */
    public static void launchActivity(Context context, long babyID, boolean flag,String copyWriting) {
        Intent intent = new Intent(context, RemovingMomentsActivity.class);
        intent.putExtra("baby_id", babyID);
        intent.putExtra("flag", flag);
        intent.putExtra("caption", copyWriting);
        context.startActivity(intent);
    }
}
