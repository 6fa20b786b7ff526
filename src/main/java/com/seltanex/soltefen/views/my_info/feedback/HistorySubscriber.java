/*
 * Receives one filtered history page on the main thread and decides what the activity shows. Items
 * are appended first. The help page loads only when the server reports no next page (0) and the
 * adapter is still empty. Otherwise the feedback title and content state are shown. The list
 * replaces the web frame when there are items or more pages, with an optional scroll to the newest
 * row. Any stream error falls back to the help page.
 */
package com.seltanex.soltefen.views.my_info.feedback;

import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.repository.server.model.FeedbackItem;
import com.seltanex.soltefen.server.model.FeedbackItemList;

import app.support.SimpleSubscriber;

import java.util.List;

public class HistorySubscriber extends SimpleSubscriber<List<FeedbackItem>> {

	public final HistoryCallback callback;
	public final FeedbackItemList data;

	public HistorySubscriber(HistoryCallback callback, FeedbackItemList data) {
		this.callback = callback;
		this.data = data;
	}

	public void handleItems(List<FeedbackItem> items) {
		callback.activity.adapter.addItems(items);
		// Because the count is checked after appending, an empty page with next_page 0 and no
		// earlier items loads the help page.
		if (data.next_page == 0 && callback.activity.adapter.getItemCount() == 0) {
			// 没有反馈时展示帮助页面
			callback.activity.loadHelpPage();
		} else {
			callback.activity.tvTitle.setText(R.string.title_feedback);
			callback.activity.ivHeadMask.setVisibility(View.GONE);
			callback.activity.stateView.showContent();
			// Content is shown even when this check fails, but the list becomes visible only if it
			// has rows or more pages are coming.
			if (data.next_page > 0 || callback.activity.adapter.getItemCount() > 0) {
				callback.activity.mRecyclerView.setVisibility(View.VISIBLE);
				callback.activity.flWebView.setVisibility(View.GONE);
				if (callback.scrollToBottom) {
					callback.activity.mRecyclerView.scrollToPosition(callback.activity.adapter.getItemCount() - 1);
				}
				callback.activity.hideProgressDialog();
			}
		}
	}

	@Override
	public void onError(Throwable e) {
		super.onError(e);
		callback.activity.loadHelpPage();
	}

	@Override
	public void onNext(List<FeedbackItem> items) {
		handleItems(items);
	}
}
