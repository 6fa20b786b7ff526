/*
 * Wraps the view tree of the auto_sync_activity layout in an object whose final fields hold each
 * required child, so callers reach those views without repeated lookups. inflate builds the tree
 * and hands it to bind. bind looks up the children by resource id in a fixed order and calls the
 * private constructor only when every lookup has found its view. The constructor just stores the
 * references. A missing view ends the lookups at the first gap and raises an exception naming that
 * id. Instances hold no other state, and their fields are never reassigned after construction.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.ProgressWheel;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

/**
 * Every public field points into the same tree that getRoot returns, so changes made through a
 * field show up in that tree.
 */
public final class AutoSyncActivityBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the given root to that type. It is private and reached
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout autoSyncAb;

  @NonNull
  public final PressImageView autoSyncBack;

  @NonNull
  public final LinearLayout autoSyncBottomMenu;

  @NonNull
  public final PressTextView autoSyncBtn;

  @NonNull
  public final CardView autoSyncCardview;

  @NonNull
  public final PressTextView autoSyncCountDownBtn;

  @NonNull
  public final LinearLayout autoSyncCountDownRoot;

  @NonNull
  public final ProgressWheel autoSyncCountDownRootPb;

  @NonNull
  public final TextView autoSyncCountDownTv;

  /**
   * Holds the ViewStub object itself. Once the stub is inflated, this reference still points at
   * the stub, not at the content that replaced it.
   */
  @NonNull
  public final ViewStub autoSyncGuideVs;

  @NonNull
  public final LinearLayout autoSyncNoWifiRoot;

  @NonNull
  public final PressTextView autoSyncPrivacy;

  @NonNull
  public final LinearLayout autoSyncRoot;

  /**
   * Same object as rootView, since bind assigns it from a cast of the root rather than from a
   * child lookup.
   */
  @NonNull
  public final FrameLayout autoSyncRootParent;

  @NonNull
  public final RecyclerView autoSyncRv;

  @NonNull
  public final RelativeLayout autoSyncRvRoot;

  @NonNull
  public final SwitchButton autoSyncSwitch;

  @NonNull
  public final FrameLayout autoSyncSwitchRoot;

  @NonNull
  public final PressImageView btnCancel;

  @NonNull
  public final PressImageView btnStartOrPause;

  @NonNull
  public final ConstraintLayout clUploadError;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final TextView uploadQueueDebugCount;

  @NonNull
  public final ConstraintLayout uploadQueueHeaderPbRoot;

  @NonNull
  public final SeekBar uploadQueuePb;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before this runs.
   */
  private AutoSyncActivityBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout autoSyncAb,
      @NonNull PressImageView autoSyncBack, @NonNull LinearLayout autoSyncBottomMenu,
      @NonNull PressTextView autoSyncBtn, @NonNull CardView autoSyncCardview,
      @NonNull PressTextView autoSyncCountDownBtn, @NonNull LinearLayout autoSyncCountDownRoot,
      @NonNull ProgressWheel autoSyncCountDownRootPb, @NonNull TextView autoSyncCountDownTv,
      @NonNull ViewStub autoSyncGuideVs, @NonNull LinearLayout autoSyncNoWifiRoot,
      @NonNull PressTextView autoSyncPrivacy, @NonNull LinearLayout autoSyncRoot,
      @NonNull FrameLayout autoSyncRootParent, @NonNull RecyclerView autoSyncRv,
      @NonNull RelativeLayout autoSyncRvRoot, @NonNull SwitchButton autoSyncSwitch,
      @NonNull FrameLayout autoSyncSwitchRoot, @NonNull PressImageView btnCancel,
      @NonNull PressImageView btnStartOrPause, @NonNull ConstraintLayout clUploadError,
      @NonNull TextView tvErrorMessage, @NonNull TextView tvProgress, @NonNull TextView tvUpload,
      @NonNull TextView uploadQueueDebugCount, @NonNull ConstraintLayout uploadQueueHeaderPbRoot,
      @NonNull SeekBar uploadQueuePb) {
    this.rootView = rootView;
    this.autoSyncAb = autoSyncAb;
    this.autoSyncBack = autoSyncBack;
    this.autoSyncBottomMenu = autoSyncBottomMenu;
    this.autoSyncBtn = autoSyncBtn;
    this.autoSyncCardview = autoSyncCardview;
    this.autoSyncCountDownBtn = autoSyncCountDownBtn;
    this.autoSyncCountDownRoot = autoSyncCountDownRoot;
    this.autoSyncCountDownRootPb = autoSyncCountDownRootPb;
    this.autoSyncCountDownTv = autoSyncCountDownTv;
    this.autoSyncGuideVs = autoSyncGuideVs;
    this.autoSyncNoWifiRoot = autoSyncNoWifiRoot;
    this.autoSyncPrivacy = autoSyncPrivacy;
    this.autoSyncRoot = autoSyncRoot;
    this.autoSyncRootParent = autoSyncRootParent;
    this.autoSyncRv = autoSyncRv;
    this.autoSyncRvRoot = autoSyncRvRoot;
    this.autoSyncSwitch = autoSyncSwitch;
    this.autoSyncSwitchRoot = autoSyncSwitchRoot;
    this.btnCancel = btnCancel;
    this.btnStartOrPause = btnStartOrPause;
    this.clUploadError = clUploadError;
    this.tvErrorMessage = tvErrorMessage;
    this.tvProgress = tvProgress;
    this.tvUpload = tvUpload;
    this.uploadQueueDebugCount = uploadQueueDebugCount;
    this.uploadQueueHeaderPbRoot = uploadQueueHeaderPbRoot;
    this.uploadQueuePb = uploadQueuePb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that autoSyncRootParent also holds.
    return rootView;
  }

  @NonNull
  public static AutoSyncActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the layout_* attributes of the
    // layout's root element against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoSyncActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent. The inflater then returns the layout's own root instead of parent, and the add
    // happens separately below.
    View root = inflater.inflate(R.layout.auto_sync_activity, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoSyncActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup fails, control leaves the block with
    // id still set to the failed id, which the error message then uses.
    int id;
    // Labeled block: each break jumps past the return to the throw below, so the code after the
    // block runs only when a view is missing.
    missingId: {
      id = R.id.auto_sync_ab;
      // findChildViewById searches the views under rootView and returns null when none carries the
      // id. A view of another type under that id fails the generic cast with ClassCastException
      // instead.
      RelativeLayout autoSyncAb = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncAb == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss, so the exception names only
      // the earliest absent id. For example, with auto_sync_back absent, id still equals
      // R.id.auto_sync_back when the break runs, and no later view is searched.
      id = R.id.auto_sync_back;
      PressImageView autoSyncBack = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncBack == null) {
        break missingId;
      }

      id = R.id.auto_sync_bottom_menu;
      LinearLayout autoSyncBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncBottomMenu == null) {
        break missingId;
      }

      id = R.id.auto_sync_btn;
      PressTextView autoSyncBtn = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncBtn == null) {
        break missingId;
      }

      id = R.id.auto_sync_cardview;
      CardView autoSyncCardview = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncCardview == null) {
        break missingId;
      }

      id = R.id.auto_sync_count_down_btn;
      PressTextView autoSyncCountDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncCountDownBtn == null) {
        break missingId;
      }

      id = R.id.auto_sync_count_down_root;
      LinearLayout autoSyncCountDownRoot = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncCountDownRoot == null) {
        break missingId;
      }

      id = R.id.auto_sync_count_down_root_pb;
      ProgressWheel autoSyncCountDownRootPb = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncCountDownRootPb == null) {
        break missingId;
      }

      id = R.id.auto_sync_count_down_tv;
      TextView autoSyncCountDownTv = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncCountDownTv == null) {
        break missingId;
      }

      id = R.id.auto_sync_guide_vs;
      // Found only while the stub is still in the tree. Inflating a ViewStub removes it from its
      // parent.
      ViewStub autoSyncGuideVs = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuideVs == null) {
        break missingId;
      }

      id = R.id.auto_sync_no_wifi_root;
      LinearLayout autoSyncNoWifiRoot = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncNoWifiRoot == null) {
        break missingId;
      }

      id = R.id.auto_sync_privacy;
      PressTextView autoSyncPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncPrivacy == null) {
        break missingId;
      }

      id = R.id.auto_sync_root;
      LinearLayout autoSyncRoot = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncRoot == null) {
        break missingId;
      }

      // No lookup and no null check here: the root itself fills this field. A root of any type
      // other than FrameLayout throws ClassCastException at this cast. id keeps its previous
      // value, since nothing can be missing at this step.
      FrameLayout autoSyncRootParent = (FrameLayout) rootView;

      id = R.id.auto_sync_rv;
      RecyclerView autoSyncRv = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncRv == null) {
        break missingId;
      }

      id = R.id.auto_sync_rv_root;
      RelativeLayout autoSyncRvRoot = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncRvRoot == null) {
        break missingId;
      }

      id = R.id.auto_sync_switch;
      SwitchButton autoSyncSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncSwitch == null) {
        break missingId;
      }

      id = R.id.auto_sync_switch_root;
      FrameLayout autoSyncSwitchRoot = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncSwitchRoot == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      PressImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_start_or_pause;
      PressImageView btnStartOrPause = ViewBindings.findChildViewById(rootView, id);
      if (btnStartOrPause == null) {
        break missingId;
      }

      id = R.id.cl_upload_error;
      ConstraintLayout clUploadError = ViewBindings.findChildViewById(rootView, id);
      if (clUploadError == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.upload_queue_debug_count;
      TextView uploadQueueDebugCount = ViewBindings.findChildViewById(rootView, id);
      if (uploadQueueDebugCount == null) {
        break missingId;
      }

      id = R.id.upload_queue_header_pb_root;
      ConstraintLayout uploadQueueHeaderPbRoot = ViewBindings.findChildViewById(rootView, id);
      if (uploadQueueHeaderPbRoot == null) {
        break missingId;
      }

      id = R.id.upload_queue_pb;
      SeekBar uploadQueuePb = ViewBindings.findChildViewById(rootView, id);
      if (uploadQueuePb == null) {
        break missingId;
      }

      // Reached only when every lookup above has returned a view. The root is cast again and
      // passed both as rootView and as autoSyncRootParent, so the two fields hold the same object.
      return new AutoSyncActivityBinding((FrameLayout) rootView, autoSyncAb, autoSyncBack,
          autoSyncBottomMenu, autoSyncBtn, autoSyncCardview, autoSyncCountDownBtn,
          autoSyncCountDownRoot, autoSyncCountDownRootPb, autoSyncCountDownTv, autoSyncGuideVs,
          autoSyncNoWifiRoot, autoSyncPrivacy, autoSyncRoot, autoSyncRootParent, autoSyncRv,
          autoSyncRvRoot, autoSyncSwitch, autoSyncSwitchRoot, btnCancel, btnStartOrPause,
          clUploadError, tvErrorMessage, tvProgress, tvUpload, uploadQueueDebugCount,
          uploadQueueHeaderPbRoot, uploadQueuePb);
    }
    // getResourceName turns the failed numeric id into its full package, type and entry name, so
    // the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced. Callers
    // catching failures from bind or inflate should expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
