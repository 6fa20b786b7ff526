/*
 * Shows a user's feedback history and, when there is none, a help web page instead. Launch sets
 * the "force_show_h5" flag. The flag decides whether the page-state wrapper covers the web frame
 * or the header, and whether loading starts with the help page or with the first history page.
 * History pages come back through HistoryCallback and HistorySubscriber, which write to this
 * activity's public fields (page, adapter, stateView, views). The field `page` is shared by the
 * first-page request, the callback and collectItems as the paging cursor. An EventBus subscription
 * appends newly submitted feedback, and attachment taps open an image viewer whose return
 * transition is remapped to the matching thumbnail.
 */
package com.seltanex.soltefen.views.my_info.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.FeedbackItem;
import com.seltanex.soltefen.server.model.FeedbackItemList;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity;
import com.seltanex.soltefen.views.notification.RedPointManager;
import com.soltefen.th_base.thread.ThreadHelper;

import app.network.ServerCallback;
import app.network.ServerConfig;
import app.support.SimpleSubscriber;
import app.babies.UserSession;
import app.imageviewer.ImageViewer;
import analytics.EventTracker;
import schedulers.ThreadPools;
import feedbackui.FeedbackHolder;
import collection.CollectionUtils2;
import pagestate.EmptyStateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class FeedbackHistoryActivity extends BaseActivityV2 implements
		FeedbackHistoryAdapter.OnAttachmentClickListener, FeedbackHotIssueView.OnHotIssueClickListener {

	/**
	 * Filled in by FeedbackHistoryActivity_ViewBinding, so these views are null before binding and
	 * after unbind.
	 */
	@BindView(R.id.tv_title)             TextView  tvTitle;
	@BindView(R.id.ll_assistants)        LinearLayout llAssistants;
	@BindView(R.id.mRecyclerView)        public RecyclerView mRecyclerView;
	@BindView(R.id.mEmptyMessage)        View      mEmptyMessage;
	@BindView(R.id.v_hot_issue)          FeedbackHotIssueView vHotIssue;
	@BindView(R.id.btn_back)             ImageView btnBack;
	@BindView(R.id.bg_header)            ImageView bgHeader;
	@BindView(R.id.iv_head_mask)         ImageView ivHeadMask;
	@BindView(R.id.cl_top_header)        ConstraintLayout clTopHeader;
	@BindView(R.id.fl_web_view)          FrameLayout flWebView;
	@BindView(R.id.webView)              WebView webView;
	@BindView(R.id.clNewFeedbackLayout)  ConstraintLayout newFeedbackLayout;

	public ImageViewer imageLoader;
	public FeedbackHistoryAdapter adapter;

	public Bundle extras;
	/**
	 * Adapter row of the last tapped attachment, set in onAttachmentClick and read by the shared
	 * element callback to find the row view.
	 */
	public int position;
	/**
	 * Starts at 0, so the first request is for page 0. HistoryCallback and collectItems only move
	 * it forward when the server's next_page is larger.
	 */
	public int page;   // 当前加载到哪一页
	public EmptyStateManager.PageStateController stateView;
	public static void launch(Context context) {
		launchWithForce(context, false);
	}

	public static void launchWithForce(Context context, boolean forceShowH5) {
		Intent intent = new Intent(context, FeedbackHistoryActivity.class);
		intent.putExtra("force_show_h5", forceShowH5);
		context.startActivity(intent);
	}

	public boolean forceShowH5;

	@Override
	public int onCreateBase() {
		return R.layout.activity_new_feedback_history;
	}

	@Override
	public void getIntentDataInActivityBase(Bundle savedInstanceState) {
		forceShowH5 = getIntent().getBooleanExtra("force_show_h5", false);
	}

	@Override
	public void initActivityBaseView() {
		getWindow().setStatusBarColor(Color.TRANSPARENT);
		EventBus.getDefault().register(this);
		hideActionBar();

		// Runs once after the first layout, because the listener removes itself, so llAssistants
		// has a measured height by then.
		bgHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				bgHeader.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				// Header height is status bar plus 77dp plus the assistants row, e.g. 24px + 231px
				// + 120px = 375px on a 3x screen.
				int headerHeightWithDp = DensityUtils.dpToPx(77);
				int statusBarHeight = ImmersionBar.getStatusBarHeight(FeedbackHistoryActivity.this);
				ViewUtils.wrapMargins(bgHeader)
						.setHeight(statusBarHeight + headerHeightWithDp + llAssistants.getMeasuredHeight())
						.apply();
			}
		});

		setExitSharedElementCallback(new SharedElementCallback() {
			@Override
			public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
				// extras is only set by onActivityReenter, so this remapping runs once per return
				// from the image viewer and is then cleared at the end.
				if (extras != null) {
					int startPosition = extras.getInt("start_position");
					int currentPosition = extras.getInt("current_position");
					if (startPosition != currentPosition) {
						// 如果当前显示的View非开始的View
						LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
						View sharedElement = manager.findViewByPosition(position);
						// The viewer's current index picks one of three thumbnails in the row: 1
						// and 2 map to their own views, and any other index falls back to
						// attachment 0.
						if (currentPosition == 1) {
							sharedElement = sharedElement.findViewById(R.id.iv_attachment_1);
						} else if (currentPosition == 2) {
							sharedElement = sharedElement.findViewById(R.id.iv_attachment_2);
						} else {
							sharedElement = sharedElement.findViewById(R.id.iv_attachment_0);
						}

						// 清空names和sharedElements
						names.clear();
						sharedElements.clear();

						if (sharedElement != null) {
							// 重新映射起始View
							String name = ViewCompat.getTransitionName(sharedElement);
							names.add(name);
							sharedElements.put(name, sharedElement);
						}
					}
					extras = null;
				}
			}
		});

		// The wrapped view is where loading, error and retry states appear. Retry reruns the whole
		// load, including the help-page branch.
		stateView = EmptyStateManager.create()
				.wrap(forceShowH5 ? flWebView : clTopHeader)
				.onRetry(this::loadDataOnCreate);

		ViewUtils.disableItemAnimations(mRecyclerView);

		adapter = new FeedbackHistoryAdapter(this);
		mRecyclerView.setAdapter(adapter);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(manager);
		imageLoader = new ImageViewer(this);

		vHotIssue.setListener(this);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				stateView.showContent();
				flWebView.setVisibility(View.VISIBLE);
				hideProgressDialog();
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				hideProgressDialog();
				stateView.showError();
				flWebView.setVisibility(View.GONE);
			}

			// Links with the "soltefen" scheme are opened in-app and not loaded in the WebView. All
			// other links use default loading.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				if (request != null) {
					String scheme = request.getUrl().getScheme();
					if ("soltefen".equals(scheme)) {
						UriIntentFactory.openUri(FeedbackHistoryActivity.this, request.getUrl(), "main_webview");
						return true;
					}
				}

				return super.shouldOverrideUrlLoading(view, request);
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);

		// 沉浸式状态栏，底部布局距离底部
		WindowInsetsExtKt.applyStatusBarAndBottomPadding(newFeedbackLayout);
	}

	@Override
	public void loadDataOnCreate() {
		// The loading state stays until the web page finishes, the history subscriber shows
		// content, or an error callback replaces it.
		stateView.showLoading();
		if (forceShowH5) {
			loadHelpPage();
		} else {
			loadFirstPage(true);
		}
		// Called on every load or retry, whichever branch runs.
		RedPointManager.getInstance().syncFeedbackId();
	}

	/**
	 * 重试拉取历史反馈, 一共三次, 每次间隔递增
	 */
	private void retryLoadData() {
		// 重试
		for (int i = 3; i > 0 && !isDestroyed(); i--) {
			// Each call only starts an asynchronous request. The sleep between calls grows 1s, 2s,
			// 3s (i = 3, 2, 1 gives (4 - i) seconds), and the loop stops early once the activity
			// is destroyed.
			loadHistory();
			SystemClock.sleep((4 - i) * 1000);
		}
	}

	/**
	 * 拉取历史反馈
	 */
	public final void loadHistory() {
		// Always asks for page 0 and replaces the whole list, unlike loadFirstPage, which uses the
		// current page cursor and appends.
		UserApi.fetchFeedbackDetail(0, new ServerCallback() {
			@Override
			public void onSuccess(int code, Object info) {
				FeedbackItemList data = (FeedbackItemList) info;
				handleResult(code, data);
			}

			@Override
			public void onError(int code, ServerError error) {

			}

			private void handleResult(int code, FeedbackItemList data) {
				Observable.from(data.list)
						.filter(feedbackItem -> isValidItem(feedbackItem))
						.subscribeOn(ThreadPools.feedbackScheduler())
						.observeOn(AndroidSchedulers.mainThread())
						.toList()
						.subscribe(new SimpleSubscriber<List<FeedbackItem>>() {
							public void handleItems(List<FeedbackItem> items) {
								if (!CollectionUtils2.isEmpty(items)) {
									adapter.replaceItems(items);
									// Scrolls to the last row, so the newest entry is shown.
									mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
								}
								stateView.showContent();
								mRecyclerView.setVisibility(View.VISIBLE);
							}

							@Override
							public void onNext(List<FeedbackItem> items) {
								handleItems(items);
							}
						});
			}
		});
	}

	/**
	 * 加载帮助中心的网页
	 */
	public final void loadHelpPage() {
		// webView is set to null in onDestroy, so a late callback after destroy does nothing here.
		if (webView == null) {
			return;
		}
		// Builds the help URL as API base, then server name, then "help_all", each joined as a
		// path segment.
		String url = StringFormatUtils.joinPath(StringFormatUtils.joinPath(ServerConfig.getApiUrl(false), ServerConfig.getServerName()), "help_all");
		webView.loadUrl(url);
		// Runs right after starting the page load, so the uninstall-reason panel decision does not
		// wait for the page to finish.
		updateEmptyState();
	}

	/**
	 * 加载第一页
	 */
	public final void loadFirstPage(boolean scrollToBottom) {
		UserApi.fetchFeedbackDetail(page, new HistoryCallback(this, scrollToBottom));
	}

	/**
	 * 加载反馈项
	 */
	public final void loadFeedbackItems(boolean scrollToBottom) {
		// collectItems makes blocking network calls, so it runs on the feedback scheduler, and
		// only the adapter update returns to the main thread.
		Observable.just(scrollToBottom)
				.map(this::collectItems)
				.subscribeOn(ThreadPools.feedbackScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SimpleSubscriber<List<FeedbackItem>>() {
					public void handleItems(List<FeedbackItem> items) {
						adapter.addItems(items);
						// The count includes items added earlier by HistorySubscriber, so the help
						// page appears only when both passes produced nothing.
						if (adapter.getItemCount() == 0) {
							// 没有反馈时展示帮助页面
							loadHelpPage();
						} else if (scrollToBottom) {
							mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
							hideProgressDialog();
						}
					}

					@Override
					public void onNext(List<FeedbackItem> items) {
						handleItems(items);
					}
				});
	}

	public final List<FeedbackItem> collectItems(Boolean mScrollToBottom) {
		List<FeedbackItem> tempList = new ArrayList<>();

		// Fetches at most 9 more pages, stopping when page is 0, a response's next_page does not
		// move forward, or the loop ends. For example, page 2 with next_page 3 and then next_page
		// 0 fetches pages 2 and 3. A null response just uses up one of the 9 tries.
		for (int i = 0; i < 9; i++) {
			if (page > 0) {
				FeedbackItemList tempData = UserApi.getFeedbackDetailSync(page);

				if (tempData != null) {
					if (tempData.list != null) {
						for (FeedbackItem item : tempData.list) {
							if (!item.content.contains("【Ignore】")) {
								// 过滤标记为【Ignore】的条目
								tempList.add(item);
							}
						}
					}

					int nextPage = tempData.next_page;
					if (nextPage > page) {
						// Writes the shared cursor from a background thread, so a later
						// loadFirstPage starts from the last page reached.
						page = nextPage;
					} else {
						break;
					}
				}
			} else {
				break;
			}
		}
		return tempList;
	}

	@Override
	public void onActivityReenter(int resultCode, Intent data) {
		super.onActivityReenter(resultCode, data);
		// Copied here so the exit shared element callback can read start_position and
		// current_position when the transition maps its elements.
		extras = new Bundle(data.getExtras());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reload only after request 701 returns RESULT_OK. The list is hidden while retryLoadData
		// runs off the main thread, because it sleeps.
		if (requestCode == 701 && resultCode == RESULT_OK) {
			mRecyclerView.setVisibility(View.INVISIBLE);
			stateView.showLoading();
			ThreadHelper.runOnBG(this::retryLoadData);
		}
	}

	@Override
	public void onBackPressed() {
		// An open image viewer takes the back press first. The activity closes only when the
		// viewer does not use it.
		if (imageLoader == null || !imageLoader.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@OnClick(R.id.bnb_title_close)
	public void onClick() {
		FeedbackActivity.launch(this);
	}

	@Override
	public void onAttachmentClick(int adapterPosition, List<ImageView> images, List<String> paths, int clickIndex) {
		this.position = adapterPosition;

		// The tapped path decides the action: video files play through Global, and everything else
		// opens in the image viewer from that thumbnail.
		if (THUploadTask.isVideoFilePath(paths.get(clickIndex))) {
			Global.playVideo(this, paths.get(clickIndex));
		} else {
			imageLoader.show(images.get(clickIndex), paths.get(clickIndex));
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FeedbackHolder feedBackHolder) {
		// In forced help-page mode, a submitted feedback closes this screen. Otherwise the entry
		// is appended to the list, and the list replaces the web frame.
		if (feedBackHolder != null && feedBackHolder.feedback != null) {
			if (forceShowH5) {
				finish();
				return;
			}

			mRecyclerView.setVisibility(View.VISIBLE);
			flWebView.setVisibility(View.GONE);

			adapter.addItem(feedBackHolder.feedback);
			mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
			findViewById(R.id.llUninstallReasonPanel).setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		// The WebView is stopped and destroyed before super.onDestroy, and then nulled, which
		// makes loadHelpPage return early from then on.
		if (webView != null) {
			webView.stopLoading();//停止加载
			webView.onPause();
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
		EventBus.getDefault().unregister(this);

		if (adapter != null) {
			adapter.clear();
			adapter = null;
		}
		vHotIssue.setListener(null);
		mRecyclerView.setAdapter(null);
		extras = null;
		if (stateView != null) {
			stateView.release();
			stateView = null;
		}
		if (imageLoader != null) {
			imageLoader.release();
			imageLoader = null;
		}
	}

	@OnClick(R.id.btn_back)
	public void backClick(View view) {
		// The id check is redundant with the binding, which wires only btn_back to this method.
		if (view.getId() == R.id.btn_back) {
			onBackPressed();
		}
	}

	@Override
	public void onOpenUrl(String url) {
		// Empty or null URLs are ignored. Otherwise the URL opens in WebSafeBaseActivity with the
		// loading string as its extra.
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(this, WebSafeBaseActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("action", true);
			intent.putExtra("extra", Global.getStringResource(R.string.common_loading));
			startActivity(intent);
		}
	}

	public final void showHotIssues(FeedbackItemList feedbackItemList) {
		// Runs for every successful history response, before its items are filtered.
		vHotIssue.setData(feedbackItemList.hot_issues, feedbackItemList.alert_issue);
	}

	/**
	 * Drops null items, items with null content, and items whose content carries the 【Ignore】
	 * marker.
	 */
	private static Boolean isValidItem(FeedbackItem feedbackItem) {
		return feedbackItem != null && feedbackItem.content != null && !feedbackItem.content.contains("【Ignore】");
	}

	public final void updateEmptyState() {
		findViewById(R.id.llUninstallReasonPanel).setVisibility(View.GONE);
		// The uninstall-reason panel is only considered when the list is empty, and then only for
		// guests or users registered 0 to 7 days. For example, 3 days shows it, while 10 days or a
		// negative value hides it.
		if (adapter.getItemCount() > 0) {
			return;
		}

		if (UserSession.isLoggedIn()
				&& UserSession.getCurrentUser().getRegistrationDays() < 0) {
			return;
		}

		if (UserSession.isLoggedIn()
				&& UserSession.getCurrentUser().getRegistrationDays() > 7) {
			return;
		}

		findViewById(R.id.llUninstallReason).setVisibility(View.VISIBLE);
		ViewUtils.wrapMargins(findViewById(R.id.llUninstallReason)).setTopMargin(0).apply();
		TextView tv = findViewById(R.id.tv_main_title);
		tv.setText(Html.fromHtml(Global.getStringResource(R.string.tip_uninstall_help)));
		// Every reason button, and the "other" text, share one handler that reads the tapped
		// view's own text.
		findViewById(R.id.btn0).setOnClickListener(this::uninstallReasonClick);
		findViewById(R.id.btn1).setOnClickListener(this::uninstallReasonClick);
		findViewById(R.id.btn2).setOnClickListener(this::uninstallReasonClick);
		findViewById(R.id.btn3).setOnClickListener(this::uninstallReasonClick);
		findViewById(R.id.btn4).setOnClickListener(this::uninstallReasonClick);
		findViewById(R.id.btn5).setOnClickListener(this::uninstallReasonClick);
		findViewById(R.id.btn6).setOnClickListener(this::uninstallReasonClick);
		findViewById(R.id.btn7).setOnClickListener(this::uninstallReasonClick);
		findViewById(R.id.btn8).setOnClickListener(this::uninstallReasonClick);
		findViewById(R.id.tv_other).setOnClickListener(this::uninstallReasonClick);
	}

	public void uninstallReasonClick(View v) {
		String reason = ((TextView)v).getText().toString();
		// The third value is the registration day count for logged-in users, or a fixed text for
		// guests. Afterwards onClick opens the new-feedback form.
		EventTracker.trackFailureReasons("A_uninstall_reason", reason, UserSession.isLoggedIn() ? ""+UserSession.getCurrentUser().getRegistrationDays() : "没登陆");
		onClick();
	}
}
