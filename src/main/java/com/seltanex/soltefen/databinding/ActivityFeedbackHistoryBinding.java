/*
 * Binds the views of the feedback history layout to typed fields, so callers reach each view
 * without their own lookups. A caller either inflates the layout through one of the two inflate
 * overloads, which both end in bind, or passes an already inflated root straight to bind. bind
 * looks up fifteen child views by id in a fixed order. It stops at the first absent one and throws
 * with that id's resource name. An instance is built only from a complete set of views, and its
 * fields are final, so they stay fixed for the binding's life.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.MyInfo.feedback.FeedbackHotIssueView;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.webview.ProgressWebView;

public final class ActivityFeedbackHistoryBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed through getRoot as a RelativeLayout, the
   * type bind casts it to.
   */
  private final RelativeLayout rootView;

  public final ImageView bgHeader;

  public final PressTextView btnNewFeedback;

  public final ConstraintLayout clNewFeedback;

  public final ConstraintLayout clTopHeader;

  public final TextView emptyMessage;

  public final FrameLayout feedback4UninstallReasonZ;

  public final FrameLayout flWebview;

  public final ImageView ivHeadMask;

  public final LinearLayout llAssistants;

  public final RecyclerView recyclerView;

  public final FeedbackHotIssueView vHotIssue;

  /**
   * Holds the view found under R.id.vip_detail_back_btn; the field name and the id name differ, so
   * trace it in the layout by the id.
   */
  public final PressImageView cyteTroBackBtn;

  /**
   * Holds the view found under R.id.vip_detail_right_tv.
   */
  public final TextView cyteTroRightTv;

  /**
   * Holds the view found under R.id.vip_detail_title_tv.
   */
  public final TextView cyteTroTitleTv;

  public final ProgressWebView webView;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present.
   */
  private ActivityFeedbackHistoryBinding(RelativeLayout rootView, ImageView bgHeader,
      PressTextView btnNewFeedback, ConstraintLayout clNewFeedback,
      ConstraintLayout clTopHeader, TextView emptyMessage, FrameLayout feedback4UninstallReasonZ,
      FrameLayout flWebview, ImageView ivHeadMask, LinearLayout llAssistants,
      RecyclerView recyclerView, FeedbackHotIssueView vHotIssue, PressImageView cyteTroBackBtn,
      TextView cyteTroRightTv, TextView cyteTroTitleTv, ProgressWebView webView) {
    this.rootView = rootView;
    this.bgHeader = bgHeader;
    this.btnNewFeedback = btnNewFeedback;
    this.clNewFeedback = clNewFeedback;
    this.clTopHeader = clTopHeader;
    this.emptyMessage = emptyMessage;
    this.feedback4UninstallReasonZ = feedback4UninstallReasonZ;
    this.flWebview = flWebview;
    this.ivHeadMask = ivHeadMask;
    this.llAssistants = llAssistants;
    this.recyclerView = recyclerView;
    this.vHotIssue = vHotIssue;
    this.cyteTroBackBtn = cyteTroBackBtn;
    this.cyteTroRightTv = cyteTroRightTv;
    this.cyteTroTitleTv = cyteTroTitleTv;
    this.webView = webView;
  }

  @Override
  public RelativeLayout getRoot() {
    // Returns the same root object bind received, narrowed to RelativeLayout so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout params from a parent and
    // is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so the parent only supplies
    // layout params and the add happens explicitly below; parent must be non-null whenever
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_feedback_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Child lookup happens after any attach, so a missing view throws from bind with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step stores the id before looking it up, so a null result breaks out carrying that id;
    // with bg_header present but btn_new_feedback absent, id ends as R.id.btn_new_feedback and the
    // later lookups are skipped.
    missingId: {
      id = R.id.bg_header;
      // findChildViewById searches the descendants of rootView, so a view nested inside any inner
      // container is still found.
      ImageView bgHeader = ViewBindings.findChildViewById(rootView, id);
      if (bgHeader == null) {
        break missingId;
      }

      id = R.id.btn_new_feedback;
      PressTextView btnNewFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnNewFeedback == null) {
        break missingId;
      }

      id = R.id.cl_new_feedback;
      ConstraintLayout clNewFeedback = ViewBindings.findChildViewById(rootView, id);
      if (clNewFeedback == null) {
        break missingId;
      }

      id = R.id.cl_top_header;
      ConstraintLayout clTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (clTopHeader == null) {
        break missingId;
      }

      id = R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.feedback_4_uninstall_reason_z;
      FrameLayout feedback4UninstallReasonZ = ViewBindings.findChildViewById(rootView, id);
      if (feedback4UninstallReasonZ == null) {
        break missingId;
      }

      id = R.id.fl_webview;
      FrameLayout flWebview = ViewBindings.findChildViewById(rootView, id);
      if (flWebview == null) {
        break missingId;
      }

      id = R.id.iv_head_mask;
      ImageView ivHeadMask = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadMask == null) {
        break missingId;
      }

      id = R.id.ll_assistants;
      LinearLayout llAssistants = ViewBindings.findChildViewById(rootView, id);
      if (llAssistants == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.v_hot_issue;
      FeedbackHotIssueView vHotIssue = ViewBindings.findChildViewById(rootView, id);
      if (vHotIssue == null) {
        break missingId;
      }

      id = R.id.vip_detail_back_btn;
      PressImageView cyteTroBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (cyteTroBackBtn == null) {
        break missingId;
      }

      id = R.id.vip_detail_right_tv;
      TextView cyteTroRightTv = ViewBindings.findChildViewById(rootView, id);
      if (cyteTroRightTv == null) {
        break missingId;
      }

      id = R.id.vip_detail_title_tv;
      TextView cyteTroTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (cyteTroTitleTv == null) {
        break missingId;
      }

      id = R.id.web_view;
      ProgressWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout,
      // even when every view was found.
      return new ActivityFeedbackHistoryBinding((RelativeLayout) rootView, bgHeader,
          btnNewFeedback, clNewFeedback, clTopHeader, emptyMessage, feedback4UninstallReasonZ,
          flWebview, ivHeadMask, llAssistants, recyclerView, vHotIssue, cyteTroBackBtn,
          cyteTroRightTv, cyteTroTitleTv, webView);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message
    // points to the layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
