/*
 * Stand-in for the Tencent Cloud player SDK's BuildUtil (qcload playersdk, closed): looks up the
 * app's resource ids by type and name, so that player views work inside any app package.
 */
package com.tencent.qcload.playersdk.util;

import android.content.Context;

public final class BuildUtil {

    private static Context appContext;

    private BuildUtil() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    /** The id of resource name of the given type ("id", "layout", ...), 0 when there is none. */
    public static int getResourceIdByName(String type, String name) {
        if (appContext == null) {
            return 0;
        }
        return appContext.getResources().getIdentifier(name, type, appContext.getPackageName());
    }
}
