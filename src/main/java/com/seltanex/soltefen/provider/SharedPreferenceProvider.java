/*
 * Wraps two private SharedPreferences files behind one lazily created singleton, so callers can
 * write single values without handling editors. Each file is fetched through the application
 * object on first use and cached in a public field. Every put, remove or clear then opens a fresh
 * editor on that file, makes one change and calls apply(). apply() updates the in-memory values at
 * once and writes to disk in the background.
 */
package com.seltanex.soltefen.provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltanex.soltefen.SolteFenApplication;

/**
 * Process-wide access point for two preference files: "SolteFen" for per-user values and
 * "SolteFen_Globe" for app-wide values.
 */
public class SharedPreferenceProvider {
    private static final String USER_SP_NAME = "SolteFen";
    private static final String GLOBE_PREFS_NAME = "SolteFen_Globe";

    private SharedPreferenceProvider(){}
    /**
     * The nested holder class is loaded, and the instance built, only when getInstance first
     * touches it, and the JVM runs that class initialization once.
     */
    private static final class HolderClass {
        private static final SharedPreferenceProvider INSTANCE = new SharedPreferenceProvider();
    }
    public static SharedPreferenceProvider getInstance(){
        return SharedPreferenceProvider.HolderClass.INSTANCE;
    }

    /**
     * Stays null until getUserSP first runs, so code that reads this public field directly can see
     * null; go through the getter.
     */
    public SharedPreferences userSP;
    public SharedPreferences getUserSP(){
        // Relies on SolteFenApplication.getInstance() already returning the application; the first
        // call fixes the file object and later calls reuse the cached one.
        if(userSP == null)
            userSP = SolteFenApplication.getInstance().getSharedPreferences(USER_SP_NAME, Context.MODE_PRIVATE);
        return userSP;
    }
    public SharedPreferences.Editor getUserSPEditor(){
        return getUserSP().edit();
    }
    public void putUserSPInt(String key, int value){
        SharedPreferences.Editor editor = getUserSPEditor();
        editor.putInt(key, value).apply();
    }
    public void putUserSPLong(String key, long value){
        SharedPreferences.Editor editor = getUserSPEditor();
        editor.putLong(key, value).apply();
    }
    public void putUserSPString(String key, String value){
        SharedPreferences.Editor editor = getUserSPEditor();
        editor.putString(key, value).apply();
    }
    public void putUserSPBoolean(String key, boolean value){
        SharedPreferences.Editor editor = getUserSPEditor();
        editor.putBoolean(key, value).apply();
    }
    public boolean getUserSPBoolean(String key, boolean defValue){
        return getUserSP().getBoolean(key, defValue);
    }
    public void removeUserSP(String key){
        SharedPreferences.Editor editor = getUserSPEditor();
        editor.remove(key).apply();
    }
    /**
     * Removes every key in the user file only; the app-wide file is left untouched.
     */
    public void clearUserSP(){
        SharedPreferences.Editor editor = getUserSPEditor();
        editor.clear().apply();
    }

    public SharedPreferences appSP;
    public SharedPreferences getAppSP(){
        // Same lazy lookup as getUserSP but against the separate file, so equal keys in the two
        // files never overwrite each other.
        if(appSP == null)
            appSP = SolteFenApplication.getInstance().getSharedPreferences(GLOBE_PREFS_NAME, Context.MODE_PRIVATE);
        return appSP;
    }
    public SharedPreferences.Editor getAppSPEditor(){
        return getAppSP().edit();
    }
    public void putAppSPInt(String key, int value){
        SharedPreferences.Editor editor = getAppSPEditor();
        editor.putInt(key, value).apply();
    }
    public void putAppSPLong(String key, long value){
        SharedPreferences.Editor editor = getAppSPEditor();
        editor.putLong(key, value).apply();
    }
    public void putAppSPString(String key, String value){
        SharedPreferences.Editor editor = getAppSPEditor();
        editor.putString(key, value).apply();
    }
    public void putAppSPBoolean(String key, boolean value){
        SharedPreferences.Editor editor = getAppSPEditor();
        editor.putBoolean(key, value).apply();
    }
    public void removeAppSP(String key){
        SharedPreferences.Editor editor = getAppSPEditor();
        editor.remove(key).apply();
    }
    public void clearAppSP(){
        SharedPreferences.Editor editor = getAppSPEditor();
        editor.clear().apply();
    }
}
