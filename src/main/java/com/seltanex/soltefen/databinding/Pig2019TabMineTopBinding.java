/*
 * Binds the views of layout pig_2019_tab_mine_top, whose root must be a ConstraintLayout. The
 * inflate overloads inflate the layout and hand its root to bind. bind finds four required
 * children by ID in order and, with all present, builds an instance. The first absent ID ends in a
 * NullPointerException naming it.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.noober.background.view.BLTextView;

public final class Pig2019TabMineTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressImageView btnNotification;

  @NonNull
  public final ConstraintLayout tabMineTopRoot;

  @NonNull
  public final BLTextView tvBadge;

  @NonNull
  public final TextView tvTabMineUserInfo;

  @NonNull
  public final TextView tvTabMineUserName;

  private Pig2019TabMineTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressImageView btnNotification, @NonNull ConstraintLayout tabMineTopRoot,
      @NonNull BLTextView tvBadge, @NonNull TextView tvTabMineUserInfo,
      @NonNull TextView tvTabMineUserName) {
    this.rootView = rootView;
    this.btnNotification = btnNotification;
    this.tabMineTopRoot = tabMineTopRoot;
    this.tvBadge = tvBadge;
    this.tvTabMineUserInfo = tvTabMineUserInfo;
    this.tvTabMineUserName = tvTabMineUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pig2019TabMineTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pig2019TabMineTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so LayoutParams come from the root element's layout_ attributes;
    // attaching happens through addView below, only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.pig_2019_tab_mine_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pig2019TabMineTopBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the
    // block and its resource name is reported below.
    int id;
    missingId: {
      id = R.id.btn_notification;
      PressImageView btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      // tabMineTopRoot is the root itself, cast rather than looked up, because findChildViewById
      // skips the root view; it cannot be reported missing, and a root of another class fails here
      // with a ClassCastException.
      ConstraintLayout tabMineTopRoot = (ConstraintLayout) rootView;

      // Lookups continue in order after the root cast; with tvBadge absent, for example, the error
      // names tvBadge and the last two IDs are never searched.
      id = R.id.tvBadge;
      BLTextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_tab_mine_user_info;
      TextView tvTabMineUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTabMineUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_tab_mine_user_name;
      TextView tvTabMineUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvTabMineUserName == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so getRoot() and tabMineTopRoot return the
      // same object.
      return new Pig2019TabMineTopBinding((ConstraintLayout) rootView, btnNotification,
          tabMineTopRoot, tvBadge, tvTabMineUserInfo, tvTabMineUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
