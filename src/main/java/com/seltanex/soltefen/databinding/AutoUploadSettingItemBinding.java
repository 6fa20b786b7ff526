/*
 * Binds the auto_upload_setting_item layout, whose root is a CardView, to an avatar image, name
 * and description texts, and a SwitchButton. Both inflate overloads feed the new root to bind.
 * bind resolves the four ids in order, throws on the first one missing, and also exposes the root
 * under a second field.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

public final class AutoUploadSettingItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView autoUploadSettingItemAvatar;

  @NonNull
  public final TextView autoUploadSettingItemDesc;

  @NonNull
  public final TextView autoUploadSettingItemName;

  /**
   * The same object as rootView: bind fills it from the root view itself rather than by id lookup.
   */
  @NonNull
  public final CardView autoUploadSettingItemRoot;

  @NonNull
  public final SwitchButton autoUploadSettingItemSwitch;

  /**
   * Only bind calls this, once every lookup has produced a view.
   */
  private AutoUploadSettingItemBinding(@NonNull CardView rootView,
      @NonNull ImageView autoUploadSettingItemAvatar, @NonNull TextView autoUploadSettingItemDesc,
      @NonNull TextView autoUploadSettingItemName, @NonNull CardView autoUploadSettingItemRoot,
      @NonNull SwitchButton autoUploadSettingItemSwitch) {
    this.rootView = rootView;
    this.autoUploadSettingItemAvatar = autoUploadSettingItemAvatar;
    this.autoUploadSettingItemDesc = autoUploadSettingItemDesc;
    this.autoUploadSettingItemName = autoUploadSettingItemName;
    this.autoUploadSettingItemRoot = autoUploadSettingItemRoot;
    this.autoUploadSettingItemSwitch = autoUploadSettingItemSwitch;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoUploadSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent with attachToParent false still lets the inflater build the root's layout params
   * without adding the card. attachToParent true adds the card at once and needs a non-null
   * parent.
   */
  @NonNull
  public static AutoUploadSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auto_upload_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoUploadSettingItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves the failing id behind for the message.
      id = R.id.auto_upload_setting_item_avatar;
      ImageView autoUploadSettingItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadSettingItemAvatar == null) {
        break missingId;
      }

      id = R.id.auto_upload_setting_item_desc;
      TextView autoUploadSettingItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadSettingItemDesc == null) {
        break missingId;
      }

      id = R.id.auto_upload_setting_item_name;
      TextView autoUploadSettingItemName = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadSettingItemName == null) {
        break missingId;
      }

      // A cast, not a lookup: a root that is not a CardView throws ClassCastException here, before
      // the switch lookup runs.
      CardView autoUploadSettingItemRoot = (CardView) rootView;

      id = R.id.auto_upload_setting_item_switch;
      SwitchButton autoUploadSettingItemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadSettingItemSwitch == null) {
        break missingId;
      }

      // The root appears twice in this call, as rootView and as autoUploadSettingItemRoot.
      return new AutoUploadSettingItemBinding((CardView) rootView, autoUploadSettingItemAvatar,
          autoUploadSettingItemDesc, autoUploadSettingItemName, autoUploadSettingItemRoot,
          autoUploadSettingItemSwitch);
    }
    // getResourceName gives the full name, for example
    // "com.seltanex.soltefen:id/auto_upload_setting_item_switch" when the switch is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
