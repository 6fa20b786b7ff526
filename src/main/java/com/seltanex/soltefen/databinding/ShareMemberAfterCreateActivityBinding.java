/*
 * Binds the share_member_after_create_activity layout, a LinearLayout root with a custom pressable
 * text view, a RecyclerView and a title text view. A screen can get it by inflating here or by
 * passing an existing root to bind. Either way, bind must find all three children, or it throws a
 * NullPointerException carrying the missing view's resource name.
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

public final class ShareMemberAfterCreateActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressTextView shareMemberAfterCreateBtn;

  @NonNull
  public final RecyclerView shareMemberAfterCreateRv;

  @NonNull
  public final TextView shareMemberAfterCreateTitle;

  private ShareMemberAfterCreateActivityBinding(@NonNull LinearLayout rootView,
      @NonNull PressTextView shareMemberAfterCreateBtn,
      @NonNull RecyclerView shareMemberAfterCreateRv, @NonNull TextView shareMemberAfterCreateTitle) {
    this.rootView = rootView;
    this.shareMemberAfterCreateBtn = shareMemberAfterCreateBtn;
    this.shareMemberAfterCreateRv = shareMemberAfterCreateRv;
    this.shareMemberAfterCreateTitle = shareMemberAfterCreateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareMemberAfterCreateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no container; the caller decides where the detached root is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareMemberAfterCreateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so the view given to bind is the layout
    // root and never the parent.
    View root = inflater.inflate(R.layout.share_member_after_create_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareMemberAfterCreateActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The found view is cast to each local's declared type, so an id tied to another widget class
    // throws ClassCastException rather than breaking out. Only a null result takes the break path.
    missingId: {
      id = R.id.share_member_after_create_btn;
      PressTextView shareMemberAfterCreateBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareMemberAfterCreateBtn == null) {
        break missingId;
      }

      id = R.id.share_member_after_create_rv;
      RecyclerView shareMemberAfterCreateRv = ViewBindings.findChildViewById(rootView, id);
      if (shareMemberAfterCreateRv == null) {
        break missingId;
      }

      id = R.id.share_member_after_create_title;
      TextView shareMemberAfterCreateTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareMemberAfterCreateTitle == null) {
        break missingId;
      }

      return new ShareMemberAfterCreateActivityBinding((LinearLayout) rootView,
          shareMemberAfterCreateBtn, shareMemberAfterCreateRv, shareMemberAfterCreateTitle);
    }
    // id still holds the failed lookup, so getResourceName turns it into the readable name shown
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
