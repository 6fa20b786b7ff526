/*
 * Binds the share_member_to_other_activity layout: a LinearLayout root with a pressable custom
 * text view, a RecyclerView, a skip text view and two heading text views. inflate creates the root
 * and hands it to bind. bind requires all five children and throws a NullPointerException with the
 * missing view's resource name when one is not found. Fields are final and set once in the private
 * constructor, so a binding never changes which views it points to.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ShareMemberToOtherActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressTextView shareMemberToOtherBtn;

  @NonNull
  public final RecyclerView shareMemberToOtherRv;

  @NonNull
  public final TextView shareMemberToOtherSkipBtn;

  @NonNull
  public final TextView shareMemberToOtherSubTitle;

  @NonNull
  public final TextView shareMemberToOtherTitle;

  private ShareMemberToOtherActivityBinding(@NonNull LinearLayout rootView,
      @NonNull PressTextView shareMemberToOtherBtn, @NonNull RecyclerView shareMemberToOtherRv,
      @NonNull TextView shareMemberToOtherSkipBtn, @NonNull TextView shareMemberToOtherSubTitle,
      @NonNull TextView shareMemberToOtherTitle) {
    this.rootView = rootView;
    this.shareMemberToOtherBtn = shareMemberToOtherBtn;
    this.shareMemberToOtherRv = shareMemberToOtherRv;
    this.shareMemberToOtherSkipBtn = shareMemberToOtherSkipBtn;
    this.shareMemberToOtherSubTitle = shareMemberToOtherSubTitle;
    this.shareMemberToOtherTitle = shareMemberToOtherTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareMemberToOtherActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root comes back detached with no layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareMemberToOtherActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root even when parent is given. parent
    // then only shapes layout params; the later addView is what attaches the root, and that call
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.share_member_to_other_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareMemberToOtherActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups go button, list, skip, subtitle, then title. If the subtitle is missing, three views
    // have been found, id is R.id.share_member_to_other_sub_title after the break, and the title
    // is never looked up.
    missingId: {
      id = R.id.share_member_to_other_btn;
      PressTextView shareMemberToOtherBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareMemberToOtherBtn == null) {
        break missingId;
      }

      id = R.id.share_member_to_other_rv;
      RecyclerView shareMemberToOtherRv = ViewBindings.findChildViewById(rootView, id);
      if (shareMemberToOtherRv == null) {
        break missingId;
      }

      id = R.id.share_member_to_other_skip_btn;
      TextView shareMemberToOtherSkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareMemberToOtherSkipBtn == null) {
        break missingId;
      }

      id = R.id.share_member_to_other_sub_title;
      TextView shareMemberToOtherSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareMemberToOtherSubTitle == null) {
        break missingId;
      }

      id = R.id.share_member_to_other_title;
      TextView shareMemberToOtherTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareMemberToOtherTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new ShareMemberToOtherActivityBinding((LinearLayout) rootView, shareMemberToOtherBtn,
          shareMemberToOtherRv, shareMemberToOtherSkipBtn, shareMemberToOtherSubTitle,
          shareMemberToOtherTitle);
    }
    // The message is the fixed prefix joined to the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
