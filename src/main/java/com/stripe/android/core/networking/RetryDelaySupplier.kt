/*
 * Computes an exponential retry delay in milliseconds from the retry budget that is left.
 */
package com.stripe.android.core.networking

import androidx.annotation.RestrictTo
import java.util.concurrent.TimeUnit
import kotlin.math.pow

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class RetryDelaySupplier(private val incrementSeconds: Long = DEFAULT_INCREMENT_SECONDS) {
    fun getDelayMillis(maxRetries: Int, remainingRetries: Int): Long {
        // maxRetries must be at least 1, or coerceIn throws. With 3 retries, remaining 3 gives
        // index 1 and 2000 ms, remaining 1 gives index 3 and 8000 ms, and remaining 0 is treated
        // as 1.
        val retryIndex = maxRetries - remainingRetries.coerceIn(1, maxRetries) + 1

        return TimeUnit.SECONDS.toMillis(
            incrementSeconds.toDouble().pow(retryIndex).toLong()
        )
    }

    private companion object {
        const val DEFAULT_INCREMENT_SECONDS = 2L
    }
}
