/*
 * Loads groups of duplicate moments for one baby, tracks which moment ids the user has selected,
 * and deletes a chosen set of them on the server in chunks. The result state carries the load
 * state and the list of groups. The selected and pending id lists are snapshot lists that Compose
 * can observe. After a load, every moment except the first in each group starts out selected. A
 * delete run copies the selection into the pending list first, then calls itself repeatedly while
 * sharing counters and flags between those calls.
 */
package com.seltanex.soltefen.views.deduplicate

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.seltanex.soltefen.base.vm.BaseViewModel
import com.seltanex.soltefen.moment.MomentManager
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.deduplicate.data.BatchDestroyData
import com.seltanex.soltefen.views.deduplicate.data.DeduplicateDataItem
import app.network.ServerCallback
import okhttp3.ResponseBody

class DeduplicateViewModel(application: Application) : BaseViewModel(application) {
    /**
     * True while a delete run is in progress, so that onStart and the counters are reset only on
     * the first call of the chain; it is set back to false on success or error.
     */
    private var batchStarted = false
    /**
     * Set by selectAll and cleared by setPendingIds; its only use is being passed to onStart.
     */
    private var allSelected = false
    /**
     * Pending count captured when a run starts; deletedCount grows by each chunk's size, so 120
     * pending ids report progress as 50/120, 100/120 and then 120/120.
     */
    private var totalCount = 0
    private var deletedCount = 0

    private val _resultMutableState = mutableStateOf(loadResult(LoadState.IDLE))
    val resultState: State<LoadResult> = _resultMutableState

    private val _selectedIds = mutableStateListOf<String>()
    val selectedIdsView: SnapshotStateList<String> = _selectedIds

    private val _pendingIds = mutableStateListOf<String>()
    val pendingIdsView: SnapshotStateList<String> = _pendingIds

    /**
     * Collects ids from every successful chunk and is never cleared here, so it also holds ids
     * deleted in earlier runs.
     */
    private val deletedIds = mutableListOf<String>()

    fun selectDuplicates(checked: Boolean) {
        // Checking adds ids that are not already selected, so no id is added twice; unchecking
        // clears all selections, including ones toggled by hand.
        if (checked) {
            (resultState.value.data as? List<DeduplicateDataItem>)?.forEach {
                // every moment of a group except the first one is selected
                it.moments.forEachIndexed { index, nMoment ->
                    if (index != 0 && !_selectedIds.contains(nMoment.id)) {
                        _selectedIds.add(nMoment.id)
                    }
                }
            }
        } else {
            _selectedIds.clear()
        }
    }

    fun loadMoments(babyId: Long) {
        _resultMutableState.value = loadResult(LoadState.LOADING)
        // The selection is cleared before the request so that onSuccess can rebuild it from the
        // new groups.
        _selectedIds.clear()
        BabyServerFactory.deleteBaby(babyId, object: ServerCallback<List<DeduplicateDataItem>> {
            override fun onError(errorCode: Int, error: ServerError?) {
                _resultMutableState.value = loadResult(
                    LoadState.ERROR,
                    null,
                    errorCode,
                    error?.error
                )
            }

            override fun onSuccess(module: Int, result: List<DeduplicateDataItem>?) {
                // Each moment is modified in place: it gets the baby id, has init called on it,
                // and is selected if it is not first in its group; a null server result leaves the
                // data null.
                val result = result?.map {
                    it.moments.forEachIndexed { index, nMoment ->
                        if (index != 0) {
                            _selectedIds.add(nMoment.id)
                        }
                        nMoment.baby_id = babyId
                        nMoment.init()
                    }
                    it.copy(moments = it.moments)
                }
                _resultMutableState.value = loadResult(LoadState.SUCCESS, result)
            }
        })
    }

    fun toggleSelection(id: String) {
        if (_selectedIds.contains(id)) {
            _selectedIds.remove(id)
        } else {
            _selectedIds.add(id)
        }
    }

    /**
     * Null ids are dropped, and an empty list leaves nothing pending.
     */
    fun setPendingIds(ids: List<String?>) {
        allSelected = false
        _pendingIds.clear()
        if (ids.isEmpty()) {
            return
        }
        _pendingIds.addAll(ids.filterNotNull())
    }

    fun selectAll() {
        allSelected = true
        _pendingIds.clear()
        // The pending list becomes a snapshot of the current selection, so later toggles do not
        // affect it.
        _pendingIds.addAll(_selectedIds)
    }

    fun clearPendingIds() {
        _pendingIds.clear()
    }

    /**
     * Deletes the pending moments in chunks of 50, calling itself again
     * until no pending id is left.
     */
    fun deleteSelectedBatches(
        babyId: Long,
        onStart: (allSelected: Boolean, totalCount: Int) -> Unit,
        onProgress: (deletedCount: Int, totalCount: Int) -> Unit,
        onSuccess: () -> Unit,
        onFailed: (error: String?) -> Unit,
    ) {
        val data = (resultState.value.data as? List<DeduplicateDataItem>)?.toMutableList()
        if (!batchStarted) {
            onStart(allSelected, _pendingIds.size)
            totalCount = _pendingIds.size
            deletedCount = 0
            batchStarted = true
        }

        // If no groups are loaded, the run ends with success without making any server call.
        if (data.isNullOrEmpty()) {
            clearPendingIds()
            onSuccess()
            batchStarted = false
        } else {
            // Only the first 50 pending ids are sent; 120 pending ids go out as three requests of
            // 50, 50 and 20.
            val ids = _pendingIds.take(50)
            MomentManager.getInstance().batchDestroyMoments(
                BatchDestroyData(
                    baby_id = babyId,
                    moment_ids = ids.joinToString(",")
                ),
                object : ServerCallback<ResponseBody> {
                    override fun onSuccess(module: Int, result: ResponseBody?) {
                        deletedCount += ids.size
                        onProgress(deletedCount, totalCount)

                        deletedIds.addAll(ids)
                        // Removing the sent ids makes the next recursive call pick up the
                        // following chunk.
                        _pendingIds.removeAll(ids)

                        if (_pendingIds.isEmpty()) {
                            // Deleted moments are removed from each group, and groups left with
                            // fewer than two moments are dropped, so a group of three that loses
                            // two disappears.
                            val newData = data.map {
                                it.copy(moments = it.moments.filter { moment ->
                                    !deletedIds.contains(moment.id)
                                }.toMutableList())
                            }.filter { it.moments.size >= 2 }
                            _selectedIds.removeAll { deletedIds.contains(it) }
                            _resultMutableState.value = loadResult(LoadState.SUCCESS, newData)

                            onSuccess()
                            batchStarted = false
                        } else {
                            // The recursion is started from the callback, so chunks are sent one
                            // after another and never in parallel.
                            deleteSelectedBatches(babyId, onStart, onProgress, onSuccess, onFailed)
                        }
                    }

                    // An error stops the whole run; ids from earlier chunks are still recorded in
                    // deletedIds, but the result state is not refreshed.
                    override fun onError(errorCode: Int, error: ServerError?) {
                        onFailed(error?.error)
                        clearPendingIds()
                        batchStarted = false
                    }
                },
            )
        }
    }
}
