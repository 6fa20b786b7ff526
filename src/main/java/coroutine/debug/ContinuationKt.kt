/*
 * Supplies no-op coroutine probes: creation returns the given continuation unchanged, while resume
 * and suspend do nothing.
 */
package coroutine.debug

import kotlin.coroutines.Continuation

internal fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T> {
    return completion
}

internal fun probeCoroutineResumed(frame: Continuation<*>) = Unit
internal fun probeCoroutineSuspended(frame: Continuation<*>) = Unit
