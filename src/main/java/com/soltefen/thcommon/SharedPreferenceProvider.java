/*
 * Holds one lazily opened handle per preferences file (user, global app, ad and boost), all opened
 * from the Application passed to init; every getter throws NullPointerException until init has
 * run. The boost store sits behind BaseSolteFenKV and is served either by SharedPreferences or by
 * MMKV. A boolean kept in the MMKV store under the BOOST_SP_NAME key, defaulting to true, decides
 * which, and optimizeSp copies the data across and clears that flag. Put methods write with apply,
 * while remove and clear use commit.
 */
package com.soltefen.thcommon;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;
import com.soltefen.thcommon.sharepreference.BaseSolteFenKV;
import com.soltefen.thcommon.sharepreference.SolteFenMMKV;
import com.soltefen.thcommon.sharepreference.SolteFenSharePreference;

import java.util.Map;

public class SharedPreferenceProvider {

    private final static String USER_SP_NAME = "SolteFen";
    private final static String GLOBE_PREFS_NAME = "SolteFen_Globe";
    private final static String AD_SP_NAME = "SolteFen_AD";
    private final static String BOOST_SP_NAME = "SolteFen_Boost";

    private SharedPreferences userSP;
    private SharedPreferences appSP;
    private SharedPreferences adSP;
    private SharedPreferences boostSP;
    private Application mApplication;

    /**
     * Active boost wrapper; getBoostSP replaces it when the flag and the wrapper's type disagree.
     */
    private BaseSolteFenKV mBoostSP;
    private MMKV mBoostMMKV;

    private SharedPreferenceProvider() {

    }

    /**
     * HolderClass is initialised on the first call, so the instance is created lazily and class
     * initialisation runs once even with concurrent callers.
     */
    public static SharedPreferenceProvider getInstance() {
        return HolderClass.INSTANCE;
    }

    public void init(Application application) {
        this.mApplication = application;
    }

    public boolean isInited(){
        return mApplication != null;
    }

