/*
 * Sends an analytics event through ZhugeSDK and turns an optional varargs list into a JSONObject
 * of properties. When no context is given, track uses the application instance. When no usable key
 * was found, it sends the event without properties.
 */
package com.seltanex.soltefen.helper;

import android.content.Context;
import android.text.TextUtils;

import com.seltanex.soltefen.SolteFenApplication;
import com.zhuge.analysis.stat.ZhugeSDK;

import me.garvanor.foundation.helper.LogHelper;

import org.json.JSONObject;

public class ZhuGeIOHelper {

    // properties are read as alternating key/value pairs
    public static void track(Context context, String eventName, Object... properties) {
        if (context == null) {
            context = SolteFenApplication.getInstance();
        }
        boolean hasArg = false;
        JSONObject personObject = null;
        try {
            if (properties != null && properties.length >= 2) {
                // Walks the list two items at a time: ("page", "home", "pos", 3) gives
                // {"page":"home","pos":3}, and a pair whose key is null, not a String or empty is
                // skipped.
                for (int index = 0; index*2 < properties.length; index++) {
                    if (properties[index*2] != null
                            && properties[index*2] instanceof String
                            && !TextUtils.isEmpty((String) properties[index*2])) {

                        if (personObject == null){
                            personObject = new JSONObject();
                        }
                        personObject.put((String) properties[index*2], (Object) properties[index * 2 + 1]);
                        hasArg = true;
                    }
                }
            }
        } catch (Exception e) {
            // With an odd-length list, the last key's value is read past the end and the exception
            // lands here. Pairs already put are still sent, because hasArg stays true.
            LogHelper.e("velvenor", "诸葛 提交错误" + context);
        }

        if (hasArg) {
            ZhugeSDK.getInstance().track(context, eventName, personObject);
        } else {
            ZhugeSDK.getInstance().track(context, eventName);
        }
    }


}
