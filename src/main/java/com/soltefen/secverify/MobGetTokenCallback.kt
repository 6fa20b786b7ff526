/*
 * Receives wrapped verification outcomes: onMobC on success, where data may be null, and onMobF on
 * failure.
 */
package com.soltefen.secverify

interface MobGetTokenCallback {

  fun onMobC(data: MobVerifyResult?)

  fun onMobF(e: MobVerifyException)

}
