package com.seltanex.soltefen.helper.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch as coroutineLaunch

/**
 * Short forms for starting coroutines from code that is not itself in a coroutine (callbacks,
 * listeners): in a ViewModel they run in viewModelScope and stop when it is cleared; in an
 * activity or fragment they run in lifecycleScope and stop when it is destroyed.
 */
fun ViewModel.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = viewModelScope.coroutineLaunch(context = context, block = block)

fun LifecycleOwner.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = lifecycleScope.coroutineLaunch(context = context, block = block)

/** The same as [launch] in a ViewModel. */
fun ViewModel.launchCoroutine(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = viewModelScope.coroutineLaunch(context = context, block = block)

/** Collects the flow in the owner's lifecycleScope, until the owner is destroyed. */
fun <T> Flow<T>.collect(owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
    owner.lifecycleScope.coroutineLaunch {
        this@collect.collect { action(it) }
    }

/**
 * Collects flow in the owner's lifecycleScope, until the owner is destroyed. Its JVM name differs
 * from the extension above, which has the same JVM signature.
 */
@JvmName("collectFlow")
fun <T> collect(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
    flow.collect(owner, action)
