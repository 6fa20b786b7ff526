/*
 * Hands out the app's key-value stores, each wrapped as a BaseSolteFenKV, from one process-wide
 * instance. Four named stores are built lazily and cached. On first use each one wraps its legacy
 * SharedPreferences file if the boost store's migration flag is unset and that file still has
 * entries; otherwise it wraps a multi-process MMKV store. init must run first, optimizeSp moves
 * legacy data into MMKV, and resetAllKV drops the cached choices so the getters decide again.
 */
package com.soltefen.thcommon;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;
import com.soltefen.thcommon.sharepreference.BaseSolteFenKV;
import com.soltefen.thcommon.sharepreference.SolteFenMMKV;
import com.soltefen.thcommon.sharepreference.SolteFenSharePreference;

public class SoltefenKVProvider {

  public static final String BOOST_KV_NAME = "SolteFen_Boost";
  public static final String USER_KV_NAME = "SolteFen";
  public static final String GLOBE_KV_NAME = "SolteFen_Globe";
  public static final String AD_KV_NAME = "SolteFen_AD";

  /**
   * Stays null until init runs; while it is null the getters skip the legacy check and go straight
   * to MMKV.
   */
  private Application mApplication;

  /**
   * Each cached store keeps its chosen backend until resetAllKV clears it.
   */
  private BaseSolteFenKV boostKV;
  private BaseSolteFenKV userKV;
  private BaseSolteFenKV appKV;
  private BaseSolteFenKV adKV;

  private SoltefenKVProvider() {
  }

  /**
   * The JVM creates INSTANCE when getInstance first touches this holder, so creation is lazy and
   * happens once.
   */
  private static final class HolderClass {
    private final static SoltefenKVProvider INSTANCE = new SoltefenKVProvider();
  }

  public static SoltefenKVProvider getInstance() {
    return HolderClass.INSTANCE;
  }

  /**
   * Must run before any getter, because MMKV has to be initialized before mmkvWithID is called.
   */
  public void init(Application application) {
    mApplication = application;
    MMKV.initialize(application);
  }

  public boolean isInited() {
    return mApplication != null;
  }

  // 本地开关配置 KV
  public BaseSolteFenKV getBoostKV() {
    if (boostKV == null) {
      MMKV mmkv = MMKV.mmkvWithID(BOOST_KV_NAME, MMKV.MULTI_PROCESS_MODE);
      // For this store the migration flag and the data share the same MMKV instance.
      if (mApplication != null && !mmkv.getBoolean(SpMigrateMmkvHelper.MIGRATE_KEY, false)) {
        SharedPreferences sp = mApplication.getSharedPreferences(BOOST_KV_NAME, Context.MODE_PRIVATE);
        // An empty legacy file has nothing to serve, so it falls through to MMKV even before
        // migration.
        if (sp.getAll().size() > 0) {
          boostKV = new SolteFenSharePreference(sp);
          // The early return caches the SharedPreferences backend until resetAllKV runs.
          return boostKV;
        }
      }
      boostKV = new SolteFenMMKV(mmkv);
    }
    return boostKV;
  }

  /**
   * Migrates using the stored Application, so init has to run first.
   */
  public void optimizeSp() {
    SpMigrateMmkvHelper.migrate(mApplication);
  }

  // 账户相关的 KV
  public BaseSolteFenKV getUserKV() {
    if (userKV == null) {
      // The migration flag always lives in the boost store, whichever store is being resolved.
      MMKV boostMMKV = MMKV.mmkvWithID(BOOST_KV_NAME, MMKV.MULTI_PROCESS_MODE);
      if (mApplication != null && !boostMMKV.getBoolean(SpMigrateMmkvHelper.MIGRATE_KEY, false)) {
        SharedPreferences sp = mApplication.getSharedPreferences(USER_KV_NAME, Context.MODE_PRIVATE);
        if (sp.getAll().size() > 0) {
          userKV = new SolteFenSharePreference(sp);
          return userKV;
        }
      }
      MMKV mmkv = MMKV.mmkvWithID(USER_KV_NAME, MMKV.MULTI_PROCESS_MODE);
      userKV = new SolteFenMMKV(mmkv);
    }
    return userKV;
  }

  public String getUserKVString(String key, String defaultValue) {
    return getUserKV().getString(key, defaultValue);
  }

  public int getUserKVInt(String key, int defaultValue) {
    return getUserKV().getInt(key, defaultValue);
  }

  public long getUserKVLong(String key, long defaultValue) {
    return getUserKV().getLong(key, defaultValue);
  }

