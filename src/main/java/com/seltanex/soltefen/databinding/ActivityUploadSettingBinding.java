/*
 * Binds the upload-setting layout, a FrameLayout root holding two RecyclerViews, three TextViews
 * and a PressTextView. The inflate overloads create the layout and forward its root to bind, which
 * finds all six children in the order the fields are declared. It throws a NullPointerException
 * naming the first absent id. Only when all are present does it call the private constructor,
 * which simply stores them.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivityUploadSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Its resource id RVMembers is used unchanged as the field name, while ids such as num_tv become
   * numTv.
   */
  @NonNull
  public final RecyclerView RVMembers;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final TextView showMoreTv;

  @NonNull
  public final PressTextView uploadBtn;

  @NonNull
  public final RecyclerView uploadSettingPrivacyRv;

  @NonNull
  public final TextView uploadToTv;

  private ActivityUploadSettingBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView RVMembers, @NonNull TextView numTv, @NonNull TextView showMoreTv,
      @NonNull PressTextView uploadBtn, @NonNull RecyclerView uploadSettingPrivacyRv,
      @NonNull TextView uploadToTv) {
    this.rootView = rootView;
    this.RVMembers = RVMembers;
    this.numTv = numTv;
    this.showMoreTv = showMoreTv;
    this.uploadBtn = uploadBtn;
    this.uploadSettingPrivacyRv = uploadSettingPrivacyRv;
    this.uploadToTv = uploadToTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, no layout params from a parent,
    // nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in this call so inflate returns the layout root rather than parent. When the
    // flag is true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.activity_upload_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break leaves this block with id set to the lookup that failed. For example, if upload_btn
    // is absent, num_tv and show_more_tv have already been found and the message names upload_btn.
    missingId: {
      id = R.id.RVMembers;
      RecyclerView RVMembers = ViewBindings.findChildViewById(rootView, id);
      if (RVMembers == null) {
        break missingId;
      }

      id = R.id.num_tv;
      TextView numTv = ViewBindings.findChildViewById(rootView, id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.show_more_tv;
      TextView showMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (showMoreTv == null) {
        break missingId;
      }

      id = R.id.upload_btn;
      PressTextView uploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadBtn == null) {
        break missingId;
      }

      id = R.id.upload_setting_privacy_rv;
      RecyclerView uploadSettingPrivacyRv = ViewBindings.findChildViewById(rootView, id);
      if (uploadSettingPrivacyRv == null) {
        break missingId;
      }

      id = R.id.upload_to_tv;
      TextView uploadToTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadToTv == null) {
        break missingId;
      }

      return new ActivityUploadSettingBinding((FrameLayout) rootView, RVMembers, numTv, showMoreTv,
          uploadBtn, uploadSettingPrivacyRv, uploadToTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
