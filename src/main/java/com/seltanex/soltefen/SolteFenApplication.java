package com.seltanex.soltefen;

import android.support.multidex.MultiDexApplication;

public class SolteFenApplication extends MultiDexApplication {
    private static SolteFenApplication me;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initApplication, because the init code calls getInstance().
        me = this;

        SolteFenAppHelper.getInstance().initApplication();
    }

    public static SolteFenApplication getInstance(){
        return me;
    }
}
