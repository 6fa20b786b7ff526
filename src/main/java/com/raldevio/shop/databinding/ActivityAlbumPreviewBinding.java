/*
 * Binds the activity_album_preview layout. The inflate methods create the view tree, and bind
 * finds each of twenty-one required children by id. Only when all of them are present does the
 * private constructor store them in final fields next to the RelativeLayout root. Callers use
 * inflate for a new tree or bind for one already inflated, then read the public fields directly. A
 * missing child stops binding with a NullPointerException that names the resource, so a partly
 * filled binding is never returned.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;
import com.raldevio.shop.ui.products.album.widgets.AlbumView;
import com.raldevio.shop.ui.products.album.widgets.AlbumViewIndicator;
import com.raldevio.shop.ui.widgets.PressTextView;

public final class ActivityAlbumPreviewBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot(), which returns it typed as RelativeLayout
   * rather than View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AlbumView albumView;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final LinearLayout photoAlbumBuyLeftLayout;

  @NonNull
  public final TextView photoAlbumBuyMessageLeft;

  @NonNull
  public final TextView photoAlbumBuyMessageLeftSub;

  @NonNull
  public final PressTextView photoAlbumCloseCoverList;

  @NonNull
  public final PressTextView photoAlbumPreviewBack;

  @NonNull
  public final PressTextView photoAlbumPreviewChangeCover;

  @NonNull
  public final TextView photoAlbumPreviewCoverHint;

  @NonNull
  public final LinearLayout photoAlbumPreviewCoverHintRoot;

  @NonNull
  public final RecyclerView photoAlbumPreviewCoverList;

  @NonNull
  public final LinearLayout photoAlbumPreviewDateLayout;

  @NonNull
  public final TextView photoAlbumPreviewHint;

  @NonNull
  public final AppCompatButton photoAlbumPreviewImport;

  @NonNull
  public final AlbumViewIndicator photoAlbumPreviewIndicator;

  @NonNull
  public final TextView photoAlbumPreviewMessage;

  @NonNull
  public final LinearLayout photoAlbumPreviewMessageLayout;

  @NonNull
  public final AppCompatButton photoAlbumPreviewSave;

  @NonNull
  public final View photoAlbumPreviewSplitLine;

  @NonNull
  public final TextView photoAlbumPreviewText;

  /**
   * Private so that instances come only from bind(), after every lookup has succeeded. The
   * argument order here must match the call in bind() exactly: several parameters share the
   * TextView and LinearLayout types, and a swap would still compile.
   */
  private ActivityAlbumPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull AlbumView albumView, @NonNull TextView btnAdd, @NonNull TextView btnBuy,
      @NonNull LinearLayout photoAlbumBuyLeftLayout, @NonNull TextView photoAlbumBuyMessageLeft,
      @NonNull TextView photoAlbumBuyMessageLeftSub,
      @NonNull PressTextView photoAlbumCloseCoverList,
      @NonNull PressTextView photoAlbumPreviewBack,
      @NonNull PressTextView photoAlbumPreviewChangeCover,
      @NonNull TextView photoAlbumPreviewCoverHint,
      @NonNull LinearLayout photoAlbumPreviewCoverHintRoot,
      @NonNull RecyclerView photoAlbumPreviewCoverList,
      @NonNull LinearLayout photoAlbumPreviewDateLayout, @NonNull TextView photoAlbumPreviewHint,
      @NonNull AppCompatButton photoAlbumPreviewImport,
      @NonNull AlbumViewIndicator photoAlbumPreviewIndicator,
      @NonNull TextView photoAlbumPreviewMessage, @NonNull LinearLayout photoAlbumPreviewMessageLayout,
      @NonNull AppCompatButton photoAlbumPreviewSave, @NonNull View photoAlbumPreviewSplitLine,
      @NonNull TextView photoAlbumPreviewText) {
    // Stores references only and sets up no listeners or state, so all behavior is attached by the
    // code that uses the binding.
    this.rootView = rootView;
    this.albumView = albumView;
    this.btnAdd = btnAdd;
    this.btnBuy = btnBuy;
    this.photoAlbumBuyLeftLayout = photoAlbumBuyLeftLayout;
    this.photoAlbumBuyMessageLeft = photoAlbumBuyMessageLeft;
    this.photoAlbumBuyMessageLeftSub = photoAlbumBuyMessageLeftSub;
    this.photoAlbumCloseCoverList = photoAlbumCloseCoverList;
    this.photoAlbumPreviewBack = photoAlbumPreviewBack;
    this.photoAlbumPreviewChangeCover = photoAlbumPreviewChangeCover;
    this.photoAlbumPreviewCoverHint = photoAlbumPreviewCoverHint;
    this.photoAlbumPreviewCoverHintRoot = photoAlbumPreviewCoverHintRoot;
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

  /**
   * The covariant return type lets callers use the root as a RelativeLayout without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent, leaving the returned root detached from any
   * hierarchy.
   */
  @NonNull
  public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, then adds the root by hand, so bind()
    // always receives the layout's own root view. The parent, if given, still supplies its layout
    // params.
    View root = inflater.inflate(R.layout.activity_album_preview, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, such as a root inflated elsewhere. Lookups
   * run in declaration order and stop at the first absence, so only the earliest missing id is
   * reported even when several are gone.
   */
  @NonNull
  public static ActivityAlbumPreviewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Labeled block: each break missingId skips the return and falls through to the error path,
    // with id still holding the id that failed.
    missingId: {
      id = R.id.album_view;
      // Worked case: if album_view is absent, findChildViewById yields null, the break fires with
      // id equal to R.id.album_view, and the exception message names that entry.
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

      id = R.id.photo_album_buy_message_left_sub;
      TextView photoAlbumBuyMessageLeftSub = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumBuyMessageLeftSub == null) {
        break missingId;
      }

      id = R.id.photo_album_close_cover_list;
      PressTextView photoAlbumCloseCoverList = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumCloseCoverList == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_back;
      PressTextView photoAlbumPreviewBack = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewBack == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_change_cover;
      PressTextView photoAlbumPreviewChangeCover = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewChangeCover == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_cover_hint;
      TextView photoAlbumPreviewCoverHint = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewCoverHint == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_cover_hint_root;
      LinearLayout photoAlbumPreviewCoverHintRoot = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewCoverHintRoot == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_cover_list;
      // The result type is inferred from the variable, so a view with this id that is not a
      // RecyclerView fails with ClassCastException rather than returning null.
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

      // photoAlbumPreviewImport and photoAlbumPreviewSave are both AppCompatButton, so the layout
      // must use that class or a subclass for these ids.
      id = R.id.photo_album_preview_import;
      AppCompatButton photoAlbumPreviewImport = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewImport == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_indicator;
      // The same inferred-type check applies to this custom widget: the view with this id must be
      // an AlbumViewIndicator or a subclass of it.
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
      // Declared as a plain View, so any widget with this id satisfies the lookup.
      View photoAlbumPreviewSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewSplitLine == null) {
        break missingId;
      }

      id = R.id.photo_album_preview_text;
      TextView photoAlbumPreviewText = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumPreviewText == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups returned non-null. The cast requires the layout
      // root itself to be a RelativeLayout.
      return new ActivityAlbumPreviewBinding((RelativeLayout) rootView, albumView, btnAdd, btnBuy,
          photoAlbumBuyLeftLayout, photoAlbumBuyMessageLeft, photoAlbumBuyMessageLeftSub,
          photoAlbumCloseCoverList, photoAlbumPreviewBack, photoAlbumPreviewChangeCover,
          photoAlbumPreviewCoverHint, photoAlbumPreviewCoverHintRoot, photoAlbumPreviewCoverList,
          photoAlbumPreviewDateLayout, photoAlbumPreviewHint, photoAlbumPreviewImport,
          photoAlbumPreviewIndicator, photoAlbumPreviewMessage, photoAlbumPreviewMessageLayout,
          photoAlbumPreviewSave, photoAlbumPreviewSplitLine, photoAlbumPreviewText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // If the id has no resource name, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers see a missing layout view as a crash at binding
    // time rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
