/*
 * Binds the feedback history screen's views onto the activity's fields by resource id, wires three
 * click handlers, and undoes both in unbind. The one-argument constructor searches under the
 * window's decor view, while the two-argument one accepts any root view. Each required lookup
 * fails with the quoted field description if the view is missing or has the wrong type. The three
 * clickable views are kept in fields so that unbind can detach their listeners. Because unbind
 * clears the target first, a second call throws.
 */
package com.seltanex.soltefen.views.MyInfo.feedback;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FeedbackHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in here; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private FeedbackHistoryActivity target;

  private View view2131296735;

  private View view2131296745;

  private View view2131296590;

  public FeedbackHistoryActivity_ViewBinding(FeedbackHistoryActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackHistoryActivity_ViewBinding(final FeedbackHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vip_detail_title_tv, "field 'tvTitle'", TextView.class);
    // One lookup serves both the btnRight field and its click handler, so the raw view is fetched
    // first and cast afterwards.
    view = Utils.findRequiredView(source, R.id.vip_detail_right_tv, "field 'btnRight' and method 'backClick'");
    target.btnRight = Utils.castView(view, R.id.vip_detail_right_tv, "field 'btnRight'", TextView.class);
    view2131296745 = view;
    // The debouncing listener ignores clicks that follow a previous one too closely, so a quick
    // double tap calls backClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
    target.llAssistants = Utils.findRequiredViewAsType(source, R.id.ll_assistants, "field 'llAssistants'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyMessage = Utils.findRequiredView(source, R.id.empty_message, "field 'mEmptyMessage'");
    target.vHotIssue = Utils.findRequiredViewAsType(source, R.id.v_hot_issue, "field 'vHotIssue'", FeedbackHotIssueView.class);
    // The right-hand text button and the back image both call the same backClick handler, which
    // receives the tapped view to tell them apart.
    view = Utils.findRequiredView(source, R.id.vip_detail_back_btn, "field 'btnBack' and method 'backClick'");
    target.btnBack = Utils.castView(view, R.id.vip_detail_back_btn, "field 'btnBack'", ImageView.class);
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
    target.bgHeader = Utils.findRequiredViewAsType(source, R.id.bg_header, "field 'bgHeader'", ImageView.class);
    target.ivHeadMask = Utils.findRequiredViewAsType(source, R.id.iv_head_mask, "field 'ivHeadMask'", ImageView.class);
    target.clTopHeader = Utils.findRequiredViewAsType(source, R.id.cl_top_header, "field 'clTopHeader'", ConstraintLayout.class);
    target.flWebView = Utils.findRequiredViewAsType(source, R.id.fl_webview, "field 'flWebView'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    // This view is bound only for its click handler and has no target field, so the field below is
    // its only stored reference.
    view = Utils.findRequiredView(source, R.id.btn_new_feedback, "method 'onClick'");
    view2131296590 = view;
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
    // The target reference is dropped before any field is cleared, so a repeated call fails here
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnRight = null;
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

    // Detaching the listeners stops these views from holding the anonymous handlers, which in turn
    // hold the activity.
    view2131296745.setOnClickListener(null);
    view2131296745 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
  }
}
