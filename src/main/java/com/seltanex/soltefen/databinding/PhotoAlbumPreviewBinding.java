/*
 * Gives typed access to the photo_album_preview layout, a RelativeLayout root with nineteen IDed
 * child views: an AlbumView, an AlbumViewIndicator, a RecyclerView, two AppCompatButtons, an
 * AppCompatTextView, three LinearLayouts, one plain View and nine TextViews. inflate inflates the
 * layout unattached, optionally adds the root to parent and hands it to bind. bind resolves the
 * IDs in field order and either returns a binding whose fields are all non-null or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.raldevio.shop.ui.products.album.widgets.AlbumView;
import com.seltanex.soltefen.views.shop.photoalbum.preview.AlbumViewIndicator;

/**
 * A view binding for the {@code photo_album_preview} layout resource file.
 */
public final class PhotoAlbumPreviewBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot hands callers the concrete root type without a cast; bind
   * performs the cast once.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AlbumView albumView;

  /**
   * btnAdd and btnBuy are typed TextView, so only TextView API is reachable through them whatever
   * subclass the layout declares at these IDs.
   */
  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final LinearLayout photoAlbumBuyLeftLayout;

  @NonNull
  public final TextView photoAlbumBuyMessageLeft;

  /**
   * Declared as AppCompatTextView: the view found at this ID must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView photoAlbumCloseCoverList;

  @NonNull
  public final TextView photoAlbumPreviewBack;

  @NonNull
  public final TextView photoAlbumPreviewChangeCover;

  @NonNull
  public final TextView photoAlbumPreviewCoverHint;

  /**
   * The binding only references the RecyclerView; it sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView photoAlbumPreviewCoverList;

  @NonNull
  public final LinearLayout photoAlbumPreviewDateLayout;

  @NonNull
  public final TextView photoAlbumPreviewHint;

  /**
   * Declared as AppCompatButton, as is photoAlbumPreviewSave; a view at either ID that is not
   * inflated as an AppCompatButton fails the cast in bind.
   */
  @NonNull
  public final AppCompatButton photoAlbumPreviewImport;

  /**
   * Looked up separately from albumView; the binding does not link the indicator to the album.
   */
  @NonNull
  public final AlbumViewIndicator photoAlbumPreviewIndicator;

  @NonNull
  public final TextView photoAlbumPreviewMessage;

  @NonNull
  public final LinearLayout photoAlbumPreviewMessageLayout;

  @NonNull
  public final AppCompatButton photoAlbumPreviewSave;

  /**
   * Typed as plain View, so any view class at this ID satisfies bind.
   */
  @NonNull
  public final View photoAlbumPreviewSplitLine;

  @NonNull
  public final TextView photoAlbumPreviewText;

  /**
   * Private: instances come only from bind, and only after every argument was found.
   */
  private PhotoAlbumPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull AlbumView albumView, @NonNull TextView btnAdd, @NonNull TextView btnBuy,
      @NonNull LinearLayout photoAlbumBuyLeftLayout, @NonNull TextView photoAlbumBuyMessageLeft,
      @NonNull AppCompatTextView photoAlbumCloseCoverList,
      @NonNull TextView photoAlbumPreviewBack, @NonNull TextView photoAlbumPreviewChangeCover,
      @NonNull TextView photoAlbumPreviewCoverHint,
      @NonNull RecyclerView photoAlbumPreviewCoverList,
      @NonNull LinearLayout photoAlbumPreviewDateLayout, @NonNull TextView photoAlbumPreviewHint,
      @NonNull AppCompatButton photoAlbumPreviewImport,
      @NonNull AlbumViewIndicator photoAlbumPreviewIndicator,
      @NonNull TextView photoAlbumPreviewMessage,
      @NonNull LinearLayout photoAlbumPreviewMessageLayout,
      @NonNull AppCompatButton photoAlbumPreviewSave, @NonNull View photoAlbumPreviewSplitLine,
      @NonNull TextView photoAlbumPreviewText) {
    this.rootView = rootView;
    this.albumView = albumView;
    this.btnAdd = btnAdd;
    this.btnBuy = btnBuy;
    this.photoAlbumBuyLeftLayout = photoAlbumBuyLeftLayout;
    this.photoAlbumBuyMessageLeft = photoAlbumBuyMessageLeft;
    this.photoAlbumCloseCoverList = photoAlbumCloseCoverList;
    this.photoAlbumPreviewBack = photoAlbumPreviewBack;
    this.photoAlbumPreviewChangeCover = photoAlbumPreviewChangeCover;
    this.photoAlbumPreviewCoverHint = photoAlbumPreviewCoverHint;
    this.photoAlbumPreviewCoverList = photoAlbumPreviewCoverList;
    this.photoAlbumPreviewDateLayout = photoAlbumPreviewDateLayout;
    this.photoAlbumPreviewHint = photoAlbumPreviewHint;
    this.photoAlbumPreviewImport = photoAlbumPreviewImport;
    this.photoAlbumPreviewIndicator = photoAlbumPreviewIndicator;
    this.photoAlbumPreviewMessage = photoAlbumPreviewMessage;
    this.photoAlbumPreviewMessageLayout = photoAlbumPreviewMessageLayout;
    this.photoAlbumPreviewSave = photoAlbumPreviewSave;
    this.photoAlbumPreviewSplitLine = photoAlbumPreviewSplitLine;
    this.photoAlbumPreviewText = photoAlbumPreviewText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and its layout attributes are not
   * converted to a parent's LayoutParams.
   */
  @NonNull
  public static PhotoAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root; attaching here would
    // return parent instead and break the RelativeLayout cast in bind.
    View root = inflater.inflate(R.layout.photo_album_preview, parent, false);
    // Attaching is a separate addView step after inflation; with attachToParent true, a null
    // parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAlbumPreviewBinding bind(@NonNull View rootView) {
    // id holds the ID currently being looked up so the code after the labeled block can report it.
    int id;
    // Lookups run in field order and the first null breaks out, so later IDs are not searched;
    // e.g. a layout without btn_buy fails after album_view and btn_add resolve, and the message
    // names btn_buy.
    missingId: {
      id = R.id.album_view;
      AlbumView albumView = ViewBindings.findChildViewById(rootView, id);
      if (albumView == null) {
        break missingId;
      }

      id = R.id.btn_add;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.photo_album_buy_left_layout;
      LinearLayout photoAlbumBuyLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumBuyLeftLayout == null) {
        break missingId;
      }

      id = R.id.photo_album_buy_message_left;
      TextView photoAlbumBuyMessageLeft = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumBuyMessageLeft == null) {
        break missingId;
      }

      id = R.id.photo_album_close_cover_list;
      AppCompatTextView photoAlbumCloseCoverList = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumCloseCoverList == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_back;
      TextView photoAlbumPreviewBack = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewBack == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_change_cover;
      TextView photoAlbumPreviewChangeCover = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewChangeCover == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_cover_hint;
      TextView photoAlbumPreviewCoverHint = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewCoverHint == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_cover_list;
      RecyclerView photoAlbumPreviewCoverList = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewCoverList == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_date_layout;
      LinearLayout photoAlbumPreviewDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewDateLayout == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_hint;
      TextView photoAlbumPreviewHint = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewHint == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_import;
      AppCompatButton photoAlbumPreviewImport = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewImport == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_indicator;
      AlbumViewIndicator photoAlbumPreviewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewIndicator == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_message;
      TextView photoAlbumPreviewMessage = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewMessage == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_message_layout;
      LinearLayout photoAlbumPreviewMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewMessageLayout == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_save;
      AppCompatButton photoAlbumPreviewSave = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewSave == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_split_line;
      View photoAlbumPreviewSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewSplitLine == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_text;
      TextView photoAlbumPreviewText = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewText == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the RelativeLayout cast throws
      // ClassCastException if the root is another type.
      return new PhotoAlbumPreviewBinding((RelativeLayout) rootView, albumView, btnAdd, btnBuy,
          photoAlbumBuyLeftLayout, photoAlbumBuyMessageLeft, photoAlbumCloseCoverList,
          photoAlbumPreviewBack, photoAlbumPreviewChangeCover, photoAlbumPreviewCoverHint,
          photoAlbumPreviewCoverList, photoAlbumPreviewDateLayout, photoAlbumPreviewHint,
          photoAlbumPreviewImport, photoAlbumPreviewIndicator, photoAlbumPreviewMessage,
          photoAlbumPreviewMessageLayout, photoAlbumPreviewSave, photoAlbumPreviewSplitLine,
          photoAlbumPreviewText);
    }
    // getResourceName turns the int ID into a full package:type/entry name; it throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is returned, so every public field can stay non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
