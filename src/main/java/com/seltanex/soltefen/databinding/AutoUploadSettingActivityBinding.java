/*
 * Binds the auto_upload_setting_activity layout, a LinearLayout root, to a SwitchButton, a
 * LinearLayout and a RecyclerView. inflate hands the new root to bind, which looks up the three
 * children by id in order and throws, naming the first one absent. A returned binding therefore
 * never holds a null field.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

public final class AutoUploadSettingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton autoUploadSetting4gBtn;

  @NonNull
  public final LinearLayout autoUploadSetting4gRoot;

  /**
   * Its adapter and layout manager are not set here; the binding only holds the reference.
   */
  @NonNull
  public final RecyclerView autoUploadSettingRv;

  /**
   * Private, so every instance comes from bind with all three views found.
   */
  private AutoUploadSettingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton autoUploadSetting4gBtn,
      @NonNull LinearLayout autoUploadSetting4gRoot, @NonNull RecyclerView autoUploadSettingRv) {
    this.rootView = rootView;
    this.autoUploadSetting4gBtn = autoUploadSetting4gBtn;
    this.autoUploadSetting4gRoot = autoUploadSetting4gRoot;
    this.autoUploadSettingRv = autoUploadSettingRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoUploadSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoUploadSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns this layout's root, which bind needs.
    // Attachment is done below by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.auto_upload_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoUploadSettingActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id tracks the lookup in progress; for example, if only the RecyclerView is missing, the
      // first two lookups succeed and id is left at auto_upload_setting_rv.
      id = R.id.auto_upload_setting_4g_btn;
      SwitchButton autoUploadSetting4gBtn = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadSetting4gBtn == null) {
        break missingId;
      }

      id = R.id.auto_upload_setting_4g_root;
      LinearLayout autoUploadSetting4gRoot = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadSetting4gRoot == null) {
        break missingId;
      }

      id = R.id.auto_upload_setting_rv;
      RecyclerView autoUploadSettingRv = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadSettingRv == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when it is not a LinearLayout.
      return new AutoUploadSettingActivityBinding((LinearLayout) rootView, autoUploadSetting4gBtn,
          autoUploadSetting4gRoot, autoUploadSettingRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
