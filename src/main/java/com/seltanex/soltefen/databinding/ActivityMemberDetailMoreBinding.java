/*
 * Gives typed access to the ten views of the activity_member_detail_more layout, which has a
 * LinearLayout root. The inflate overloads inflate the layout and pass its root to bind. bind
 * looks up each id in a fixed order and builds the object through the private constructor only
 * once every view is found. The first lookup that returns null ends the search, and the method
 * throws a NullPointerException carrying that view's resource name.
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
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

public final class ActivityMemberDetailMoreBinding implements ViewBinding {
  /**
   * Layout root, reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnApplyFamily;

  @NonNull
  public final TextView btnDataRestore;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnRedPacket;

  @NonNull
  public final TextView btnStorage;

  @NonNull
  public final TextView btnTimeZone;

  @NonNull
  public final TextView btnVaccinesNotify;

  @NonNull
  public final LinearLayout llNotifyEnable;

  @NonNull
  public final TextView memberSyncSettingBtn;

  /**
   * Declared as the project's SwitchButton, so the view with this id in the layout must be that
   * class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SwitchButton switchButtonNotify;

  /**
   * Private constructor; bind is the only caller and passes views already checked for null.
   */
  private ActivityMemberDetailMoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnApplyFamily, @NonNull TextView btnDataRestore, @NonNull TextView btnDelete,
      @NonNull TextView btnRedPacket, @NonNull TextView btnStorage, @NonNull TextView btnTimeZone,
      @NonNull TextView btnVaccinesNotify, @NonNull LinearLayout llNotifyEnable,
      @NonNull TextView memberSyncSettingBtn, @NonNull SwitchButton switchButtonNotify) {
    this.rootView = rootView;
    this.btnApplyFamily = btnApplyFamily;
    this.btnDataRestore = btnDataRestore;
    this.btnDelete = btnDelete;
    this.btnRedPacket = btnRedPacket;
    this.btnStorage = btnStorage;
    this.btnTimeZone = btnTimeZone;
    this.btnVaccinesNotify = btnVaccinesNotify;
    this.llNotifyEnable = llNotifyEnable;
    this.memberSyncSettingBtn = memberSyncSettingBtn;
    this.switchButtonNotify = switchButtonNotify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberDetailMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
    // until the view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberDetailMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than parent, which is what bind
    // expects; parent is passed only so LayoutParams fit it.
    View root = inflater.inflate(R.layout.activity_member_detail_more, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberDetailMoreBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // The checks run in the order below, so with several views absent the one reported is the
    // earliest: missing btn_storage and switch_button_notify reports btn_storage.
    missingId: {
      id = R.id.btn_apply_family;
      TextView btnApplyFamily = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFamily == null) {
        break missingId;
      }

      id = R.id.btn_data_restore;
      TextView btnDataRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnDataRestore == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_red_packet;
      TextView btnRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (btnRedPacket == null) {
        break missingId;
      }

      id = R.id.btn_storage;
      TextView btnStorage = ViewBindings.findChildViewById(rootView, id);
      if (btnStorage == null) {
        break missingId;
      }

      id = R.id.btn_time_zone;
      TextView btnTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeZone == null) {
        break missingId;
      }

      id = R.id.btn_vaccines_notify;
      TextView btnVaccinesNotify = ViewBindings.findChildViewById(rootView, id);
      if (btnVaccinesNotify == null) {
        break missingId;
      }

      id = R.id.ll_notify_enable;
      LinearLayout llNotifyEnable = ViewBindings.findChildViewById(rootView, id);
      if (llNotifyEnable == null) {
        break missingId;
      }

      id = R.id.member_sync_setting_btn;
      TextView memberSyncSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (memberSyncSettingBtn == null) {
        break missingId;
      }

      id = R.id.switch_button_notify;
      SwitchButton switchButtonNotify = ViewBindings.findChildViewById(rootView, id);
      if (switchButtonNotify == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityMemberDetailMoreBinding((LinearLayout) rootView, btnApplyFamily,
          btnDataRestore, btnDelete, btnRedPacket, btnStorage, btnTimeZone, btnVaccinesNotify,
          llNotifyEnable, memberSyncSettingBtn, switchButtonNotify);
    }
    // getResourceName gives the full package:type/name string of the missing id, so the message
    // names a resource and not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
