/*
 * Shows the user's feedback history as a paged list and falls back to a hosted help web page when
 * the history is empty, a filtering step fails, or the activity is opened in forced web mode.
 * loadDataOnCreate starts either the web page or getFeedbacks, which loads the page at mNextPage,
 * drops null or ignore-marked items on the feedback scheduler, and appends the rest to the adapter
 * on the main thread. queryNextPage then pulls further pages through loadMore, so mNextPage is
 * written both on the main thread and on the feedback scheduler. After a feedback is submitted,
 * onActivityResult polls page 0 and replaces the list, while a FeedbackSuccessEvent appends items
 * directly. An image click records its row so the exit shared-element callback can retarget the
 * return transition.
 */
package com.seltanex.soltefen.views.MyInfo.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.dragToOff.DragToOffHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.FeedbackItem;
import com.seltanex.soltefen.server.model.FeedbackItemList;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.views.MyInfo.event.FeedbackSuccessEvent;
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity;
import com.seltanex.soltefen.views.notification.RedPointHelper;
import com.seltanex.soltefen.widgets.state.THLoadingHelper;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class FeedbackHistoryActivity extends BaseActivityV2 implements FeedbackHistoryAdapter.ImageClickListener, FeedbackHotIssueView.OnItemClickListener {

    /**
     * Intent extra key read into forceShowH5; launchActivity(context, true) sets it, and the
     * header's right button uses it to open another instance that shows only the help page.
     */
    private static final String KEY_FORCE_SHOW_H5 = "force_show_h5";

    @BindView(R.id.cl_top_header)
    ConstraintLayout clTopHeader;
    @BindView(R.id.bg_header)
    ImageView bgHeader;
    @BindView(R.id.iv_head_mask)
    ImageView ivHeadMask;
    @BindView(R.id.vip_detail_back_btn)
    ImageView btnBack;
    @BindView(R.id.vip_detail_right_tv)
    TextView btnRight;
    @BindView(R.id.vip_detail_title_tv)
    TextView tvTitle;
    @BindView(R.id.empty_message)
    View mEmptyMessage;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ll_assistants)
    LinearLayout llAssistants;
    @BindView(R.id.v_hot_issue)
    FeedbackHotIssueView vHotIssue;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.fl_webview)
    FrameLayout flWebView;
    /**
     * Loading, error and content state wrapper around the web container or the top header, chosen
     * in initActivityBaseView; its retry action reruns loadDataOnCreate.
     */
    private THLoadingHelper.Holder holder;

    private FeedbackHistoryAdapter mAdapter;
    private DragToOffHelper dtoHelper;
    /**
     * Adapter position of the row whose image was opened last; the exit shared-element callback
     * uses it to find that row again.
     */
    private int mCurrentItemViewPosition;
    /**
     * Page index for the next feedback request, starting at 0; it moves only when the server
     * returns a larger next_page, so 0 or a value not past the current one ends paging.
     */
    private int mNextPage;

    private boolean forceShowH5;

    /**
     * Extras returned by the image viewer in onActivityReenter; onMapSharedElements reads them
     * once and then clears them.
     */
    private Bundle mReenterState;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Defaults to false, so a plain launch shows the history list.
        forceShowH5 = getIntent().getBooleanExtra(KEY_FORCE_SHOW_H5, false);
    }

    @Override
    protected void initActivityBaseView() {
        // Pairs with the unregister in onDestroy; onEvent receives FeedbackSuccessEvent on the
        // main thread.
        EventBus.getDefault().register(this);

        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        hideActionBar();

        // Moves the back button below the transparent status bar so the two do not overlap.
        ViewHelper.resetLayoutParams(btnBack).setTopMargin(ImmersionBar.getStatusBarHeight(this)).requestLayout();
        // The header background depends on llAssistants' measured height, which is known only
        // after layout. The listener removes itself on its first call, so the height is set once.
        // Example: a 60px status bar, 77dp converted to 231px, and a 400px assistants block give
        // 691px.
        bgHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bgHeader.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewHelper.resetLayoutParams(bgHeader)
                        .setHeight(ImmersionBar.getStatusBarHeight(FeedbackHistoryActivity.this)
                                + DeviceUtils.dpToPx(77)
                                + llAssistants.getMeasuredHeight())
                        .requestLayout();
            }
        });

        // When the viewer returns on a different image than it opened on, this swaps the default
        // shared element for the image now shown, so the return transition ends there. Position 1
        // maps to image_2, position 2 to image_3, and any other value, including 0, maps to
        // image_1. Example: start 0 and current 2 picks image_3 in row mCurrentItemViewPosition.
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (mReenterState != null) {
                    int startingPosition = mReenterState.getInt("start_position");
                    int currentPosition = mReenterState.getInt("current_position");
                    if (startingPosition != currentPosition) {
                        View itemView = mRecyclerView.getLayoutManager().findViewByPosition(mCurrentItemViewPosition);
                        int viewId = currentPosition == 1 ? R.id.image_2 : currentPosition == 2 ? R.id.image_3 : R.id.image_1;
                        View newSharedElement = itemView.findViewById(viewId);
                        // Both are cleared first, so if the new image view is not found, no shared
                        // element takes part in the return.
                        names.clear();
                        sharedElements.clear();
                        if (newSharedElement != null) {
                            String newTransitionName = ViewCompat.getTransitionName(newSharedElement);
                            names.add(newTransitionName);
                            sharedElements.put(newTransitionName, newSharedElement);
                        }
                    }
                    // Cleared so a later exit that follows no reenter keeps the default mapping.
                    mReenterState = null;
                }
            }
        });
        // In forced mode the loading states cover the web container; otherwise they cover the top
        // header.
        holder = THLoadingHelper.getDefault().wrap(forceShowH5 ? flWebView : clTopHeader).withRetry(this::loadDataOnCreate);
        ViewHelper.removeRecyclerViewAnim(mRecyclerView);
        mAdapter = new FeedbackHistoryAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FeedbackHistoryActivity.this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        dtoHelper = new DragToOffHelper(this);
        vHotIssue.setListener(this);
        // Ties the web page's load outcome to the loading holder's states.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Content is shown only when the page finishes, so the loading state covers the
                // web view until then.
                holder.showContent();
                flWebView.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Links with the app's own "soltefen" scheme are routed in-app through
                // SwitchToUriHelper; returning true stops the WebView from loading them. All other
                // URLs get the default handling.
                if (request != null && "soltefen".equals(request.getUrl().getScheme())) {
                    SwitchToUriHelper.switchTo(FeedbackHistoryActivity.this, request.getUrl(), "main_webview");
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload also fires for errors on subresources, not only the main page, so
                // one failed resource switches to the error state and hides the web container.
                super.onReceivedError(view, request, error);
                hideProgressDialog();
                holder.showError();
                flWebView.setVisibility(View.GONE);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * The panel container is hidden first. The uninstall-reason panel then appears only when the
     * list is empty and the user is either logged out or registered between 0 and 7 days. Example:
     * 3 days with no feedback shows it, while 8 days or a negative count returns early.
     */
    private void showUninstallReasonView() {
        findViewById(R.id.feedback_4_uninstall_reason_z).setVisibility(View.GONE);

        if (mAdapter.getItemCount() > 0) {
            return;
        }

        if (UserProvider.hasUser() && UserProvider.getUser().getRegistrationDays() < 0) {
            return;
        }

        if (UserProvider.hasUser() && UserProvider.getUser().getRegistrationDays() > 7) {
            return;
        }

        findViewById(R.id.feedback_4_uninstall_reason).setVisibility(View.VISIBLE);
        ViewHelper.resetLayoutParams(findViewById(R.id.feedback_4_uninstall_reason)).setTopMargin(0).requestLayout();

        TextView feedbackUninstallTv = findViewById(R.id.feedback_uninstall_title_reason);
        feedbackUninstallTv.setText(Html.fromHtml(Global.getString(R.string.uninstall_reason_tips)));

        // All ten reason views share one handler, which reads the text of the view that was
        // tapped.
        findViewById(R.id.feedback_uninstall_title_reason1).setOnClickListener(this::uninstallReasonClick);
        findViewById(R.id.feedback_uninstall_title_reason2).setOnClickListener(this::uninstallReasonClick);
        findViewById(R.id.feedback_uninstall_title_reason3).setOnClickListener(this::uninstallReasonClick);
        findViewById(R.id.feedback_uninstall_title_reason4).setOnClickListener(this::uninstallReasonClick);
        findViewById(R.id.feedback_uninstall_title_reason5).setOnClickListener(this::uninstallReasonClick);
        findViewById(R.id.feedback_uninstall_title_reason6).setOnClickListener(this::uninstallReasonClick);
        findViewById(R.id.feedback_uninstall_title_reason7).setOnClickListener(this::uninstallReasonClick);
        findViewById(R.id.feedback_uninstall_title_reason8).setOnClickListener(this::uninstallReasonClick);
        findViewById(R.id.feedback_uninstall_title_reason9).setOnClickListener(this::uninstallReasonClick);
        findViewById(R.id.feedback_uninstall_title_reason10).setOnClickListener(this::uninstallReasonClick);
    }

    public void uninstallReasonClick(View view) {
        // Records the tapped reason's text together with a fixed not-logged-in label or the
        // registration days as a string, then opens the feedback form. Each view passed in must be
        // a TextView for the cast.
        THStatisticsUtils.recordEventOnlyToOurServer("A_uninstall_reason", ((TextView) view).getText().toString(), !UserProvider.hasUser() ? "没登陆" : "" + UserProvider.getUser().getRegistrationDays());
        onClick();
    }

    @Override
    public void onBackPressed() {
        // The drag-to-dismiss helper gets the back press first, for example to close an open
        // photo; the activity goes back only when the helper does not handle it.
        if (dtoHelper == null || !dtoHelper.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void loadDataOnCreate() {
        // Shown on every call, including retries, until a web page, list content or error replaces
        // it.
        holder.showLoading();
        if (forceShowH5) {
            openHotQuestionOnFeedbackEmpty();
        } else {
            getFeedbacks(true);
        }

        // Marks the feedback red point as read on each load, retries included.
        RedPointHelper.getInstance().setFeedbackRead();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The extras are copied into a new Bundle here and read later in onMapSharedElements.
        mReenterState = new Bundle(data.getExtras());
    }

    @OnClick({R.id.vip_detail_back_btn, R.id.vip_detail_right_tv})
    void backClick(View v) {
        if (v.getId() == R.id.vip_detail_back_btn) {
            onBackPressed();
        } else if (v.getId() == R.id.vip_detail_right_tv) {
            // Opens another instance of this screen in forced web mode.
            FeedbackHistoryActivity.launchActivity(this, true);
        }
    }

    @OnClick(R.id.feedback_bottom)
    void onClick() {
        // Also reached from uninstallReasonClick after a reason is recorded.
        FeedbackActivity.launchActivity(this);
    }

    /**
     * Loads the page at mNextPage, fills the hot-issue header, then filters and appends that
     * page's items. Any remaining pages are fetched in bulk by queryNextPage.
     */
    private void getFeedbacks(boolean scrollToBottom) {
        UserServerFactory.getFeedback(mNextPage, new THDataCallback<FeedbackItemList>() {
            @Override
            public void dataLoadSuccess(int requestId, FeedbackItemList data) {
                setHeaderData(data);
                // Drops null items, items without content, and items whose content holds the
                // ignore marker, the same rule used by getNewestFeedback and loadMore.
                Observable.from(data.list)
                        .filter(feedbackItem -> feedbackItem != null
                                && feedbackItem.content != null
                                && !feedbackItem.content.contains("【Ignore】"))
                        .subscribeOn(ThreadExecutorHelper.feedbackSchedulers())
                        .observeOn(AndroidSchedulers.mainThread())
                        .toList()
                        .subscribe(new BaseRxSubscriber<List<FeedbackItem>>() {
                            @Override
                            public void onNext(List<FeedbackItem> feedbackItems) {
                                mAdapter.addFeedbacks(feedbackItems);
                                // Example: next_page 0 with all items filtered out leaves the
                                // adapter empty, so the help page opens instead of the list.
                                if (data.next_page == 0 && mAdapter.getItemCount() == 0) {
                                    openHotQuestionOnFeedbackEmpty();
                                    return;
                                } else {
                                    tvTitle.setText(R.string.feedbacks_histroy);
                                    ivHeadMask.setVisibility(View.GONE);
                                    btnRight.setVisibility(View.VISIBLE);
                                    holder.showContent();
                                }

                                // Shows the list and hides the web container when more pages exist
                                // or any item is present, then scrolls to the last item when asked
                                // to.
                                if (data.next_page > 0 || mAdapter.getItemCount() > 0) {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    flWebView.setVisibility(View.GONE);
                                    if (scrollToBottom) {
                                        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                                    }
                                    hideProgressDialog();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A failure in the filtering pipeline falls back to the help page.
                                openHotQuestionOnFeedbackEmpty();
                            }
                        });

                // This runs right after the subscription, without waiting for onNext. Example:
                // mNextPage 0 and next_page 1 set mNextPage to 1, and queryNextPage then starts
                // fetching from page 1.
                if (!forceShowH5 && data.next_page > mNextPage) {
                    mNextPage = data.next_page;
                    queryNextPage(scrollToBottom);
                }
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {
                // mNextPage is left unchanged, so a retry requests the same page again.
                hideProgressDialog();
                if (holder != null) {
                    holder.showError();
                }
            }
        });
    }

    private void getNewestFeedback() {
        // Always requests page 0 and replaces the adapter contents instead of appending, so
        // repeated polls do not duplicate rows.
        UserServerFactory.getFeedback(0, new THDataCallback<FeedbackItemList>() {
            @Override
            public void dataLoadSuccess(int requestId, FeedbackItemList data) {
                Observable.from(data.list)
                        .filter(feedbackItem -> feedbackItem != null
                                && feedbackItem.content != null
                                && !feedbackItem.content.contains("【Ignore】"))
                        .subscribeOn(ThreadExecutorHelper.feedbackSchedulers())
                        .observeOn(AndroidSchedulers.mainThread())
                        .toList()
                        .subscribe(new BaseRxSubscriber<List<FeedbackItem>>() {
                            @Override
                            public void onNext(List<FeedbackItem> feedbackItems) {
                                // An empty filtered result keeps the current contents rather than
                                // clearing the list.
                                if (!CollectionUtils.isEmpty(feedbackItems)) {
                                    mAdapter.setFeedbacks(feedbackItems);
                                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                                }
                                // Runs even when nothing came back, which undoes the INVISIBLE
                                // state set in onActivityResult.
                                holder.showContent();
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                        });
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {

            }
        });
    }

    private void setHeaderData(FeedbackItemList data) {
        // Passes the hot issues and the alert issue from the page response to the header view.
        vHotIssue.setData(data.hot_issues, data.alert_issue);
    }

    private void queryNextPage(boolean scrollToBottom) {
        // Runs loadMore on the feedback scheduler and appends its combined result on the main
        // thread in one batch.
        Observable.just(scrollToBottom)
                .map(trigger -> loadMore())
                .subscribeOn(ThreadExecutorHelper.feedbackSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<FeedbackItem>>() {
                    @Override
                    public void onNext(List<FeedbackItem> feedbackItems) {
                        mAdapter.addFeedbacks(feedbackItems);
                        // The help page opens only if the adapter holds no items at all, counting
                        // earlier pages.
                        if (mAdapter.getItemCount() == 0) {
                            openHotQuestionOnFeedbackEmpty();
                            return;
                        }

                        // Scrolling and hiding the progress dialog happen only for the initial
                        // load that asked to scroll to the bottom.
                        if (scrollToBottom) {
                            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                            hideProgressDialog();
                        }
                    }
                });
    }

    // Synchronously fetches up to 9 further pages, following next_page while it advances
    private List<FeedbackItem> loadMore() {
        List<FeedbackItem> feedbackItemList = new ArrayList<>();
        // Example: with mNextPage 1 and pages returning next_page 2, 3, then 0, pages 1, 2 and 3
        // are fetched. The 0 triggers the break, and mNextPage stays at 3.
        for (int i = 0; i < 9 && mNextPage > 0; i++) {
            FeedbackItemList feedbackItemListResponse = UserServerFactory.getFeedbackDirect(mNextPage);
            // A null response does not advance mNextPage, so the same page is requested again on
            // the next pass, using up one of the nine tries.
            if (feedbackItemListResponse == null) {
                continue;
            }

            if (feedbackItemListResponse.list != null) {
                for (FeedbackItem feedbackItem : feedbackItemListResponse.list) {
                    if (feedbackItem != null && feedbackItem.content != null
                            && !feedbackItem.content.contains("【Ignore】")) {
                        feedbackItemList.add(feedbackItem);
                    }
                }
            }
            // Stopping when next_page does not grow prevents requesting the same page again or
            // looping back to earlier pages.
            if (feedbackItemListResponse.next_page > mNextPage) {
                mNextPage = feedbackItemListResponse.next_page;
            } else {
                break;
            }
        }
        return feedbackItemList;
    }

    @Override
    public void onImageClick(int itemViewPosition, List<ImageView> transitionViews, List<String> urls, int imagePagerPosition) {
        // Saved before anything opens so the exit shared-element callback can find this row later.
        mCurrentItemViewPosition = itemViewPosition;

        // Paths that THUploadTask treats as video open in the system player. Other paths open in
        // the drag-to-dismiss photo view, starting from the tapped view. imagePagerPosition
        // indexes both lists, so it must be valid for each.
        if (THUploadTask.isVideoFilePath(urls.get(imagePagerPosition))) {
            Global.openSystemVideoPlayer(this, urls.get(imagePagerPosition));
        } else {
            dtoHelper.showSinglePhoto(transitionViews.get(imagePagerPosition), urls.get(imagePagerPosition));
        }
    }

    public static void launchActivity(Context context) {
        // A plain launch shows the history list rather than forcing the web page.
        launchActivity(context, false);
    }

    public static void launchActivity(Context context, boolean forceShowWebView) {
        Intent intent = new Intent(context, FeedbackHistoryActivity.class);
        intent.putExtra(KEY_FORCE_SHOW_H5, forceShowWebView);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 701 triggers the refresh below.
        if (requestCode == 701
                && resultCode == Activity.RESULT_OK) {
            // The list stays hidden behind the loading state until getNewestFeedback shows
            // content.
            mRecyclerView.setVisibility(View.INVISIBLE);
            holder.showLoading();
            // Polls the newest feedback three times with growing delays
            ThreadHelper.runOnBG(() -> {
                // The post-decrement gives sleeps of 1s, 2s and 3s, so page 0 is requested at
                // about 0s, 1s and 3s. The loop stops early once the activity is destroyed.
                int loop = 3;
                while (loop-- > 0) {
                    if (isDestroyed()) {
                        break;
                    }
                    getNewestFeedback();
                    SystemClock.sleep((3 - loop) * 1000);
                }
            });
        }
    }

    @Override
    public void onClicked(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(this, WebSafeBaseActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("action", true);
        intent.putExtra("extra", Global.getString(R.string.setting_help));
        startActivity(intent);
    }

    /**
     * Returns early once onDestroy has nulled the WebView, so late callbacks do nothing. Otherwise
     * it builds the URL by joining the API server URL, the value of getServerLocal and "help_all".
     */
    private void openHotQuestionOnFeedbackEmpty() {
        if (webView == null) {
            return;
        }
        String apiUrl = THNetworkHelper.getAPIServerUrl(false);
        String urlStr = StringHelper.joinUrl(apiUrl, THNetworkHelper.getServerLocal());
        urlStr = StringHelper.joinUrl(urlStr, "help_all");

        webView.loadUrl(urlStr);
        // The uninstall-reason panel is evaluated each time the help page is loaded.
        showUninstallReasonView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedbackSuccessEvent event) {
        // In forced mode a successful submission closes this screen. Otherwise the submitted items
        // are appended, the list is shown, and the uninstall panel container is hidden.
        if (event != null && event.data != null) {
            if (forceShowH5) {
                finish();
                return;
            }
            mRecyclerView.setVisibility(View.VISIBLE);
            flWebView.setVisibility(View.GONE);
            mAdapter.addFeedbacks(event.data);
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            findViewById(R.id.feedback_4_uninstall_reason_z).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy and then nulled, which makes
        // openHotQuestionOnFeedbackEmpty return early afterward.
        if (webView != null) {
            webView.stopLoading();
            webView.onPause();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        // Matches the registration made in initActivityBaseView.
        EventBus.getDefault().unregister(this);
        // Clears the adapter data and releases the holder and drag helper. The null checks allow
        // this teardown even if setup did not finish.
        if (null != mAdapter) {
            mAdapter.clearData();
            mAdapter = null;
        }
        vHotIssue.setListener(null);
        mRecyclerView.setAdapter(null);
        mReenterState = null;
        if (holder != null) {
            holder.release();
            holder = null;
        }
        if (dtoHelper != null) {
            dtoHelper.recycle();
            dtoHelper = null;
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_feedback_history;
    }
}
