/*
 * Holds two Compose states for the emotion screen: a scene list and an elapsed-milliseconds clock.
 * initTimelineData asks SceneBuilder for the scenes on IO and writes the result into the timeline
 * state from the view model scope. startTimer and pauseTimer share savedElapsed and one timerJob,
 * so a paused clock resumes from its last value.
 */
package com.seltanex.soltefen.views.emotion

import android.app.Application

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf

import app.emotion.SceneBuilder

import com.seltanex.soltefen.base.vm.BaseViewModel
import com.seltanex.soltefen.helper.ext.launchInViewModelScope
import com.seltanex.soltefen.helper.ext.launchOnIo
import com.seltanex.soltefen.views.emotion.data.SceneComponentConfig

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class EmotionViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Written only by the timer loop. It is read outside through elapsed.
     */
    private val elapsedState = mutableLongStateOf(0L)
    /**
     * The offset the next startTimer counts on from.
     */
    private var savedElapsed = 0L
    private var timerJob: Job? = null
    val elapsed: State<Long> = elapsedState

    fun initTimelineData(babyId: Long) {
        launchOnIo {
            SceneBuilder.loadScene(context, babyId) {
                launchInViewModelScope {
                    timelineState.value = it
                }
            }
        }
    }

    fun pauseTimer(){
        timerJob?.cancel()
        // For example, pausing at 1500 saves 1500. The next start sets startTime to now minus
        // 1500, so the clock continues from 1500.
        savedElapsed = elapsedState.longValue
    }

    fun startTimer(){
        // Restarting a running timer first saves its current value, so the clock does not jump
        // back to an older pause point.
        if (timerJob?.isActive == true) savedElapsed = elapsedState.longValue
        timerJob?.cancel()
        timerJob = launchInViewModelScope {
            val startTime = System.currentTimeMillis() - savedElapsed
            while (isActive){
                val elapsed = System.currentTimeMillis() - startTime
                elapsedState.longValue = elapsed
                // A 16 ms wait updates the clock about sixty times per second.
                delay(16)
            }
        }
    }

    /**
     * Starts empty, so the timeline shows nothing until the load callback fills it.
     */
    private val timelineState = mutableStateOf(listOf<SceneComponentConfig>())
    val timeline: State<List<SceneComponentConfig>> = timelineState
}
