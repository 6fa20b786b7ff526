/*
 * Starts coroutines in a LifecycleOwner's lifecycleScope, which cancels them when the owner is
 * destroyed.
 */
package com.seltanex.soltefen.helper.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun LifecycleOwner.launchInLifecycleScope(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // Context, start mode and block are forwarded to launch unchanged.
    return lifecycleScope.launch(context = context, start = start, block = block)
}

fun LifecycleOwner.launchOnIo(
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // Runs the block on Dispatchers.IO, so it stays off the main thread while still being
    // cancelled with the lifecycle.
    return launchInLifecycleScope(Dispatchers.IO, start, block)
}
