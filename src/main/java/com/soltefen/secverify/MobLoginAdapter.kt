/*
 * Each lifecycle hook of the SDK login page runs the base behavior first, then passes this adapter
 * to MobAdapter.instance if one is set.
 */
package com.soltefen.secverify

import com.mob.secverify.ui.component.LoginAdapter

class MobLoginAdapter : LoginAdapter() {
  override fun onCreate() {
    super.onCreate()
    MobAdapter.instance?.onMobCreate(this)
  }

  override fun onResume() {
    super.onResume()
    MobAdapter.instance?.onMobResume(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    MobAdapter.instance?.onMobDestroy(this)
    // After a destroy, later pages get no forwarded events until MobAdapter.instance is assigned
    // again.
    MobAdapter.instance = null
  }
}
