/*
 * Packs a stop flag, coroutine context and account check into a callable that passes them to
 * checkScanning.
 */
package com.seltanex.soltefen.views.ai.add_baby

import kotlin.coroutines.CoroutineContext

internal class ScanAssetsCheck(
    private val stop: ScanStop,
    private val coroutine: CoroutineContext,
    private val accountValid: () -> Boolean,
) : () -> Unit {
    override fun invoke() {
        checkScanning(stop, coroutine, accountValid)
    }

}
