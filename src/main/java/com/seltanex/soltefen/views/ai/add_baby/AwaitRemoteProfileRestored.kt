/*
 * Waits at most eight seconds for the store's restore call, yielding null if it times out.
 */
package com.seltanex.soltefen.views.ai.add_baby

import kotlinx.coroutines.withTimeoutOrNull

internal class AwaitRemoteProfileRestored(
    private val store: IdentityProfileStore,
) {
    suspend operator fun invoke(): Boolean? = withTimeoutOrNull(8_000) { store.restore() }
}
