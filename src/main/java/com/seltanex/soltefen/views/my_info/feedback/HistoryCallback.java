/*
 * Handles one history page response for FeedbackHistoryActivity. It updates hot issues, and its
 * items are filtered and appended through HistorySubscriber. Unless the help page is forced, a
 * larger next_page moves the activity's page cursor forward and starts loadFeedbackItems for the
 * remaining pages. On error it hides the progress dialog and shows the retryable error state.
 */
package com.seltanex.soltefen.views.my_info.feedback;

import com.seltanex.soltefen.repository.server.model.FeedbackItem;
import com.seltanex.soltefen.server.model.FeedbackItemList;
import com.seltanex.soltefen.repository.server.model.ServerError;

import app.network.ServerCallback;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

/**
 * 反馈历史回调
 */
public class HistoryCallback implements ServerCallback {

	public final FeedbackHistoryActivity activity;
	public final boolean scrollToBottom;

	public HistoryCallback(FeedbackHistoryActivity activity, boolean scrollToBottom) {
		this.activity = activity;
		this.scrollToBottom = scrollToBottom;
	}

	@Override
	public void onSuccess(int code, Object info) {
		FeedbackItemList data = (FeedbackItemList) info;
		handleResult(code, data);
	}

	@Override
	public void onError(int code, ServerError error) {
		// On failure the progress dialog is dismissed and the error state offers a retry.
		activity.hideProgressDialog();
		// stateView is nulled in the activity's onDestroy, so this check skips a response that
		// arrives after destroy.
		if (activity.stateView != null) {
			activity.stateView.showError();
		}
	}

	public void handleResult(int code, FeedbackItemList data) {
		activity.showHotIssues(data);
		// Filtering runs on the feedback scheduler. HistorySubscriber receives the whole filtered
		// list once, on the main thread.
		Observable.from(data.list)
				.filter(feedbackItem -> isValidItem(feedbackItem))
				.subscribeOn(ThreadPools.feedbackScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.toList()
				.subscribe(new HistorySubscriber(this, data));

		if (activity.forceShowH5) {
			return;
		}

		// For example, page 0 with next_page 1 sets page to 1, and collectItems then keeps
		// fetching from page 1.
		if (data.next_page > activity.page) {
			activity.page = data.next_page;
			activity.loadFeedbackItems(scrollToBottom);
		}
	}

	public static Boolean isValidItem(FeedbackItem feedbackItem) {
		return feedbackItem != null && feedbackItem.content != null && !feedbackItem.content.contains("【Ignore】");
	}
}
