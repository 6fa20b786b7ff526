/*
 * Connects the notification settings fragment to its inflated layout. It fills the fragment's
 * three view fields and makes taps on the permission row and status text call notificationSetting.
 * It also keeps those two views so unbind can detach their listeners and clear every field again.
 */
package com.seltanex.soltefen.views.my_info.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotifySettingFragment_ViewBinding extends FragmentBase_ViewBinding {
    public NotifySettingFragment target;

    public View llNotificationSettingView;
    public View permissionStateView;

    /**
     * findRequiredView throws if an id is missing from the layout; its message names the field and
     * method that needed it. DebouncingOnClickListener from ButterKnife drops a second click that
     * arrives before the first has been handled.
     */
    @UiThread
    public NotifySettingFragment_ViewBinding(final NotifySettingFragment target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.ll_notification_setting, "field 'llNotificationSetting' and method 'notificationSetting'");
        target.llNotificationSetting = Utils.castView(view, R.id.ll_notification_setting, "field 'llNotificationSetting'", LinearLayout.class);
        llNotificationSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.notificationSetting(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_notification_permission_state, "field 'tvNotificationPermissionState' and method 'notificationSetting'");
        target.tvNotificationPermissionState = Utils.castView(view, R.id.tv_notification_permission_state, "field 'tvNotificationPermissionState'", TextView.class);
        permissionStateView = view;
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
        // Unbinding twice throws, because the target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these fields is what lets updateSettingList detect a destroyed view through its
        // null recyclerView check.
        target.recyclerView = null;
        target.llNotificationSetting = null;
        target.tvNotificationPermissionState = null;

        llNotificationSettingView.setOnClickListener(null);
        llNotificationSettingView = null;
        permissionStateView.setOnClickListener(null);
        permissionStateView = null;

        // The parent's bindings are released only after this class has cleared its own.
        super.unbind();
    }
}
