package com.seltanex.soltefen.views.calendar.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.schedule.ScheduleItemData
import com.seltanex.soltefen.base.vm.BaseViewModel
import com.seltanex.soltefen.helper.ext.launchInViewModelScope
import com.seltanex.soltefen.models.CalendarSchedule
import com.seltanex.soltefen.models.CalendarScheduleComment
import com.seltanex.soltefen.models.IMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * State of the schedule detail screen (ScheduleDetailActivity): the loaded schedule, its comments
 * and the loading/refreshing/deleting flags. The work itself lives in the extension pieces of this
 * package (getScheduleDetail, postScheduleComment, deleteScheduleComment, deleteScheduleAndNotify).
 *
 * @param scheduleUniqueId uniq_id of the schedule (may be empty; then the event id is used)
 * @param selectedBabyIds babies the screen was opened for
 */
class ScheduleViewModel(
    application: Application,
    val scheduleUniqueId: String,
    val selectedBabyIds: List<Long>
) : BaseViewModel(application) {

    /** True while the detail is being fetched. */
    internal val _loadingState = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = _loadingState.asStateFlow()

    /** Set when the server has no such schedule (or the fetch failed): the screen closes. */
    internal val _savingState = MutableStateFlow(false)
    val detailError: StateFlow<Boolean> = _savingState.asStateFlow()

    /** The merged schedule shown, null until loaded. */
    internal val _selectedScheduleState = MutableStateFlow<ScheduleItemData?>(null)
    val scheduleDetail: StateFlow<ScheduleItemData?> = _selectedScheduleState.asStateFlow()

    /** True while a comment is being posted or deleted. */
    val refreshingState = MutableStateFlow(false)

    /** True while the schedule or a comment is being deleted. */
    val deletingState = MutableStateFlow(false)

    /** Comments of the shown schedule, oldest first. */
    val scheduleListState = MutableStateFlow<List<CalendarScheduleComment>>(emptyList())

    /** Text shown when the schedule has no comments (server copywriting or the bundled string). */
    internal val messageState = MutableStateFlow("")

    fun emptyCommentsHint(): StateFlow<String> = messageState

    /**
     * Shows the locally stored copy first (found by uniq_id, else by [eventId]), then fetches the
     * schedule and its comments from the server.
     */
    fun loadScheduleDetail(babyIds: List<Long>?, eventId: Long, occurrenceDate: String?) {
        loadScheduleDetail()
        val selected = babyIds ?: selectedBabyIds
        launchInViewModelScope(Dispatchers.IO) {
            val store = CalendarScheduleFactory.getInstance()
            val local: List<CalendarSchedule> = if (scheduleUniqueId.isNotEmpty()) {
                store.getSchedulesByUuid(scheduleUniqueId).orEmpty()
            } else {
                listOfNotNull(store.getScheduleById(eventId))
            }
            if (local.isNotEmpty()) {
                getScheduleDetailFromLocal_1_1({ item ->
                    if (item != null && _selectedScheduleState.value == null) {
                        _selectedScheduleState.value = item
                        scheduleListState.value = item.getComments()
                    }
                }, local, selected, occurrenceDate)
            }
            val id = if (eventId > 0) eventId else local.firstOrNull()?.id ?: eventId
            getScheduleDetail(id, selected, occurrenceDate)
        }
    }

    fun postComment(eventId: Long, content: String, onSuccess: (() -> Unit)?, onError: ((String) -> Unit)?) {
        launchInViewModelScope(Dispatchers.IO) {
            postScheduleComment(eventId, content, onSuccess, onError)
        }
    }

    fun deleteScheduleComment(commentId: Long, eventId: Long, success: () -> Unit, error: ((String) -> Unit)?) {
        launchInViewModelScope(Dispatchers.IO) {
            com.seltanex.soltefen.views.calendar.viewmodel.deleteScheduleComment(this@ScheduleViewModel, commentId, eventId, success, error)
        }
    }

    fun deleteSchedule(eventId: Long, uniqId: String?, onSuccess: (() -> Unit)?, onError: ((String) -> Unit)?) {
        launchInViewModelScope(Dispatchers.IO) {
            deleteScheduleAndNotify(eventId, uniqId, onSuccess, onError)
        }
    }

    /**
     * One item from the per-baby copies of a schedule: only the selected babies' copies when any
     * of them is among [scheduleDetails], with the override of [occurrenceDate] applied.
     */
    internal fun buildResultOf(
        scheduleDetails: List<CalendarSchedule>,
        selectedBabyIds: List<Long>,
        dataMap: Map<Long, List<IMember>> = emptyMap(),
        occurrenceDate: String?
    ): ScheduleItemData {
        val selected = scheduleDetails.filter { it.baby_id in selectedBabyIds }
        val item = ScheduleItemData(selected.ifEmpty { scheduleDetails }, dataMap)
        if (!occurrenceDate.isNullOrBlank()) item.applyOccurrenceOverride(occurrenceDate)
        return item
    }
}

/** Creates [ScheduleViewModel] with the screen's uniq_id and baby ids. */
class ScheduleViewModelFactory(
    private val scheduleUniqueId: String,
    private val selectedBabyIds: List<Long>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
        return ScheduleViewModel(application, scheduleUniqueId, selectedBabyIds) as T
    }
}
