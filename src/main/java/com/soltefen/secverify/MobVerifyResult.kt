/*
 * Copies opToken, token and operator from the SDK result, or leaves all three null without one.
 */
package com.soltefen.secverify

import com.mob.secverify.datatype.VerifyResult

open class MobVerifyResult(data: VerifyResult?) {

  var opToken: String? = data?.opToken
  var token: String? = data?.token;
  var operator: String?
      = data?.operator

}
