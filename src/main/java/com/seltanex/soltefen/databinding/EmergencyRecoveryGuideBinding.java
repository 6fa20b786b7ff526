/*
 * Gives typed access to the seventeen child views of the emergency_recovery_guide layout, whose
 * root must be a ScrollView. Callers get an instance through one of the inflate overloads, which
 * inflate the layout and pass its root to bind, or by calling bind directly on a view they already
 * hold. bind resolves the ids one after another, stopping at the first with no matching descendant
 * and throwing a NullPointerException with that id's resource name. When all resolve, it builds
 * the object whose final fields expose the views and whose getRoot returns the ScrollView.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

/**
 * The private constructor leaves bind as the only way to create an instance, so each field refers
 * to a view that bind found non-null.
 */
public final class EmergencyRecoveryGuideBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the object passed to bind, narrowed to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Field names follow their ids: closeAIRecommendSwitch keeps its id unchanged, while ids with
   * underscores such as emergency_view_gMap_Btn become emergencyViewGMapBtn.
   */
  @NonNull
  public final Switch closeAIRecommendSwitch;

  @NonNull
  public final LinearLayout emergencyCloseAIRecommendBtn;

  @NonNull
  public final LinearLayout emergencyPrintBtn;

  @NonNull
  public final TextView emergencyResetUploadCacheBtn;

  @NonNull
  public final TextView emergencyResetUploadTokenBtn;

  @NonNull
  public final LinearLayout emergencyResumableUploadBtn;

  @NonNull
  public final TextView emergencySOSBtn;

  @NonNull
  public final Switch emergencyUploadAccSwitch;

  /**
   * Two fields use PressTextView from the widgets package; the view under that id must be of that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PressTextView emergencyUploadSpeedReport;

  @NonNull
  public final Switch emergencyViewAccSwitch;

  @NonNull
  public final LinearLayout emergencyViewDisablePhotoTimeoutBtn;

  @NonNull
  public final Switch emergencyViewDisablePhotoTimeoutSwitch;

  @NonNull
  public final LinearLayout emergencyViewGMapBtn;

  @NonNull
  public final Switch emergencyViewGMapSwitch;

  @NonNull
  public final PressTextView googleMapTestBtn;

  @NonNull
  public final Switch printSwitch;

  @NonNull
  public final Switch resumableUploadSwitch;

  private EmergencyRecoveryGuideBinding(@NonNull ScrollView rootView,
      @NonNull Switch closeAIRecommendSwitch,
      @NonNull LinearLayout emergencyCloseAIRecommendBtn,
      @NonNull LinearLayout emergencyPrintBtn, @NonNull TextView emergencyResetUploadCacheBtn,
      @NonNull TextView emergencyResetUploadTokenBtn,
      @NonNull LinearLayout emergencyResumableUploadBtn, @NonNull TextView emergencySOSBtn,
      @NonNull Switch emergencyUploadAccSwitch, @NonNull PressTextView emergencyUploadSpeedReport,
      @NonNull Switch emergencyViewAccSwitch,
      @NonNull LinearLayout emergencyViewDisablePhotoTimeoutBtn,
      @NonNull Switch emergencyViewDisablePhotoTimeoutSwitch,
      @NonNull LinearLayout emergencyViewGMapBtn, @NonNull Switch emergencyViewGMapSwitch,
      @NonNull PressTextView googleMapTestBtn, @NonNull Switch printSwitch,
      @NonNull Switch resumableUploadSwitch) {
    this.rootView = rootView;
    this.closeAIRecommendSwitch = closeAIRecommendSwitch;
    this.emergencyCloseAIRecommendBtn = emergencyCloseAIRecommendBtn;
    this.emergencyPrintBtn = emergencyPrintBtn;
    this.emergencyResetUploadCacheBtn = emergencyResetUploadCacheBtn;
    this.emergencyResetUploadTokenBtn = emergencyResetUploadTokenBtn;
    this.emergencyResumableUploadBtn = emergencyResumableUploadBtn;
    this.emergencySOSBtn = emergencySOSBtn;
    this.emergencyUploadAccSwitch = emergencyUploadAccSwitch;
    this.emergencyUploadSpeedReport = emergencyUploadSpeedReport;
    this.emergencyViewAccSwitch = emergencyViewAccSwitch;
    this.emergencyViewDisablePhotoTimeoutBtn = emergencyViewDisablePhotoTimeoutBtn;
    this.emergencyViewDisablePhotoTimeoutSwitch = emergencyViewDisablePhotoTimeoutSwitch;
    this.emergencyViewGMapBtn = emergencyViewGMapBtn;
    this.emergencyViewGMapSwitch = emergencyViewGMapSwitch;
    this.googleMapTestBtn = googleMapTestBtn;
    this.printSwitch = printSwitch;
    this.resumableUploadSwitch = resumableUploadSwitch;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmergencyRecoveryGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent: the result is attached nowhere and receives no layout
    // params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmergencyRecoveryGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and adding happens in the explicit step below; when
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.emergency_recovery_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any add, so a layout lacking a required id is already inside parent when
    // bind throws.
    return bind(root);
  }

  @NonNull
  public static EmergencyRecoveryGuideBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The seventeen lookups run in field order, so the exception names the earliest absent id in
    // that sequence; e.g. if only printSwitch and resumableUploadSwitch are absent, the message
    // names printSwitch because its lookup comes first.
    missingId: {
      id = R.id.closeAIRecommendSwitch;
      // If rootView is not a ViewGroup, findChildViewById has no children to search and returns
      // null, so this first lookup fails and the message names closeAIRecommendSwitch.
      Switch closeAIRecommendSwitch = ViewBindings.findChildViewById(rootView, id);
      if (closeAIRecommendSwitch == null) {
        break missingId;
      }

      id = R.id.emergency_closeAIRecommendBtn;
      LinearLayout emergencyCloseAIRecommendBtn = ViewBindings.findChildViewById(rootView, id);
      if (emergencyCloseAIRecommendBtn == null) {
        break missingId;
      }

      id = R.id.emergency_printBtn;
      LinearLayout emergencyPrintBtn = ViewBindings.findChildViewById(rootView, id);
      if (emergencyPrintBtn == null) {
        break missingId;
      }

      id = R.id.emergency_resetUploadCacheBtn;
      TextView emergencyResetUploadCacheBtn = ViewBindings.findChildViewById(rootView, id);
      if (emergencyResetUploadCacheBtn == null) {
        break missingId;
      }

      id = R.id.emergency_resetUploadTokenBtn;
      TextView emergencyResetUploadTokenBtn = ViewBindings.findChildViewById(rootView, id);
      if (emergencyResetUploadTokenBtn == null) {
        break missingId;
      }

      id = R.id.emergency_resumableUploadBtn;
      LinearLayout emergencyResumableUploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (emergencyResumableUploadBtn == null) {
        break missingId;
      }

      id = R.id.emergency_SOSBtn;
      TextView emergencySOSBtn = ViewBindings.findChildViewById(rootView, id);
      if (emergencySOSBtn == null) {
        break missingId;
      }

      id = R.id.emergency_upload_acc_switch;
      Switch emergencyUploadAccSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emergencyUploadAccSwitch == null) {
        break missingId;
      }

      id = R.id.emergency_upload_speed_report;
      PressTextView emergencyUploadSpeedReport = ViewBindings.findChildViewById(rootView, id);
      if (emergencyUploadSpeedReport == null) {
        break missingId;
      }

      id = R.id.emergency_view_acc_switch;
      Switch emergencyViewAccSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emergencyViewAccSwitch == null) {
        break missingId;
      }

      id = R.id.emergency_view_disable_photo_timeout_Btn;
      LinearLayout emergencyViewDisablePhotoTimeoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (emergencyViewDisablePhotoTimeoutBtn == null) {
        break missingId;
      }

      id = R.id.emergency_view_disable_photo_timeout_switch;
      Switch emergencyViewDisablePhotoTimeoutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emergencyViewDisablePhotoTimeoutSwitch == null) {
        break missingId;
      }

      id = R.id.emergency_view_gMap_Btn;
      LinearLayout emergencyViewGMapBtn = ViewBindings.findChildViewById(rootView, id);
      if (emergencyViewGMapBtn == null) {
        break missingId;
      }

      id = R.id.emergency_view_gMap_switch;
      Switch emergencyViewGMapSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emergencyViewGMapSwitch == null) {
        break missingId;
      }

      id = R.id.google_map_test_btn;
      PressTextView googleMapTestBtn = ViewBindings.findChildViewById(rootView, id);
      if (googleMapTestBtn == null) {
        break missingId;
      }

      id = R.id.printSwitch;
      Switch printSwitch = ViewBindings.findChildViewById(rootView, id);
      if (printSwitch == null) {
        break missingId;
      }

      id = R.id.resumableUploadSwitch;
      Switch resumableUploadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (resumableUploadSwitch == null) {
        break missingId;
      }

      // Every local is non-null here; the ScrollView cast still throws ClassCastException if the
      // layout's root has another type, and only after all lookups have passed.
      return new EmergencyRecoveryGuideBinding((ScrollView) rootView, closeAIRecommendSwitch,
          emergencyCloseAIRecommendBtn, emergencyPrintBtn, emergencyResetUploadCacheBtn,
          emergencyResetUploadTokenBtn, emergencyResumableUploadBtn, emergencySOSBtn,
          emergencyUploadAccSwitch, emergencyUploadSpeedReport, emergencyViewAccSwitch,
          emergencyViewDisablePhotoTimeoutBtn, emergencyViewDisablePhotoTimeoutSwitch,
          emergencyViewGMapBtn, emergencyViewGMapSwitch, googleMapTestBtn, printSwitch,
          resumableUploadSwitch);
    }
    // The name has the package:type/entry form, so the message carries a readable id name rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
