/*
 * Keeps a process-wide stack of activities, pushed by ActivityBarBase.onCreate with the most
 * recent at the end, and can finish them all at once.
 */
package com.seltanex.soltefen.views.impl.activity;

import android.app.Activity;
import android.os.Bundle;

import java.util.Vector;

import me.garvanor.foundation.helper.LogHelper;

public abstract class ActivityHomeFlurry extends ActivityBarBase {
    /**
     * Static, so the list outlives individual activities; the top is always the last element.
     */
    protected static Vector<Activity> activityList = new Vector<Activity>();

    public static void pushSolteFenActivity(Activity activity){
        activityList.add(activity);
    }

    public static void removeSolteFenActivity(Activity activity){
        activityList.remove(activity);
    }

    public static String getTopSolteFenActivityName(){
        if (activityList.size()>0)
            return activityList.get(activityList.size() - 1).getClass().getName();
        // Returns the literal "Empty" rather than null when nothing is tracked.
        return "Empty";
    }

    public static Activity getTopSolteFenActivity(){
        if(activityList.size() > 0)
            return activityList.get(activityList.size() - 1);
        return null;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        long start=System.currentTimeMillis();
        clearSolteFenActivity();
        LogHelper.e("velvenor", "ActivityHomeFlurry oncreate 1 = "+(System.currentTimeMillis()-start));
    }

    public static void clearSolteFenActivity() {
        // Finishes each tracked activity, then clear empties the list whether or not those
        // activities removed themselves.
        for(Activity aty:activityList){
            aty.finish();
        }
        activityList.clear();
    }
}
