/*
 * Binds the activity_invite_with_wechat layout, whose root is a ConstraintLayout, to six typed
 * child view fields. Both inflate overloads inflate the layout without attaching it, optionally
 * add it to the parent, and then call bind; bind can also be given an already inflated root
 * directly. bind returns a binding only when all six IDs are found and otherwise throws a
 * NullPointerException naming the first missing ID.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivityInviteWithWechatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView inviteTitleTipsTv;

  @NonNull
  public final TextView inviteTitleTv;

  /**
   * Declared as TextView, so the layout may use any TextView subclass under this ID.
   */
  @NonNull
  public final TextView inviteWithWechatSkipBtn;

  @NonNull
  public final PressTextView laterBtn;

  @NonNull
  public final PressTextView sendBtn;

  @NonNull
  public final ImageView sendIv;

  /**
   * Reachable only from bind; three TextView and two PressTextView parameters share types, so
   * their order must match the call in bind exactly.
   */
  private ActivityInviteWithWechatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView inviteTitleTipsTv, @NonNull TextView inviteTitleTv,
      @NonNull TextView inviteWithWechatSkipBtn, @NonNull PressTextView laterBtn,
      @NonNull PressTextView sendBtn, @NonNull ImageView sendIv) {
    this.rootView = rootView;
    this.inviteTitleTipsTv = inviteTitleTipsTv;
    this.inviteTitleTv = inviteTitleTv;
    this.inviteWithWechatSkipBtn = inviteWithWechatSkipBtn;
    this.laterBtn = laterBtn;
    this.sendBtn = sendBtn;
    this.sendIv = sendIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteWithWechatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteWithWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent; attaching
    // happens below only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_invite_with_wechat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteWithWechatBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // On the first null lookup, break leaves id at the failed ID for the message below, and the
    // remaining views are not looked up.
    missingId: {
      id = R.id.invite_title_tips_tv;
      TextView inviteTitleTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (inviteTitleTipsTv == null) {
        break missingId;
      }

      id = R.id.invite_title_tv;
      TextView inviteTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (inviteTitleTv == null) {
        break missingId;
      }

      id = R.id.invite_with_wechat_skip_btn;
      TextView inviteWithWechatSkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteWithWechatSkipBtn == null) {
        break missingId;
      }

      id = R.id.later_btn;
      PressTextView laterBtn = ViewBindings.findChildViewById(rootView, id);
      if (laterBtn == null) {
        break missingId;
      }

      id = R.id.send_btn;
      PressTextView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.send_iv;
      ImageView sendIv = ViewBindings.findChildViewById(rootView, id);
      if (sendIv == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the given root is not a ConstraintLayout, even
      // when every child was found.
      return new ActivityInviteWithWechatBinding((ConstraintLayout) rootView, inviteTitleTipsTv,
          inviteTitleTv, inviteWithWechatSkipBtn, laterBtn, sendBtn, sendIv);
    }
    // For example, a root lacking send_iv yields a message ending in :id/send_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
