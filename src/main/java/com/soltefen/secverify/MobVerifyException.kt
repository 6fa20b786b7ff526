package com.soltefen.secverify

import com.mob.secverify.common.exception.VerifyException

/**
 * Why a one-tap login (or its pre-check) failed: the SDK's error code and message, read once
 * from the SDK's exception; a null one leaves code 0 and no message.
 */
open class MobVerifyException(e: VerifyException?) : Exception(e?.message, e) {

  val code: Int = e?.code ?: 0

  override fun toString(): String = "MobVerifyException(code=$code, message=$message)"
}
