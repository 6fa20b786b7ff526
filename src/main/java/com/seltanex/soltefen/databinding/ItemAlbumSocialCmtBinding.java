/*
 * Binds item_album_social_cmt, exposing three TextViews, a plain View and its BLConstraintLayout
 * root. inflate produces the tree and delegates to bind. bind looks up the four children in order,
 * takes the root by casting rather than by lookup, and throws naming the first missing ID.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLConstraintLayout;

/**
 * Binding for item_album_social_cmt. bravavanCmtsItemRoot and rootView are the same
 * BLConstraintLayout.
 */
public final class ItemAlbumSocialCmtBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as BLConstraintLayout rather than plain View.
   */
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final TextView bravavanCmtsItemCmtTv;

  @NonNull
  public final TextView bravavanCmtsItemNameTv;

  @NonNull
  public final BLConstraintLayout bravavanCmtsItemRoot;

  @NonNull
  public final TextView bravavanCmtsItemTimeTv;

  /**
   * Typed as plain View, so any view class is accepted at bottom_line.
   */
  @NonNull
  public final View bottomLine;

  private ItemAlbumSocialCmtBinding(@NonNull BLConstraintLayout rootView,
      @NonNull TextView bravavanCmtsItemCmtTv, @NonNull TextView bravavanCmtsItemNameTv,
      @NonNull BLConstraintLayout bravavanCmtsItemRoot,
      @NonNull TextView bravavanCmtsItemTimeTv, @NonNull View bottomLine) {
    this.rootView = rootView;
    this.bravavanCmtsItemCmtTv = bravavanCmtsItemCmtTv;
    this.bravavanCmtsItemNameTv = bravavanCmtsItemNameTv;
    this.bravavanCmtsItemRoot = bravavanCmtsItemRoot;
    this.bravavanCmtsItemTimeTv = bravavanCmtsItemTimeTv;
    this.bottomLine = bottomLine;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumSocialCmtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumSocialCmtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind receives the BLConstraintLayout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.item_album_social_cmt, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumSocialCmtBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block to the shared throw, and success returns from
    // inside it.
    missingId: {
      id = R.id.bravavan_cmts_item_cmt_tv;
      TextView bravavanCmtsItemCmtTv = ViewBindings.findChildViewById(rootView, id);
      if (bravavanCmtsItemCmtTv == null) {
        break missingId;
      }

      id = R.id.bravavan_cmts_item_name_tv;
      TextView bravavanCmtsItemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (bravavanCmtsItemNameTv == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root is taken by casting. This step
      // sets no id and cannot break, but a root of another class throws ClassCastException.
      BLConstraintLayout bravavanCmtsItemRoot = (BLConstraintLayout) rootView;

      id = R.id.bravavan_cmts_item_time_tv;
      TextView bravavanCmtsItemTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (bravavanCmtsItemTimeTv == null) {
        break missingId;
      }

      // Checked after the cast, so a missing bottom_line is reported only when all three TextViews
      // were found.
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // Both the rootView and bravavanCmtsItemRoot arguments receive the same view.
      return new ItemAlbumSocialCmtBinding((BLConstraintLayout) rootView, bravavanCmtsItemCmtTv,
          bravavanCmtsItemNameTv, bravavanCmtsItemRoot, bravavanCmtsItemTimeTv, bottomLine);
    }
    // If bravavan_cmts_item_time_tv is absent, id was last set to that ID before the break. The
    // cast step in between does not change which name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
