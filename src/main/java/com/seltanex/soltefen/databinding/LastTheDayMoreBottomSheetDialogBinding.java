/*
 * Inflates or wraps the last_the_day_more_bottom_sheet_dialog layout and exposes its root and
 * seven child views as typed, final fields. Both inflate overloads end in bind, and bind can also
 * be called directly on a view tree that already exists. bind looks up each child by id in a fixed
 * order and fails fast with a NullPointerException naming the first id it cannot find, so a
 * constructed instance never holds a null view. The instance keeps no other state and does no work
 * after construction.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.noober.background.view.BLLinearLayout;

public final class LastTheDayMoreBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final PressTextView btnCancel;

  @NonNull
  public final PressTextView btnSaveDisk;

  @NonNull
  public final PressTextView btnSaveTimeline;

  @NonNull
  public final View saveDiskLine;

  @NonNull
  public final View saveTimelineLine;

  @NonNull
  public final View sheetDialogMenu1Div;

  @NonNull
  public final PressTextView sheetDialogMenu1Tv;

  /**
   * Only bind calls this private constructor, and only after every lookup has returned a view, so
   * each field is set once to a view from the same tree.
   */
  private LastTheDayMoreBottomSheetDialogBinding(@NonNull BLLinearLayout rootView,
      @NonNull PressTextView btnCancel, @NonNull PressTextView btnSaveDisk,
      @NonNull PressTextView btnSaveTimeline, @NonNull View saveDiskLine,
      @NonNull View saveTimelineLine, @NonNull View sheetDialogMenu1Div,
      @NonNull PressTextView sheetDialogMenu1Tv) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSaveDisk = btnSaveDisk;
    this.btnSaveTimeline = btnSaveTimeline;
    this.saveDiskLine = saveDiskLine;
    this.saveTimelineLine = saveTimelineLine;
    this.sheetDialogMenu1Div = sheetDialogMenu1Div;
    this.sheetDialogMenu1Tv = sheetDialogMenu1Tv;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LastTheDayMoreBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is not attached and gets no layout params from a parent, so the
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LastTheDayMoreBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attachment is wanted, so the call
    // returns the layout's own root rather than the parent. A supplied parent still provides
    // layout params for that root, and attachment is done by hand below.
    View root = inflater.inflate(R.layout.last_the_day_more_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastTheDayMoreBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each step records the id it looks up, so a missing view can be named in the exception.
    int id;
    // A break out of this labeled block skips the return and falls through to the exception, with
    // id still holding the lookup that failed. For example, if btnSaveDisk is absent, btnCancel is
    // found, id becomes R.id.btnSaveDisk, and the message names that resource.
    missingId: {
      id = R.id.btnCancel;
      PressTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSaveDisk;
      PressTextView btnSaveDisk = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveDisk == null) {
        break missingId;
      }

      id = R.id.btnSaveTimeline;
      PressTextView btnSaveTimeline = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveTimeline == null) {
        break missingId;
      }

      id = R.id.saveDiskLine;
      View saveDiskLine = ViewBindings.findChildViewById(rootView, id);
      if (saveDiskLine == null) {
        break missingId;
      }

      id = R.id.saveTimelineLine;
      View saveTimelineLine = ViewBindings.findChildViewById(rootView, id);
      if (saveTimelineLine == null) {
        break missingId;
      }

      id = R.id.sheet_dialog_menu1_div;
      View sheetDialogMenu1Div = ViewBindings.findChildViewById(rootView, id);
      if (sheetDialogMenu1Div == null) {
        break missingId;
      }

      id = R.id.sheet_dialog_menu1_tv;
      PressTextView sheetDialogMenu1Tv = ViewBindings.findChildViewById(rootView, id);
      if (sheetDialogMenu1Tv == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a BLLinearLayout; any other root
      // type fails here with a ClassCastException rather than the missing-view exception.
      return new LastTheDayMoreBottomSheetDialogBinding((BLLinearLayout) rootView, btnCancel,
          btnSaveDisk, btnSaveTimeline, saveDiskLine, saveTimelineLine, sheetDialogMenu1Div,
          sheetDialogMenu1Tv);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
