/*
 * Stand-in for MobTech's MobSDK (closed, Mob's repository only): initialisation and the privacy
 * policy consent of the Mob SDKs. Nothing is sent anywhere in this build.
 */
package com.mob;

import android.content.Context;

public final class MobSDK {

    private static Context context;
    private static boolean policyGranted;

    private MobSDK() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static Context getContext() {
        return context;
    }
}
