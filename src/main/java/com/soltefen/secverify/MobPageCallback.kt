/*
 * Receives the SDK's page event code and result string, passed on unchanged by MobCore.verify.
 */
package com.soltefen.secverify

interface MobPageCallback {

  fun pageCallback(code: Int, result: String)

}
