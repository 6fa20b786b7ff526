/*
 * Static helpers for the notification settings API. Reading settings and changing a flag run
 * asynchronously and report to the caller's THDataCallback, while the upload-over-Wi-Fi-only
 * setting is sent blocking and its outcome is discarded.
 */
package com.seltanex.soltefen.repository.server.factory;

import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THRetrofitCallback;
import com.seltanex.soltefen.repository.server.model.NotificationSettingModel;

import java.util.HashMap;
import java.util.Map;

public class SettingServerFactory {

    public static void getSettings(THDataCallback<NotificationSettingModel> callback) {
        ServerServiceFactory.getSettingService().getSettings().enqueue(new THRetrofitCallback<>(callback));
    }

    public static void putSettingFlag(String key, boolean flag, THDataCallback<NotificationSettingModel> callback) {
        Map<String, String> params = new HashMap<String, String>();
        // Sends a one-entry map holding the key with "true" or "false" as its text value.
        params.put(key, String.valueOf(flag));
        ServerServiceFactory.getSettingService().putSettingFlag(
                params
        ).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void putSetting4UploadWifiOnly(boolean onlyWifi) {
        try {
            // execute() blocks, so callers must be off Android's main thread; the response is
            // never read.
            ServerServiceFactory.getSettingService().putSetting4UploadWifiOnly(onlyWifi).execute();
        } catch (Exception e) {
            // failures are ignored
        }
    }
}
