/*
 * Fills the eight view fields of a device list row holder from the row view, looking each one up
 * by id and requiring a view of the stated class. ButterKnife's required lookup throws when the
 * view is missing or of the wrong type, so a layout change surfaces at bind time. unbind nulls the
 * same eight fields and releases the holder.
 */
package com.seltanex.soltefen.views.shop.watch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class UserDeviceListActivity$DeviceItemViewHolder_ViewBinding implements Unbinder {
  private UserDeviceListActivity.DeviceItemViewHolder target;

  public UserDeviceListActivity$DeviceItemViewHolder_ViewBinding(
      UserDeviceListActivity.DeviceItemViewHolder target, View source) {
    this.target = target;

    // The quoted field name is only used to build the error message when this lookup fails.
    target.imgDeviceLogo = Utils.findRequiredViewAsType(source, R.id.img_device_logo, "field 'imgDeviceLogo'", ImageView.class);
    target.tvDeviceTitle = Utils.findRequiredViewAsType(source, R.id.tv_device_title, "field 'tvDeviceTitle'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDevicePhone = Utils.findRequiredViewAsType(source, R.id.tv_device_phone, "field 'tvDevicePhone'", TextView.class);
    target.tvDeviceBindDate = Utils.findRequiredViewAsType(source, R.id.tv_device_bind_date, "field 'tvDeviceBindDate'", TextView.class);
    target.tvBatteryOrPhone = Utils.findRequiredViewAsType(source, R.id.tv_battery_or_phone, "field 'tvBatteryOrPhone'", TextView.class);
    target.imgBattery = Utils.findRequiredViewAsType(source, R.id.img_battery, "field 'imgBattery'", ImageView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
  }

  @Override
  public void unbind() {
    UserDeviceListActivity.DeviceItemViewHolder target = this.target;
    // unbind works once per binding: the first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDeviceLogo = null;
    target.tvDeviceTitle = null;
    target.tvDeviceName = null;
    target.tvDevicePhone = null;
    target.tvDeviceBindDate = null;
    target.tvBatteryOrPhone = null;
    target.imgBattery = null;
    target.tvBattery = null;
  }
}
