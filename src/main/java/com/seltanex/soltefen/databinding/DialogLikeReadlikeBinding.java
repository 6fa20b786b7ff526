/*
 * Wraps the dialog_like_readlike layout: a LinearLayout root holding two TextViews. inflate
 * creates the tree and hands it to bind, which resolves both children by ID and returns the holder
 * only when both exist. Each field is final, so a holder keeps the views it was built with.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class DialogLikeReadlikeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView likeDialogLikeBtn;

  @NonNull
  public final TextView likeDialogRedlikeBtn;

  private DialogLikeReadlikeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView likeDialogLikeBtn, @NonNull TextView likeDialogRedlikeBtn) {
    this.rootView = rootView;
    this.likeDialogLikeBtn = likeDialogLikeBtn;
    this.likeDialogRedlikeBtn = likeDialogRedlikeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLikeReadlikeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent, the root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLikeReadlikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_like_readlike, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLikeReadlikeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label block turns any failed lookup into a jump to the throw, with id still naming that
    // lookup.
    missingId: {
      id = R.id.like_dialog_likeBtn;
      TextView likeDialogLikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (likeDialogLikeBtn == null) {
        break missingId;
      }

      // If only this view is absent, the first check passes and id is left at
      // like_dialog_redlikeBtn for the message.
      id = R.id.like_dialog_redlikeBtn;
      TextView likeDialogRedlikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (likeDialogRedlikeBtn == null) {
        break missingId;
      }

      // The cast assumes the top element is a LinearLayout.
      return new DialogLikeReadlikeBinding((LinearLayout) rootView, likeDialogLikeBtn,
          likeDialogRedlikeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
