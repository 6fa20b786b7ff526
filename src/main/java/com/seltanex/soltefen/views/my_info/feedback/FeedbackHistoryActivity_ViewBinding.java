/*
 * Binds this activity's views and click handlers to a layout root. Each view is looked up as
 * required, so a missing id or a wrong view type fails during construction. The back button and
 * the title close button get debouncing click listeners that call backClick and onClick on the
 * target. unbind clears every bound field, detaches both listeners, and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.seltanex.soltefen.views.my_info.feedback;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FeedbackHistoryActivity_ViewBinding implements Unbinder {
	public FeedbackHistoryActivity target;

	/**
	 * The two clickable views are kept so unbind can remove their listeners after the target
	 * fields are cleared.
	 */
	public View btnBackView;
	public View onClickView;

	@UiThread
	public FeedbackHistoryActivity_ViewBinding(FeedbackHistoryActivity target, View source) {
		this.target = target;

		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.llAssistants = Utils.findRequiredViewAsType(source, R.id.ll_assistants, "field 'llAssistants'", LinearLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
		target.mEmptyMessage = Utils.findRequiredView(source, R.id.mEmptyMessage, "field 'mEmptyMessage'");
		target.vHotIssue = Utils.findRequiredViewAsType(source, R.id.v_hot_issue, "field 'vHotIssue'", FeedbackHotIssueView.class);
		View view;
		// The same view serves as the btnBack field and as the backClick trigger, so one lookup
		// covers both.
		view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'backClick'");
		target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
		btnBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.backClick(p0);
			}
		});
		target.bgHeader = Utils.findRequiredViewAsType(source, R.id.bg_header, "field 'bgHeader'", ImageView.class);
		target.ivHeadMask = Utils.findRequiredViewAsType(source, R.id.iv_head_mask, "field 'ivHeadMask'", ImageView.class);
		target.clTopHeader = Utils.findRequiredViewAsType(source, R.id.cl_top_header, "field 'clTopHeader'", ConstraintLayout.class);
		target.flWebView = Utils.findRequiredViewAsType(source, R.id.fl_web_view, "field 'flWebView'", FrameLayout.class);
		target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
		target.newFeedbackLayout = Utils.findRequiredViewAsType(source, R.id.clNewFeedbackLayout, "field 'newFeedbackLayout'", ConstraintLayout.class);
		view = Utils.findRequiredView(source, R.id.bnb_title_close, "method 'onClick'");
		onClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
	}

	@Override
	public void unbind() {
		FeedbackHistoryActivity target = this.target;
		// A null target means unbind already ran, and the second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTitle = null;
		target.llAssistants = null;
		target.mRecyclerView = null;
		target.mEmptyMessage = null;
		target.vHotIssue = null;
		target.btnBack = null;
		target.bgHeader = null;
		target.ivHeadMask = null;
		target.clTopHeader = null;
		target.flWebView = null;
		target.webView = null;
		target.newFeedbackLayout = null;

		btnBackView.setOnClickListener(null);
		btnBackView = null;
		onClickView.setOnClickListener(null);
		onClickView = null;
	}
}
