/*
 * Binds a ConstraintLayout-rooted item layout (R.layout.n_tag_detail_album_item) to three
 * VideoStateRoundNoGoneImageView children and a plain divider View. inflate creates the tree and
 * hands it to bind. bind also serves already-inflated views, for example in a reused list row.
 * bind looks up each child in a fixed order and returns a binding only when all four exist.
 * Otherwise it throws naming the first ID that was not found.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.VideoStateRoundNoGoneImageView;

public final class NTagDetailAlbumItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoStateRoundNoGoneImageView nTagDetailAlbumItemIv1;

  @NonNull
  public final VideoStateRoundNoGoneImageView nTagDetailAlbumItemIv2;

  @NonNull
  public final VideoStateRoundNoGoneImageView nTagDetailAlbumItemIv3;

  /**
   * Typed as plain View, so bind accepts any view class under this ID.
   */
  @NonNull
  public final View nTagDetailAlbumItemLeftDivider;

  private NTagDetailAlbumItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoStateRoundNoGoneImageView nTagDetailAlbumItemIv1,
      @NonNull VideoStateRoundNoGoneImageView nTagDetailAlbumItemIv2,
      @NonNull VideoStateRoundNoGoneImageView nTagDetailAlbumItemIv3,
      @NonNull View nTagDetailAlbumItemLeftDivider) {
    this.rootView = rootView;
    this.nTagDetailAlbumItemIv1 = nTagDetailAlbumItemIv1;
    this.nTagDetailAlbumItemIv2 = nTagDetailAlbumItemIv2;
    this.nTagDetailAlbumItemIv3 = nTagDetailAlbumItemIv3;
    this.nTagDetailAlbumItemLeftDivider = nTagDetailAlbumItemLeftDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NTagDetailAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means XML layout params of the root stay unresolved until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NTagDetailAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout params. Attaching is done separately below, so a
    // true attachToParent needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.n_tag_detail_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NTagDetailAlbumItemBinding bind(@NonNull View rootView) {
    // id keeps the last attempted ID so the code after the block can report which one was missing.
    int id;
    missingId: {
      id = R.id.n_tag_detail_album_item_iv1;
      // Returns null when no descendant has this ID or its type does not match the assignment. The
      // null check then breaks out.
      VideoStateRoundNoGoneImageView nTagDetailAlbumItemIv1 = ViewBindings.findChildViewById(rootView, id);
      if (nTagDetailAlbumItemIv1 == null) {
        break missingId;
      }

      id = R.id.n_tag_detail_album_item_iv2;
      VideoStateRoundNoGoneImageView nTagDetailAlbumItemIv2 = ViewBindings.findChildViewById(rootView, id);
      if (nTagDetailAlbumItemIv2 == null) {
        break missingId;
      }

      id = R.id.n_tag_detail_album_item_iv3;
      VideoStateRoundNoGoneImageView nTagDetailAlbumItemIv3 = ViewBindings.findChildViewById(rootView, id);
      if (nTagDetailAlbumItemIv3 == null) {
        break missingId;
      }

      id = R.id.n_tag_detail_album_item_left_divider;
      View nTagDetailAlbumItemLeftDivider = ViewBindings.findChildViewById(rootView, id);
      if (nTagDetailAlbumItemLeftDivider == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all four lookups succeed, so a missing
      // child is reported before a wrong root type.
      return new NTagDetailAlbumItemBinding((ConstraintLayout) rootView, nTagDetailAlbumItemIv1,
          nTagDetailAlbumItemIv2, nTagDetailAlbumItemIv3, nTagDetailAlbumItemLeftDivider);
    }
    // If iv1 and iv2 are found but iv3 is not, id equals R.id.n_tag_detail_album_item_iv3 and its
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
