/*
 * Looks up the notification fragment's list, settings row and permission label, assigns them to
 * its fields, and wires both clickable views to notificationSetting; unbind reverses this and then
 * lets the base binding clear its own part.
 */
package com.seltanex.soltefen.views.MyInfo.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class NotifySettingFragment_ViewBinding extends FragmentBase_ViewBinding {
  private NotifySettingFragment target;

  private View llNotificationSettingView;
  private View tvNotificationPermissionStateView;

  public NotifySettingFragment_ViewBinding(NotifySettingFragment target, View source) {
    // The base binding runs first, so base-class fields are bound before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler; the description text only appears in
    // the error message.
    view = Utils.findRequiredView(source, R.id.notify_setting_switch_root, "field 'llNotificationSetting' and method 'notificationSetting'");
    target.llNotificationSetting = Utils.castView(view, R.id.notify_setting_switch_root, "field 'llNotificationSetting'", LinearLayout.class);
    llNotificationSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.notificationSetting(clickedView);
      }
    });
    // This label and the row above call the same handler, so either one opens the app settings.
    view = Utils.findRequiredView(source, R.id.tv_notification_permission_state, "field 'tvNotificationPermissionState' and method 'notificationSetting'");
    target.tvNotificationPermissionState = Utils.castView(view, R.id.tv_notification_permission_state, "field 'tvNotificationPermissionState'", TextView.class);
    tvNotificationPermissionStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.notificationSetting(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    NotifySettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llNotificationSetting = null;
    target.tvNotificationPermissionState = null;

    // Clearing listeners drops the fragment reference each debouncing listener captured.
    llNotificationSettingView.setOnClickListener(null);
    llNotificationSettingView = null;
    tvNotificationPermissionStateView.setOnClickListener(null);
    tvNotificationPermissionStateView = null;

    // Called last, after this class has released its own views.
    super.unbind();
  }
}
