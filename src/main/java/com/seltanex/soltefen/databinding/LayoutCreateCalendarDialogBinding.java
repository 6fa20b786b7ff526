/*
 * Binds the nine views of the create-calendar dialog layout, whose root is a BLConstraintLayout.
 * inflate builds the layout as a standalone root, adds it to parent only when asked, and passes
 * that root to bind. bind resolves every ID in a fixed order, from album_local_photo to
 * view_space. It either returns a binding holding all nine views or throws, naming the first one
 * that was not found. Callers reach the widgets through the public fields and the root through
 * getRoot.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.home.list.views.MainCalendarAlbumLayout;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class LayoutCreateCalendarDialogBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  /**
   * This field is typed as MainCalendarAlbumLayout, so the view under album_local_photo must be
   * that class or a subclass, or the typed lookup fails with a ClassCastException.
   */
  @NonNull
  public final MainCalendarAlbumLayout albumLocalPhoto;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BLLinearLayout llDairyContent;

  @NonNull
  public final CardView shadowDairy;

  /**
   * This card and shadowDairy share the type CardView but have distinct IDs, so each must be
   * present under its own ID.
   */
  @NonNull
  public final CardView shadowPhoto;

  @NonNull
  public final TextView tvDairyContent;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final BLTextView tvPhotoCount;

  /**
   * Declared as a plain View, so any view type under view_space satisfies the lookup.
   */
  @NonNull
  public final View viewSpace;

  private LayoutCreateCalendarDialogBinding(@NonNull BLConstraintLayout rootView,
      @NonNull MainCalendarAlbumLayout albumLocalPhoto, @NonNull ImageView btnClose,
      @NonNull BLLinearLayout llDairyContent, @NonNull CardView shadowDairy,
      @NonNull CardView shadowPhoto, @NonNull TextView tvDairyContent,
      @NonNull TextView tvDialogTitle, @NonNull BLTextView tvPhotoCount, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.albumLocalPhoto = albumLocalPhoto;
    this.btnClose = btnClose;
    this.llDairyContent = llDairyContent;
    this.shadowDairy = shadowDairy;
    this.shadowPhoto = shadowPhoto;
    this.tvDairyContent = tvDairyContent;
    this.tvDialogTitle = tvDialogTitle;
    this.tvPhotoCount = tvPhotoCount;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateCalendarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attachment, leaving the caller to place
    // the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateCalendarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent only shapes the layout parameters, and attaching
    // happens below when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_create_calendar_dialog, parent, false);
    if (attachToParent) {
      // This requires parent to be non-null whenever attachToParent is true; otherwise addView is
      // called on null and throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateCalendarDialogBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in declaration order, and a break at any step skips the rest, so only
    // the first missing ID is reported. For example, a layout lacking both shadow_dairy and
    // tv_photo_count reports shadow_dairy.
    missingId: {
      id = R.id.album_local_photo;
      MainCalendarAlbumLayout albumLocalPhoto = ViewBindings.findChildViewById(rootView, id);
      if (albumLocalPhoto == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ll_dairy_content;
      BLLinearLayout llDairyContent = ViewBindings.findChildViewById(rootView, id);
      if (llDairyContent == null) {
        break missingId;
      }

      id = R.id.shadow_dairy;
      CardView shadowDairy = ViewBindings.findChildViewById(rootView, id);
      if (shadowDairy == null) {
        break missingId;
      }

      id = R.id.shadow_photo;
      CardView shadowPhoto = ViewBindings.findChildViewById(rootView, id);
      if (shadowPhoto == null) {
        break missingId;
      }

      id = R.id.tv_dairy_content;
      TextView tvDairyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDairyContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_photo_count;
      BLTextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // The BLConstraintLayout cast is applied last, so a wrongly typed root surfaces as a
      // ClassCastException only once every child has been found.
      return new LayoutCreateCalendarDialogBinding((BLConstraintLayout) rootView, albumLocalPhoto,
          btnClose, llDairyContent, shadowDairy, shadowPhoto, tvDairyContent, tvDialogTitle,
          tvPhotoCount, viewSpace);
    }
    // The message carries the resolved resource name rather than the raw integer, so the failing
    // ID can be read directly from the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