    /**
     * While the flag is true, meaning nothing has been migrated, it returns a wrapper over the
     * boost SharedPreferences file. Once the flag is false it returns an MMKV wrapper, replacing
     * any SharedPreferences wrapper cached from before. The wrapper is cached, so repeated calls
     * return the same object until the backend changes.
     */
    public BaseSolteFenKV getBoostSP(){
        if (mApplication == null)
            throw new NullPointerException();

        if( mBoostMMKV == null ) {
            mBoostMMKV = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, BOOST_SP_NAME);
        }
        if (mBoostMMKV.getBoolean(BOOST_SP_NAME, true)) {
            if (mBoostSP == null) {
                if (boostSP == null) {
                    boostSP = mApplication.getSharedPreferences(BOOST_SP_NAME, Context.MODE_PRIVATE);
                }
                mBoostSP = new SolteFenSharePreference(boostSP);
            }
        }else{
            if( mBoostSP == null || mBoostSP instanceof SolteFenSharePreference ) {
                mBoostSP = new SolteFenMMKV(mBoostMMKV);
            }
        }
        return mBoostSP;
    }

    public void optimizeSp(){
        optimizeBoostSp();
    }

    private void optimizeBoostSp(){
        // Called first so that mBoostMMKV and, while the flag is true, boostSP are opened before
        // they are read.
        BaseSolteFenKV tmp = getBoostSP();
        // A false flag means an earlier run already migrated the data, so the copy is skipped.
        if( !mBoostMMKV.getBoolean(BOOST_SP_NAME, true) ) {
            return;
        }
        if( tmp == null || boostSP == null || mBoostMMKV == null){
            return;
        }
        // Only String, Integer, Float, Long and Boolean values are copied. String-set entries
        // are not carried over.
        Map<String, ?> map = boostSP.getAll();
        for (Map.Entry<String, ?> entry : map.entrySet()){
            if (entry.getValue() instanceof String) {
                mBoostMMKV.putString(entry.getKey(), (String) entry.getValue());
            }else if (entry.getValue() instanceof Integer) {
                mBoostMMKV.putInt(entry.getKey(), (Integer) entry.getValue());
            }else if (entry.getValue() instanceof Float) {
                mBoostMMKV.putFloat(entry.getKey(), (Float) entry.getValue());
            }else if (entry.getValue() instanceof Long) {
                mBoostMMKV.putLong(entry.getKey(), (Long) entry.getValue());
            }else if (entry.getValue() instanceof Boolean) {
                mBoostMMKV.putBoolean(entry.getKey(), (Boolean) entry.getValue());
            }
        }
        // The wrapper is switched before the flag is cleared, and the flag is written only after
        // every entry is copied, so a run stopped partway leaves it true and the next call copies
        // everything again.
        mBoostSP = new SolteFenMMKV(mBoostMMKV);
        mBoostMMKV.putBoolean(BOOST_SP_NAME, false);
    }

    public SharedPreferences getUserSP() {
        if (mApplication == null)
            throw new NullPointerException();

        if (userSP == null) {
            userSP = mApplication.getSharedPreferences(USER_SP_NAME, Context.MODE_PRIVATE);
        }
        return userSP;
    }

    public SharedPreferences.Editor getUserSPEditor() {
        return getUserSP().edit();
    }

    public void putUserSPInt(String key, int value) {
        getUserSPEditor().putInt(key, value).apply();
    }

    public void putUserSPLong(String key, long value) {
        getUserSPEditor().putLong(key, value).apply();
    }

    public void putUserSPString(String key, String value) {
        getUserSPEditor().putString(key, value).apply();
    }

    public void putUserSPBoolean(String key, boolean value) {
        getUserSPEditor().putBoolean(key, value).apply();
    }

    public boolean getUserSPBoolean(String key, boolean defValue) {
        return getUserSP().getBoolean(key, defValue);
    }

    public int getUserSPInt(String key, int defValue) {
        return getUserSP().getInt(key, defValue);
    }

    public String getUserSPString(String key, String defValue) {
        return getUserSP().getString(key, defValue);
    }

    public long getUserSPLong(String key, long defValue) {
        return getUserSP().getLong(key, defValue);
    }

    public void removeUserSP(String key) {
        // commit writes synchronously, unlike the apply used by the put methods.
        getUserSPEditor().remove(key).commit();
    }

    /**
     * Besides the user file, this wipes two other preference files and the TASK MMKV store.
     * getUserSPEditor throws first when init has not run, so mApplication is set by the time it is
     * used below.
     */
    public void clearUserSP() {
        getUserSPEditor().clear().commit();

        mApplication.getSharedPreferences("PIG_TIMELINE_CACHE", Context.MODE_PRIVATE).edit().clear().apply();
        mApplication.getSharedPreferences("pig_invite_and_recommend_members", Context.MODE_PRIVATE).edit().clear().apply();

        MMKV.mmkvWithID("TASK").clearAll();
    }

    public SharedPreferences getAppSP() {
        if (mApplication == null)
            throw new NullPointerException();

        if (appSP == null) {
            appSP = mApplication.getSharedPreferences(GLOBE_PREFS_NAME, Context.MODE_PRIVATE);
        }
        return appSP;
    }

    public SharedPreferences.Editor getAppSPEditor() {
        return getAppSP().edit();
    }

    public int getAppSPInt(String key, int defValue) {
        return getAppSP().getInt(key, defValue);
    }

    public long getAppSPLong(String key, long defValue) {
        return getAppSP().getLong(key, defValue);
    }

    public boolean getAppSPBoolean(String key, boolean defValue) {
        return getAppSP().getBoolean(key, defValue);
    }

    public void putAppSPInt(String key, int value) {
        getAppSPEditor().putInt(key, value).apply();
    }

    public void putAppSPLong(String key, long value) {
        getAppSPEditor().putLong(key, value).apply();
    }

    public String getAppSPString(String key, String defValue) {
        return getAppSP().getString(key, defValue);
    }

    public void putAppSPString(String key, String value) {
        getAppSPEditor().putString(key, value).apply();
    }

    public void putAppSPBoolean(String key, boolean value) {
        getAppSPEditor().putBoolean(key, value).apply();
    }

    public void removeAppSP(String key) {
        getAppSPEditor().remove(key).commit();
    }

    public void clearAppSP() {
        // Clears the boost store through whichever backend getBoostSP returns, then clears the
        // boost SharedPreferences file directly, so that file is emptied even when MMKV is active.
        getAppSPEditor().clear().commit();
        getBoostSP().clearAll();
        mApplication.getSharedPreferences(BOOST_SP_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public SharedPreferences getAdSP() {
        if (mApplication == null)
            throw new NullPointerException();

        if (adSP == null) {
            adSP = mApplication.getSharedPreferences(AD_SP_NAME, Context.MODE_PRIVATE);
        }
        return adSP;
    }

    /**
     * 清除广告数据
     */
    public void clearADSP(){
        getADSPEditor().clear().commit();
    }

    /**
     * 广告数据编辑器
     */
    public SharedPreferences.Editor getADSPEditor() {
        return getAdSP().edit();
    }

    public int getADShowTimes(String key, int defValue) {
        return getAdSP().getInt(key, defValue);
    }

    public void setADShowTimes(String key, int value) {
        getADSPEditor().putInt(key, value).apply();
    }

    /**
     * INSTANCE is built when this class is first touched, which only happens inside getInstance.
     */
    private static final class HolderClass {
        private static final SharedPreferenceProvider INSTANCE = new SharedPreferenceProvider();
    }
}
