/*
 * Serializable data holder for the device list screen: a phone-binding flag, a buy path and a bind
 * path, and the user's devices.
 */
package com.seltanex.soltefen.views.shop.watch;

import java.io.Serializable;
import java.util.List;

public class UserDeviceViewBean implements Serializable {
    public boolean show_bind_phone;

    public KidoWatchDetail kido_watch_detail;

    public static class KidoWatchDetail {
        public String buy_path;
        public String bind_path;
    }

    public List<UserDeviceBean> list;
}
