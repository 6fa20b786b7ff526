/*
 * Starts coroutines in a view model's viewModelScope, which is cancelled when the view model is
 * cleared. Both launchInViewModelScope overloads forward context, start mode and block to launch.
 */
package com.seltanex.soltefen.helper.ext

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Kotlin chooses this overload over the ViewModel one for AndroidViewModel receivers, because it
 * is the more specific extension.
 */
fun AndroidViewModel.launchInViewModelScope(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return viewModelScope.launch(context = context, start = start, block = block)
}

fun AndroidViewModel.launchOnIo(
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // Only AndroidViewModel has an IO shortcut; plain ViewModels must pass Dispatchers.IO to
    // launchInViewModelScope themselves.
    return launchInViewModelScope(Dispatchers.IO, start, block)
}

fun ViewModel.launchInViewModelScope(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return viewModelScope.launch(context = context, start = start, block = block)
}
