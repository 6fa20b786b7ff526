/*
 * Binds the rich image layout. Its views are inflated into a parent supplied by the caller, and
 * that parent then serves as the root. bind looks up the delete button, the rounded image and its
 * frame by id, in that order, and throws naming the first one absent. No cast is applied to the
 * root, so any View holding these three children can be bound.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.noober.background.view.BLImageView;

public final class RichImageLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BLImageView btnDeleteRes;

  @NonNull
  public final RoundImageView imageView;

  @NonNull
  public final ConstraintLayout richImageIvFrame;

  /**
   * Called only from bind, after each of the three lookups has succeeded.
   */
  private RichImageLayoutBinding(@NonNull View rootView, @NonNull BLImageView btnDeleteRes,
      @NonNull RoundImageView imageView, @NonNull ConstraintLayout richImageIvFrame) {
    this.rootView = rootView;
    this.btnDeleteRes = btnDeleteRes;
    this.imageView = imageView;
    this.richImageIvFrame = richImageIvFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RichImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null is rejected here by parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views hang under parent, which is why bind is called on parent.
    inflater.inflate(R.layout.rich_image_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static RichImageLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Example: a parent that lacks only rich_image_ivFrame passes the first two lookups, then
    // breaks with that frame id, which is reported.
    missingId: {
      id = R.id.btn_delete_res;
      BLImageView btnDeleteRes = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteRes == null) {
        break missingId;
      }

      id = R.id.imageView;
      RoundImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.rich_image_ivFrame;
      ConstraintLayout richImageIvFrame = ViewBindings.findChildViewById(rootView, id);
      if (richImageIvFrame == null) {
        break missingId;
      }

      return new RichImageLayoutBinding(rootView, btnDeleteRes, imageView, richImageIvFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
