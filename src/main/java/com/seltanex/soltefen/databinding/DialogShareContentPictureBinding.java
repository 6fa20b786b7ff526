/*
 * Wraps the inflated R.layout.dialog_share_content_picture tree, a ConstraintLayout root with one
 * ImageView and three TextViews. inflate creates the tree and hands it to bind. bind resolves the
 * four children by id in a fixed order and constructs the binding only if all four exist. When a
 * child is absent, bind throws instead of returning a partial object.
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

public final class DialogShareContentPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPicture;

  @NonNull
  public final TextView tvMoreNum;

  @NonNull
  public final TextView tvPictureDesc;

  @NonNull
  public final TextView tvPictureType;

  /**
   * Private, so a binding exists only after bind has found every child.
   */
  private DialogShareContentPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPicture, @NonNull TextView tvMoreNum, @NonNull TextView tvPictureDesc,
      @NonNull TextView tvPictureType) {
    this.rootView = rootView;
    this.imgPicture = imgPicture;
    this.tvMoreNum = tvMoreNum;
    this.tvPictureDesc = tvPictureDesc;
    this.tvPictureType = tvPictureType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareContentPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareContentPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root instead of parent. parent, if
    // non-null, still decides the root's layout params.
    View root = inflater.inflate(R.layout.dialog_share_content_picture, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareContentPictureBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id always holds the id of the current lookup, so a break reports exactly the child that was
    // not found. With both tv_more_num and tv_picture_desc missing, the message names tv_more_num,
    // because it is checked first.
    missingId: {
      id = R.id.img_picture;
      ImageView imgPicture = ViewBindings.findChildViewById(rootView, id);
      if (imgPicture == null) {
        break missingId;
      }

      id = R.id.tv_more_num;
      TextView tvMoreNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreNum == null) {
        break missingId;
      }

      id = R.id.tv_picture_desc;
      TextView tvPictureDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureDesc == null) {
        break missingId;
      }

      id = R.id.tv_picture_type;
      TextView tvPictureType = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureType == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a ConstraintLayout.
      return new DialogShareContentPictureBinding((ConstraintLayout) rootView, imgPicture,
          tvMoreNum, tvPictureDesc, tvPictureType);
    }
    // Produces a name such as com.seltanex.soltefen:id/img_picture for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
