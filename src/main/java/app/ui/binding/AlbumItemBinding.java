/*
 * Holds typed references to the views of an album list item so callers can reach them without
 * repeated lookups. The static bind method takes a view that is already inflated and looks up each
 * child id in the order the fields are declared. It wraps the three included sub-layouts in their
 * own binding classes and passes everything to the constructor. The first id that is not found
 * ends the search and is reported by name in a NullPointerException. An instance holds nothing but
 * these final references, fixed at construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.home.list.views.MainAlbumLayoutNew;
import com.seltanex.soltefen.widgets.PressTextView;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class AlbumItemBinding implements ViewBinding {
  /**
   * Root of the item layout, returned by getRoot; viewImg refers to this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space bottomSpace;

  /**
   * Nested binding for an included layout, built from the view found under header_include; the
   * included layout's own children are reached through this object, not through fields here.
   */
  @NonNull
  public final TwoTextBinding headerInclude;

  @NonNull
  public final TextView lblNameItemMainAlbum;

  @NonNull
  public final CardView mainAlbumCardviewParentLayout;

  @NonNull
  public final RelativeLayout mainAlbumItemViewParentLayout;

  @NonNull
  public final MainAlbumLayoutNew mainalbumlayoutnew;

  @NonNull
  public final TextView tvDate;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is always the same
   * object as rootView.
   */
  @NonNull
  public final ConstraintLayout viewImg;

  @NonNull
  public final ImageView viewImgRecentBg;

  @NonNull
  public final ProgressBar viewImgRecentProgress;

  @NonNull
  public final RelativeLayout viewOtherPart;

  @NonNull
  public final BLTextView viewTitle;

  @NonNull
  public final PressTextView viewTvLike;

  @NonNull
  public final BLLinearLayout viewTvMessageSend;

  @NonNull
  public final TextView viewTvMsg;

  @NonNull
  public final PressTextView viewTvShare;

  /**
   * Nested binding created by OverlayGuideBinding.bind from the view found under vwFooterLine, so
   * the included layout's children are reached through it.
   */
  @NonNull
  public final OverlayGuideBinding vwFooterLine;

  /**
   * Nested binding created by TimelineItemBinding.bind from the view found under vwInsertTxt.
   */
  @NonNull
  public final TimelineItemBinding vwInsertTxt;

  @NonNull
  public final Space vwTopSpace;

  @NonNull
  public final View yanshenghuatianxuedi;

  /**
   * Only assigns fields; nothing is looked up or checked here, so each argument must already be
   * resolved, as bind does before calling it.
   */
  public AlbumItemBinding(@NonNull ConstraintLayout rootView, @NonNull Space bottomSpace,
      @NonNull TwoTextBinding headerInclude, @NonNull TextView lblNameItemMainAlbum,
      @NonNull CardView mainAlbumCardviewParentLayout,
      @NonNull RelativeLayout mainAlbumItemViewParentLayout,
      @NonNull MainAlbumLayoutNew mainalbumlayoutnew, @NonNull TextView tvDate,
      @NonNull ConstraintLayout viewImg, @NonNull ImageView viewImgRecentBg,
      @NonNull ProgressBar viewImgRecentProgress, @NonNull RelativeLayout viewOtherPart,
      @NonNull BLTextView viewTitle, @NonNull PressTextView viewTvLike,
      @NonNull BLLinearLayout viewTvMessageSend, @NonNull TextView viewTvMsg,
      @NonNull PressTextView viewTvShare, @NonNull OverlayGuideBinding vwFooterLine,
      @NonNull TimelineItemBinding vwInsertTxt, @NonNull Space vwTopSpace,
      @NonNull View yanshenghuatianxuedi) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.headerInclude = headerInclude;
    this.lblNameItemMainAlbum = lblNameItemMainAlbum;
    this.mainAlbumCardviewParentLayout = mainAlbumCardviewParentLayout;
    this.mainAlbumItemViewParentLayout = mainAlbumItemViewParentLayout;
    this.mainalbumlayoutnew = mainalbumlayoutnew;
    this.tvDate = tvDate;
    this.viewImg = viewImg;
    this.viewImgRecentBg = viewImgRecentBg;
    this.viewImgRecentProgress = viewImgRecentProgress;
    this.viewOtherPart = viewOtherPart;
    this.viewTitle = viewTitle;
    this.viewTvLike = viewTvLike;
    this.viewTvMessageSend = viewTvMessageSend;
    this.viewTvMsg = viewTvMsg;
    this.viewTvShare = viewTvShare;
    this.vwFooterLine = vwFooterLine;
    this.vwInsertTxt = vwInsertTxt;
    this.vwTopSpace = vwTopSpace;
    this.yanshenghuatianxuedi = yanshenghuatianxuedi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is an inflated album item whose root is a ConstraintLayout, or the
   * casts below throw ClassCastException.
   */
  @NonNull
  public static AlbumItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below with id still
    // holding the failing id; reaching the return means all lookups succeeded. Because lookups run
    // in a fixed order, only the first absent view is reported when several are absent.
    missingId: {
      id = com.seltanex.soltefen.R.id.bottom;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.header_include;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, and returns null when nothing matches.
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Only the presence of the include's root is checked here; resolving its children is left to
      // TwoTextBinding.bind.
      TwoTextBinding binding_headerInclude = TwoTextBinding.bind(headerInclude);

      id = R.id.lblNameItemMainAlbum;
      TextView lblNameItemMainAlbum = ViewBindings.findChildViewById(rootView, id);
      if (lblNameItemMainAlbum == null) {
        break missingId;
      }

      id = R.id.mainAlbumCardviewParentLayout;
      CardView mainAlbumCardviewParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAlbumCardviewParentLayout == null) {
        break missingId;
      }

      id = R.id.mainAlbumItemViewParentLayout;
      RelativeLayout mainAlbumItemViewParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAlbumItemViewParentLayout == null) {
        break missingId;
      }

      id = R.id.mainalbumlayoutnew;
      MainAlbumLayoutNew mainalbumlayoutnew = ViewBindings.findChildViewById(rootView, id);
      if (mainalbumlayoutnew == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because findChildViewById never matches the root
      // view. A root that is not a ConstraintLayout throws ClassCastException at this point, after
      // the earlier lookups have already succeeded.
      ConstraintLayout viewImg = (ConstraintLayout) rootView;

      id = R.id.viewImgRecentBg;
      ImageView viewImgRecentBg = ViewBindings.findChildViewById(rootView, id);
      if (viewImgRecentBg == null) {
        break missingId;
      }

      id = R.id.viewImgRecentProgress;
      ProgressBar viewImgRecentProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewImgRecentProgress == null) {
        break missingId;
      }

      id = R.id.viewOtherPart;
      RelativeLayout viewOtherPart = ViewBindings.findChildViewById(rootView, id);
      if (viewOtherPart == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      BLTextView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      id = R.id.viewTvLike;
      PressTextView viewTvLike = ViewBindings.findChildViewById(rootView, id);
      if (viewTvLike == null) {
        break missingId;
      }

      id = R.id.viewTvMessageSend;
      BLLinearLayout viewTvMessageSend = ViewBindings.findChildViewById(rootView, id);
      if (viewTvMessageSend == null) {
        break missingId;
      }

      id = R.id.viewTvMsg;
      TextView viewTvMsg = ViewBindings.findChildViewById(rootView, id);
      if (viewTvMsg == null) {
        break missingId;
      }

      id = R.id.viewTvShare;
      PressTextView viewTvShare = ViewBindings.findChildViewById(rootView, id);
      if (viewTvShare == null) {
        break missingId;
      }

      id = R.id.vwFooterLine;
      View vwFooterLine = ViewBindings.findChildViewById(rootView, id);
      if (vwFooterLine == null) {
        break missingId;
      }
      // As with the header, only the include's root is checked here, and the nested bind resolves
      // the rest.
      OverlayGuideBinding binding_vwFooterLine = OverlayGuideBinding.bind(vwFooterLine);

      id = R.id.vwInsertTxt;
      View vwInsertTxt = ViewBindings.findChildViewById(rootView, id);
      if (vwInsertTxt == null) {
        break missingId;
      }
      TimelineItemBinding binding_vwInsertTxt = TimelineItemBinding.bind(vwInsertTxt);

      id = com.seltanex.soltefen.R.id.top;
      Space vwTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (vwTopSpace == null) {
        break missingId;
      }

      id = R.id.yanshenghuatianxuedi;
      View yanshenghuatianxuedi = ViewBindings.findChildViewById(rootView, id);
      if (yanshenghuatianxuedi == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and viewImg receive the same
      // object.
      return new AlbumItemBinding((ConstraintLayout) rootView, bottomSpace, binding_headerInclude,
          lblNameItemMainAlbum, mainAlbumCardviewParentLayout, mainAlbumItemViewParentLayout,
          mainalbumlayoutnew, tvDate, viewImg, viewImgRecentBg, viewImgRecentProgress,
          viewOtherPart, viewTitle, viewTvLike, viewTvMessageSend, viewTvMsg, viewTvShare,
          binding_vwFooterLine, binding_vwInsertTxt, vwTopSpace, yanshenghuatianxuedi);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, so a missing tvDate produces a message ending in id/tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
