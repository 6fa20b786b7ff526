/*
 * Binds invite_family_when_upload_dialog, whose root is a NestedScrollView. It exposes three
 * TextViews, a ConstraintLayout, a RecyclerView and a GradualPlayMomentCoverView. inflate builds
 * the tree without letting the inflater attach it and passes the root to bind. bind finds the six
 * children in a fixed order and throws a NullPointerException naming the first one absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.pig2019.dialog.GradualPlayMomentCoverView;

public final class InviteFamilyWhenUploadDialogBinding implements ViewBinding {
  /**
   * Exposed through getRoot as NestedScrollView, so callers can use scrolling methods without
   * casting.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final ConstraintLayout llDialog;

  @NonNull
  public final RecyclerView rvInvite;

  @NonNull
  public final GradualPlayMomentCoverView showCoverView;

  @NonNull
  public final TextView tvDialogTip;

  @NonNull
  public final TextView uploadShareNotifyCountTv;

  /**
   * Private, and called only by bind once all six children are known to be non-null.
   */
  private InviteFamilyWhenUploadDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btnSkip, @NonNull ConstraintLayout llDialog,
      @NonNull RecyclerView rvInvite, @NonNull GradualPlayMomentCoverView showCoverView,
      @NonNull TextView tvDialogTip, @NonNull TextView uploadShareNotifyCountTv) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.llDialog = llDialog;
    this.rvInvite = rvInvite;
    this.showCoverView = showCoverView;
    this.tvDialogTip = tvDialogTip;
    this.uploadShareNotifyCountTv = uploadShareNotifyCountTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteFamilyWhenUploadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteFamilyWhenUploadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the NestedScrollView root, never the parent.
    View root = inflater.inflate(R.layout.invite_family_when_upload_dialog, parent, false);
    // Attaching requires a non-null parent, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteFamilyWhenUploadDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.llDialog;
      ConstraintLayout llDialog = ViewBindings.findChildViewById(rootView, id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.rvInvite;
      RecyclerView rvInvite = ViewBindings.findChildViewById(rootView, id);
      if (rvInvite == null) {
        break missingId;
      }

      id = R.id.showCoverView;
      // The view at showCoverView must be a GradualPlayMomentCoverView or a subclass. Otherwise
      // the assignment throws ClassCastException rather than breaking to the missing-ID path.
      GradualPlayMomentCoverView showCoverView = ViewBindings.findChildViewById(rootView, id);
      if (showCoverView == null) {
        break missingId;
      }

      id = R.id.tvDialogTip;
      TextView tvDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTip == null) {
        break missingId;
      }

      id = R.id.upload_share_notify_count_tv;
      TextView uploadShareNotifyCountTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadShareNotifyCountTv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is given a root that is not a
      // NestedScrollView.
      return new InviteFamilyWhenUploadDialogBinding((NestedScrollView) rootView, btnSkip, llDialog,
          rvInvite, showCoverView, tvDialogTip, uploadShareNotifyCountTv);
    }
    // If rvInvite is absent, the third lookup breaks with id equal to R.id.rvInvite, and the
    // NullPointerException message carries that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
