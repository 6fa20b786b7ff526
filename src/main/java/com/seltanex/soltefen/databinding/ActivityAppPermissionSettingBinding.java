/*
 * Binds the activity_app_permission_setting layout, whose root is a ScrollView, to three
 * LinearLayouts and three TextViews found by id. inflate builds the tree and passes it to bind.
 * bind either returns a fully filled instance or throws a NullPointerException naming the first
 * absent id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ActivityAppPermissionSettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout llCamera;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final LinearLayout llStorage;

  @NonNull
  public final TextView tvCameraPermissionState;

  @NonNull
  public final TextView tvRecordPermissionState;

  @NonNull
  public final TextView tvStoragePermissionState;

  /**
   * Private; only bind calls it, after each of the six views has been found non-null.
   */
  private ActivityAppPermissionSettingBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout llCamera, @NonNull LinearLayout llRecord,
      @NonNull LinearLayout llStorage, @NonNull TextView tvCameraPermissionState,
      @NonNull TextView tvRecordPermissionState, @NonNull TextView tvStoragePermissionState) {
    this.rootView = rootView;
    this.llCamera = llCamera;
    this.llRecord = llRecord;
    this.llStorage = llStorage;
    this.tvCameraPermissionState = tvCameraPermissionState;
    this.tvRecordPermissionState = tvRecordPermissionState;
    this.tvStoragePermissionState = tvStoragePermissionState;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppPermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppPermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; whether the root is attached depends on the
    // flag below.
    View root = inflater.inflate(R.layout.activity_app_permission_setting, parent, false);
    // attachToParent true with a null parent fails on addView. The root is attached before bind
    // checks its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppPermissionSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in a fixed order: the three LinearLayouts first, then the three TextViews.
      // This order decides which id is reported when several are missing.
      id = R.id.ll_camera;
      LinearLayout llCamera = ViewBindings.findChildViewById(rootView, id);
      if (llCamera == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.ll_storage;
      LinearLayout llStorage = ViewBindings.findChildViewById(rootView, id);
      if (llStorage == null) {
        break missingId;
      }

      id = R.id.tv_camera_permission_state;
      TextView tvCameraPermissionState = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraPermissionState == null) {
        break missingId;
      }

      id = R.id.tv_record_permission_state;
      TextView tvRecordPermissionState = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordPermissionState == null) {
        break missingId;
      }

      id = R.id.tv_storage_permission_state;
      TextView tvStoragePermissionState = ViewBindings.findChildViewById(rootView, id);
      if (tvStoragePermissionState == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed; unlike the child lookups, its type
      // is not checked earlier.
      return new ActivityAppPermissionSettingBinding((ScrollView) rootView, llCamera, llRecord,
          llStorage, tvCameraPermissionState, tvRecordPermissionState, tvStoragePermissionState);
    }
    // getResourceName turns the numeric id of the first missing view into its full resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
