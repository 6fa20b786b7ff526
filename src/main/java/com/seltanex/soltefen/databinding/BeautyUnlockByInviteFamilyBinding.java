package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.noober.background.view.BLLinearLayout;

public final class BeautyUnlockByInviteFamilyBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final PressTextView btnInvite;

  private BeautyUnlockByInviteFamilyBinding(@NonNull BLLinearLayout rootView,
      @NonNull PressTextView btnInvite) {
    this.rootView = rootView;
    this.btnInvite = btnInvite;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeautyUnlockByInviteFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeautyUnlockByInviteFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached by the inflater; with attachToParent true the caller must pass a
    // non-null parent.
    View root = inflater.inflate(R.layout.beauty_unlock_by_invite_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeautyUnlockByInviteFamilyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      PressTextView btnInvite = ViewBindings.findChildViewById(rootView, R.id.btnInvite);
      if (btnInvite == null) {
        id = R.id.btnInvite;
        break missingId;
      }

      // The cast requires a BLLinearLayout root; a root of any other class throws
      // ClassCastException.
      return new BeautyUnlockByInviteFamilyBinding((BLLinearLayout) rootView, btnInvite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
