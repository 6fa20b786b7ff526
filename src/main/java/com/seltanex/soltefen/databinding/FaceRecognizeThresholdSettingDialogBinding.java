/*
 * Binds the face_recognize_threshold_setting_dialog layout: a LinearLayout root holding a TextView
 * and a BubbleSeekBar from the com.xw.repo library. inflate creates the views and passes the root
 * to bind, which looks up both children and throws a NullPointerException naming the first one
 * that is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.xw.repo.BubbleSeekBar;

public final class FaceRecognizeThresholdSettingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faceRecognizeThresholdSettingDesc;

  /**
   * Typed as the library's BubbleSeekBar, so the layout must declare that class under this id;
   * bind gets it through a generic lookup, and a view of another class there fails with
   * ClassCastException.
   */
  @NonNull
  public final BubbleSeekBar faceRecognizeThresholdSettingSeek;

  private FaceRecognizeThresholdSettingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView faceRecognizeThresholdSettingDesc,
      @NonNull BubbleSeekBar faceRecognizeThresholdSettingSeek) {
    this.rootView = rootView;
    this.faceRecognizeThresholdSettingDesc = faceRecognizeThresholdSettingDesc;
    this.faceRecognizeThresholdSettingSeek = faceRecognizeThresholdSettingSeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceRecognizeThresholdSettingDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceRecognizeThresholdSettingDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, even though the
    // view is not attached here.
    View root = inflater.inflate(R.layout.face_recognize_threshold_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceRecognizeThresholdSettingDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.face_recognize_threshold_setting_desc;
      TextView faceRecognizeThresholdSettingDesc = ViewBindings.findChildViewById(rootView, id);
      if (faceRecognizeThresholdSettingDesc == null) {
        break missingId;
      }

      id = R.id.face_recognize_threshold_setting_seek;
      // Looked up second, so if both views are missing the exception names
      // face_recognize_threshold_setting_desc.
      BubbleSeekBar faceRecognizeThresholdSettingSeek = ViewBindings.findChildViewById(rootView, id);
      if (faceRecognizeThresholdSettingSeek == null) {
        break missingId;
      }

      // The root cast comes only after both lookups succeed, so a root of another type fails with
      // ClassCastException instead of the missing-id message.
      return new FaceRecognizeThresholdSettingDialogBinding((LinearLayout) rootView,
          faceRecognizeThresholdSettingDesc, faceRecognizeThresholdSettingSeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
