/*
 * Carries a native error code and message, and maps the code to a FaceIdentityError when the
 * exception is built.
 */
package com.soltefen.ai.identity

class FaceIdentityException internal constructor(
    code: Int,
    message: String,
) : RuntimeException(message) {
    val error: FaceIdentityError = FaceIdentityError.fromNativeCode(code)
}
