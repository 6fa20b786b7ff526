/*
 * Copies the four legacy SharedPreferences files into MMKV stores with the same names, once per
 * install. A flag in the boost MMKV store marks completion. The legacy files are then emptied and
 * the provider's cached stores reset, so the getters switch to MMKV.
 */
package com.soltefen.thcommon;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

public class SpMigrateMmkvHelper {
  public static final String MIGRATE_KEY = "soltefen_migrate_mmkv";

  public static void migrate(Context context) {
    try {
      MMKV mmkv = MMKV.mmkvWithID(SoltefenKVProvider.BOOST_KV_NAME, MMKV.MULTI_PROCESS_MODE);
      // Already migrated, so running it again does nothing.
      if (mmkv.decodeBool(MIGRATE_KEY, false)) {
        return;
      }
      SharedPreferences boostKV =
          context.getSharedPreferences(SoltefenKVProvider.BOOST_KV_NAME, Context.MODE_PRIVATE);
      // Only non-empty files are imported. For example, if only the user file has entries, only
      // the user store gets an import.
      if (boostKV.getAll().size() != 0) {
        mmkv.importFromSharedPreferences(boostKV);
      }
      SharedPreferences userKV =
          context.getSharedPreferences(SoltefenKVProvider.USER_KV_NAME, Context.MODE_PRIVATE);
      if (userKV.getAll().size() != 0) {
        MMKV userMMKV =
            MMKV.mmkvWithID(SoltefenKVProvider.USER_KV_NAME, MMKV.MULTI_PROCESS_MODE);
        userMMKV.importFromSharedPreferences(userKV);
      }
      SharedPreferences globeKV =
          context.getSharedPreferences(SoltefenKVProvider.GLOBE_KV_NAME, Context.MODE_PRIVATE);
      if (globeKV.getAll().size() != 0) {
        MMKV userMMKV =
            MMKV.mmkvWithID(SoltefenKVProvider.GLOBE_KV_NAME, MMKV.MULTI_PROCESS_MODE);
        userMMKV.importFromSharedPreferences(globeKV);
      }
      SharedPreferences adKV =
          context.getSharedPreferences(SoltefenKVProvider.AD_KV_NAME, Context.MODE_PRIVATE);
      if (adKV.getAll().size() != 0) {
        MMKV userMMKV =
            MMKV.mmkvWithID(SoltefenKVProvider.AD_KV_NAME, MMKV.MULTI_PROCESS_MODE);
        userMMKV.importFromSharedPreferences(adKV);
      }
      // commit writes synchronously, so the files are empty before the flag is set.
      boostKV.edit().clear().commit();
      userKV.edit().clear().commit();
      globeKV.edit().clear().commit();
      adKV.edit().clear().commit();
      // The flag is written last, so a failure before this point leaves it unset and the next call
      // runs again.
      mmkv.encode(MIGRATE_KEY, true);
      SoltefenKVProvider.getInstance().resetAllKV();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