  public boolean getUserKVBoolean(String key, boolean defaultValue) {
    return getUserKV().getBoolean(key, defaultValue);
  }

  public void putUserKVString(String key, String value) {
    getUserKV().putString(key, value);
  }

  public void putUserKVInt(String key, int value) {
    getUserKV().putInt(key, value);
  }

  public void putUserKVBoolean(String key, boolean value) {
    getUserKV().putBoolean(key, value);
  }

  public void putUserKVLong(String key, long value) {
    getUserKV().putLong(key, value);
  }

  public void removeUserKV(String key) {
    getUserKV().removeKey(key);
  }

  /**
   * Besides the user store, this empties three single-process custom stores by name, each opened
   * fresh through getCustomKV.
   */
  public void clearUserKV() {
    getUserKV().clearAll();
    getCustomKV("PIG_TIMELINE_CACHE").clearAll();
    getCustomKV("pig_invite_and_recommend_members").clearAll();
    getCustomKV("TASK").clearAll();
  }

  // 业务功能相关的 KV
  public BaseSolteFenKV getAppKV() {
    if (appKV == null) {
      MMKV boostMMKV = MMKV.mmkvWithID(BOOST_KV_NAME, MMKV.MULTI_PROCESS_MODE);
      if (mApplication != null && !boostMMKV.getBoolean(SpMigrateMmkvHelper.MIGRATE_KEY, false)) {
        SharedPreferences sp = mApplication.getSharedPreferences(GLOBE_KV_NAME, Context.MODE_PRIVATE);
        if (sp.getAll().size() > 0) {
          appKV = new SolteFenSharePreference(sp);
          return appKV;
        }
      }
      MMKV mmkv = MMKV.mmkvWithID(GLOBE_KV_NAME, MMKV.MULTI_PROCESS_MODE);
      appKV = new SolteFenMMKV(mmkv);
    }
    return appKV;
  }

  public int getAppKVInt(String key, int defaultValue) {
    return getAppKV().getInt(key, defaultValue);
  }

  public long getAppKVLong(String key, long defaultValue) {
    return getAppKV().getLong(key, defaultValue);
  }

  public boolean getAppKVBoolean(String key, boolean defaultValue) {
    return getAppKV().getBoolean(key, defaultValue);
  }

  public void putAppKVInt(String key, int value) {
    getAppKV().putInt(key, value);
  }

  public void putAppKVLong(String key, long value) {
    getAppKV().putLong(key, value);
  }

  public String getAppKVString(String key, String defaultValue) {
    return getAppKV().getString(key, defaultValue);
  }

  public void putAppKVString(String key, String value) {
    getAppKV().putString(key, value);
  }

  public void putAppKVBoolean(String key, boolean value) {
    getAppKV().putBoolean(key, value);
  }

  public void removeAppKV(String key) {
    getAppKV().removeKey(key);
  }

  /**
   * This also empties the boost store, not only the app store.
   */
  public void clearAppKV() {
    getAppKV().clearAll();
    getBoostKV().clearAll();
  }

  // 广告相关的 KV ，不用每次启动的时候都加载
  public BaseSolteFenKV getAdKV() {
    if (adKV == null) {
      // Despite its name, this opens the boost store, only to read the migration flag.
      MMKV appMMKV = MMKV.mmkvWithID(BOOST_KV_NAME, MMKV.MULTI_PROCESS_MODE);
      if (mApplication != null && !appMMKV.getBoolean(SpMigrateMmkvHelper.MIGRATE_KEY, false)) {
        SharedPreferences sp = mApplication.getSharedPreferences(AD_KV_NAME, Context.MODE_PRIVATE);
        if (sp.getAll().size() > 0) {
          adKV = new SolteFenSharePreference(sp);
          return adKV;
        }
      }
      MMKV mmkv = MMKV.mmkvWithID(AD_KV_NAME, MMKV.MULTI_PROCESS_MODE);
      adKV = new SolteFenMMKV(mmkv);
    }
    return adKV;
  }

  public void clearADKV() {
    getAdKV().clearAll();
  }

  // 其他自定义的 KV
  public BaseSolteFenKV getCustomKV(String name) {
    // Nothing is cached here: each call wraps a new handle, opened in single-process mode rather
    // than multi-process.
    MMKV mmkv = MMKV.mmkvWithID(name, MMKV.SINGLE_PROCESS_MODE);
    return new SolteFenMMKV(mmkv);
  }

  /**
   * Called after migration so that stores cached on SharedPreferences are rebuilt on MMKV.
   */
  public void resetAllKV() {
    appKV = null;
    userKV = null;
    adKV = null;
    boostKV = null;
  }
}
