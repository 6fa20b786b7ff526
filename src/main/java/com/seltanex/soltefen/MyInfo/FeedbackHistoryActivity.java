/*
 * Shows the user's past feedback as a paged list. Entries whose content contains the bracketed
 * Ignore marker are dropped. The first page arrives through a callback. Further pages are then
 * fetched back to back on an IO thread by loadMore, up to nine per run. mNextPage and
 * mLoadGeneration are shared between the main thread and that loader. A reload after a successful
 * new submission bumps the generation, so pages from the earlier list are discarded. Picture taps
 * open a full-screen viewer with a shared-element transition. On return, the transition is
 * remapped to the picture the viewer ended on.
 */
package com.seltanex.soltefen.MyInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.FeedbackItem;
import com.seltanex.soltefen.server.model.FeedbackItemList;
import com.seltanex.soltefen.views.my_info.feedback.FeedbackActivity;
import com.seltanex.soltefen.views.ImageShow.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.ImageShow.beans.IBigPhotoShower;
import com.seltanex.soltefen.views.album.albumPreview.ImageSource;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * FeedbackHistoryActivity: This activity is used to show the feedback history.
 */
public class FeedbackHistoryActivity extends ActivityBase implements FeedbackHistoryAdapter.ImageClickListener {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.empty_message)
    View mEmptyMessage;

    /**
     * Holds the rows shown so far. Both the first-page callback and the loadMore results append to
     * it on the main thread.
     */
    private FeedbackHistoryAdapter mAdapter;

    /**
     * The list position of the row whose picture was last tapped. The exit transition callback
     * uses it to find that row again on return.
     */
    private int mCurrentItemViewPosition;

    // Item page, when it is 0, all items loaded
    private int mNextPage;

    // Stores the shared element positions returned on reenter.
    private Bundle mReenterState;

    // Guards mNextPage and mLoadGeneration between the main thread and the page loader.
    private final Object mPageLock = new Object();

    // Increased on every list reload, so pages loaded for an earlier list are dropped.
    private int mLoadGeneration;

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
    }

    @Override
    protected void initActivityBaseView() {
        // When returning from the viewer, if the user swiped to another picture, the default
        // shared element is replaced with the matching view in the row. Indexes 1 and 2 map to
        // image_2 and image_3, and any other index maps to image_1. mReenterState is cleared after
        // one use so later transitions keep their defaults.
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (mReenterState != null) {
                    int startingPosition = mReenterState.getInt("start_position");
                    int currentPosition = mReenterState.getInt("current_position");
                    if (startingPosition != currentPosition) {
                        // Relies on mCurrentItemViewPosition set in onImageClick before the viewer
                        // was launched.
                        View itemView = mRecyclerView.getLayoutManager().findViewByPosition(mCurrentItemViewPosition);
                        int imageId = R.id.image_1;
                        if (currentPosition == 1) imageId = R.id.image_2;
                        if (currentPosition == 2) imageId = R.id.image_3;
                        View newSharedElement = itemView.findViewById(imageId);
                        names.clear();
                        sharedElements.clear();
                        if (newSharedElement != null) {
                            String name = ViewCompat.getTransitionName(newSharedElement);
                            names.add(name);
                            sharedElements.put(name, newSharedElement);
                        }
                    }
                    mReenterState = null;
                }
            }
        });

        mAdapter = new FeedbackHistoryAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void loadDataOnCreate() {
        getFeedbacks(true);
    }

    @Override
    public void onActivityReenter(int code, Intent data) {
        super.onActivityReenter(code, data);
        // Copies the viewer's extras, including start_position and current_position, for the exit
        // callback to read during the return transition.
        mReenterState = new Bundle(data.getExtras());
    }

    @OnClick(R.id.btn_feedback)
    void onClick() {
        // Request code 200 is checked in onActivityResult to reload the list after a new
        // submission.
        startActivityForResult(new Intent(this, FeedbackActivity.class), 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful submission, the list is rebuilt from page 1. The generation bump
        // under the lock makes any loadMore still running stop at its next check, and its late
        // results are dropped by the generation check in the subscriber.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            //刷新页面
            synchronized (mPageLock) {
                mLoadGeneration++;
                mNextPage = 1;
            }
            mAdapter.clearData();
            getFeedbacks(true);
        }
    }

    /**
     * Requests the page in mNextPage. Filtered items are appended on the main thread, and the rest
     * of the pages are queued on a background loader when the server reports a higher next_page.
     * When isScrollToBottom is true, the list scrolls to its last row after each append.
     */
    private void getFeedbacks(final boolean isScrollToBottom) {
        showDataLoadProgressDialog();
        UserServerFactory.getFeedback(mNextPage, new DataCallback<FeedbackItemList>() {
            @Override
            public void dataLoadSuccess(FeedbackItemList feedbackItemList, Object... args) {
                Observable.from(feedbackItemList.list)
                        .filter(item -> !item.content.contains("\u3010Ignore\u3011"))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .toList()
                        .subscribe(new BaseRxSubscriber<List<FeedbackItem>>() {
                            @Override
                            public void onNext(List<FeedbackItem> list) {
                                mAdapter.addFeedbacks(list);
                                // When no further page is pending and nothing survived the filter,
                                // the activity opens the feedback form with request code 200 and
                                // finishes itself.
                                if (mNextPage == 0 && mAdapter.getItemCount() == 0) {
                                    mEmptyMessage.setVisibility(View.VISIBLE);
                                    startActivityForResult(new Intent(FeedbackHistoryActivity.this, FeedbackActivity.class), 200);
                                    finish();
                                }
                                else {
                                    mEmptyMessage.setVisibility(View.INVISIBLE);
                                }
                                if (isScrollToBottom) mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                                hideProgressDialog();
                            }
                        });
                // The generation is captured now, so results of the background load below are
                // discarded if a reload starts before they arrive.
                final int generation = mLoadGeneration;
                // Only a next_page greater than the current one starts more loading. A value of 0
                // or the same page ends paging.
                if (feedbackItemList.next_page > mNextPage) {
                    mNextPage = feedbackItemList.next_page;
                    Observable.just(isScrollToBottom).map(new Func1<Boolean, List<FeedbackItem>>() {
                        @Override
                        public List<FeedbackItem> call(Boolean aBoolean) {
                            return loadMore();
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseRxSubscriber<List<FeedbackItem>>() {
                                @Override
                                public void onNext(List<FeedbackItem> items) {
                                    if (generation != mLoadGeneration) return;
                                    mAdapter.addFeedbacks(items);

                                    if (mAdapter.getItemCount() == 0) {
                                        mEmptyMessage.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        mEmptyMessage.setVisibility(View.INVISIBLE);
                                    }

                                    if (isScrollToBottom) mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                                }
                            });
                }
            }

            @Override
            public void dataLoadFail(Object... args) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Runs on an IO thread and fetches pages synchronously, starting from mNextPage. It stops
     * after nine attempts, when a response has no higher next_page, or when the generation
     * changes. Example: starting at page 2 with responses giving next_page 3, 4 and 0, it fetches
     * pages 2, 3 and 4, leaves mNextPage at 4 and returns their filtered items.
     */
    private List<FeedbackItem> loadMore() {
        List<FeedbackItem> itemList = new ArrayList<>();
        int generation;
        int page;
        synchronized (mPageLock) {
            generation = mLoadGeneration;
            page = mNextPage;
        }
        int i = 0;
        while (i < 9 && page > 0) {//最多连续加载9页
            FeedbackItemList feedbackItemList = UserServerFactory.getFeedbackDirect(page);
            // A null response leaves the page unchanged, so the same page is tried again, and the
            // attempt still counts toward the limit of nine.
            if (feedbackItemList != null) {
                if (feedbackItemList.list != null) {
                    for (FeedbackItem item : feedbackItemList.list) {
                        if (!item.content.contains("\u3010Ignore\u3011")) {
                            itemList.add(item);
                        }
                    }
                }
                synchronized (mPageLock) {
                    // A reload started during this fetch ends the loop without touching mNextPage.
                    // The items gathered so far are returned but ignored by the caller's
                    // generation check.
                    if (generation != mLoadGeneration)
                        return itemList;
                    if (feedbackItemList.next_page > page)
                        mNextPage = page = feedbackItemList.next_page;
                    else
                        return itemList;
                }
            }
            i++;
        }
        return itemList;
    }

    @Override
    public void onImageClick(int itemViewPosition, View target, List<String> imageList, int imagePosition) {
        mCurrentItemViewPosition = itemViewPosition;
        ArrayList<IBigPhotoShower> showerList = new ArrayList<>();
        for (String url : imageList) {
            ImageSource item = new ImageSource(url, url, null, false);
            showerList.add(item);
        }
        String transitionName = showerList.get(imagePosition).getBundleKey();
        if (DeviceUtils.isUpAsLollipop()) {
            target.setTransitionName(transitionName);
        }
        BigPhotoShowerActivity.launchActivity(this, imagePosition, showerList, true, true,
                ActivityOptionsCompat.makeSceneTransitionAnimation(this, target, transitionName).toBundle());
    }

    /**
     * Starts the history screen from any context without extras, since getIntentDataInActivityBase
     * reads nothing.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, FeedbackHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_feedback_history;
    }
}
