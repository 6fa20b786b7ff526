/*
 * Binds the fill footer layout. Its views are inflated directly into a parent, and that parent
 * then acts as the root. inflate attaches the tree to the given ViewGroup and binds the parent.
 * bind looks up four descendants by id in a fixed order: the mask image, the content container,
 * the spacer text and the RichTextView. It throws and names the first one that is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichTextView;

public final class RichFooterFillLayoutBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent the views were inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgLetterMask;

  @NonNull
  public final ConstraintLayout layoutFooterContent;

  @NonNull
  public final TextView spaceView;

  @NonNull
  public final RichTextView tvFooterContent;

  private RichFooterFillLayoutBinding(@NonNull View rootView, @NonNull ImageView imgLetterMask,
      @NonNull ConstraintLayout layoutFooterContent, @NonNull TextView spaceView,
      @NonNull RichTextView tvFooterContent) {
    this.rootView = rootView;
    this.imgLetterMask = imgLetterMask;
    this.layoutFooterContent = layoutFooterContent;
    this.spaceView = spaceView;
    this.tvFooterContent = tvFooterContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RichFooterFillLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check, since @NonNull is only an annotation; a null is reported by parameter
    // name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent, so bind receives parent itself and finds the four children beneath it.
    inflater.inflate(R.layout.rich_footer_fill_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static RichFooterFillLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Example: if imgLetterMask and layoutFooterContent are present but space_view is missing, the
    // block breaks with id set to space_view, and that name goes into the message.
    missingId: {
      id = R.id.imgLetterMask;
      ImageView imgLetterMask = ViewBindings.findChildViewById(rootView, id);
      if (imgLetterMask == null) {
        break missingId;
      }

      id = R.id.layoutFooterContent;
      ConstraintLayout layoutFooterContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooterContent == null) {
        break missingId;
      }

      id = R.id.space_view;
      TextView spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.tvFooterContent;
      RichTextView tvFooterContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterContent == null) {
        break missingId;
      }

      // The root is not cast, so any View holding these four children is accepted.
      return new RichFooterFillLayoutBinding(rootView, imgLetterMask, layoutFooterContent,
          spaceView, tvFooterContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
