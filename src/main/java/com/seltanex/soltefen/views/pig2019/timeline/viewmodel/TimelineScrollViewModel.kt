/*
 * Shares one scroll position between two indexed views, where index 0 is primary and any other
 * index is secondary, and hands it to the other view on request. commitPosition records a position
 * reported by the selected index and bumps a revision counter when the position changes. syncIndex
 * later emits that position to an index whose delivered revision is stale.
 */
package com.seltanex.soltefen.views.pig2019.timeline.viewmodel

import android.app.Application
import com.seltanex.soltefen.base.vm.BaseViewModel
import com.seltanex.soltefen.helper.ext.launchInViewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class TimelineScrollViewModel (application: Application) : BaseViewModel(application) {
    var selectedIndex = 0
    private var lastPosition: Long? = null
    private var revision = 0L
    // Revision last delivered to each index; -1 forces the next sync to emit
    private val sentRevisions = longArrayOf(-1L, -1L)

    /**
     * With replay 1, buffer 1 and DROP_OLDEST, tryEmit never suspends and keeps only the newest
     * position.
     */
    private val primaryPositions = MutableSharedFlow<Long>(1, 1, BufferOverflow.DROP_OLDEST)
    val primaryPositionsFlow : Flow<Long> get() = primaryPositions

    private val secondaryPositions = MutableSharedFlow<Long>(1, 1, BufferOverflow.DROP_OLDEST)
    val secondaryPositionsFlow : Flow<Long> get() = secondaryPositions

    private val navDataMutable = MutableSharedFlow<LinkedHashMap<Int, List<Int>>>()
    val navData : Flow<LinkedHashMap<Int, List<Int>>> get() = navDataMutable

    var anchorKey : String? = null
    var locked = false

    fun updatePositionIfEnabled(type: Int, position: Long) {
        if (!locked) {
            commitPosition(type, position)
        }
    }

    fun updateSelectedPosition(position: Long) {
        commitPosition(selectedIndex, position)
    }

    fun commitPosition(type: Int, position: Long) {
        if (position < 0L || type != selectedIndex) return
        primaryPositions.resetReplayCache()
        secondaryPositions.resetReplayCache()
        if (lastPosition != position) {
            lastPosition = position
            revision++
        }
        // Marks the source index as up to date so its own position is not echoed back; e.g.
        // commit(0, 500) sets revision 1 and sent[0]=1, so syncIndex(1) emits 500 while
        // syncIndex(0) does nothing.
        sentRevisions[type] = revision
    }

    fun refresh() {
        commitPosition(selectedIndex, 0L)
        // Both indices now count as delivered, so later syncs stay silent until a new position
        // arrives.
        sentRevisions.fill(revision)
        emitPrimary(0L)
        emitSecondary(0L)
    }

    fun reset() {
        locked = false
        lastPosition = null
        revision++
        sentRevisions.fill(-1L)
        primaryPositions.resetReplayCache()
        secondaryPositions.resetReplayCache()
    }

    fun invalidate(type: Int) {
        // Revision never goes below zero, so -1 never matches it and the next sync re-emits.
        sentRevisions[type] = -1L
        if (type == selectedIndex) {
            syncIndex(type)
        }
    }

    fun syncIndex(type: Int) {
        val position = lastPosition ?: return
        if (sentRevisions[type] == revision) return
        sentRevisions[type] = revision
        // Index 0 feeds the primary flow, and every other index feeds the secondary flow.
        if (type == 0) {
            emitPrimary(position)
        } else {
            emitSecondary(position)
        }
    }

    fun emitPrimary(position: Long) {
        primaryPositions.tryEmit(position)
    }

    private fun emitSecondary(position: Long) {
        secondaryPositions.tryEmit(position)
    }

    fun refreshNavData(navData: LinkedHashMap<Int, List<Int>>) {
        // emit on this unbuffered flow can suspend until every collector takes the map, so it runs
        // in a coroutine.
        launchInViewModelScope {
            navDataMutable.emit(navData)
        }
    }
}
