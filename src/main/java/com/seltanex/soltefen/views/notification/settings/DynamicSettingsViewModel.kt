/*
 * Keeps one notification switch, ai_auto_yesteryear, as a StateFlow for the UI. On creation it
 * first emits the locally stored setting, then fetches from the server; on success it replaces the
 * model, clears its authentications, saves it on a background executor and pushes the server
 * value. updateAiAutoYesteryear changes the flow at once, logs the change and sends it to the
 * server, putting the previous value back if the call fails. Both callbacks write settingModel,
 * and each background save reads that field when its task runs.
 */
package com.seltanex.soltefen.views.notification.settings

import android.app.Application
import analytics.EventTracker
import app.network.ServerCallback
import com.seltanex.soltefen.base.vm.BaseViewModel
import com.seltanex.soltefen.helper.ext.launchInViewModelScope
import com.seltanex.soltefen.repository.server.factory.MarkApi
import com.seltanex.soltefen.repository.server.model.NotificationSettingModel
import com.seltanex.soltefen.repository.server.model.ServerError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import executor.BackgroundExecutor

class DynamicSettingsViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Null until the init coroutine loads the stored model. Later replaced by each successful
     * server response, and the background save persists whatever this holds when it executes.
     */
    private var settingModel: NotificationSettingModel? = null

    private val _checkedState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val checkedFlow: StateFlow<Boolean> get() = _checkedState

    init {
        launchInViewModelScope {
            settingModel = NotificationSettingModel.getNotificationSettingModel()
            // With no stored model the switch starts unchecked.
            _checkedState.emit(settingModel?.ai_auto_yesteryear ?: false)
            MarkApi.fetchMarks(object : ServerCallback<Any> {
                override fun onSuccess(code: Int, result: Any?) {
                    onSettingUpdated(code, result as NotificationSettingModel)
                }

                override fun onError(code: Int, error: ServerError?) {

                }

                private fun onSettingUpdated(code: Int, result: NotificationSettingModel) {
                    settingModel = result
                    // The field is cleared before the model is saved, so the stored copy holds no
                    // authentications.
                    settingModel!!.authentications = null
                    BackgroundExecutor.getInstance().execute { saveSettingModel(this@DynamicSettingsViewModel) }
                    _checkedState.value = settingModel?.ai_auto_yesteryear ?: false
                }

                private fun saveSettingModel(model: DynamicSettingsViewModel) {
                    model.settingModel!!.saveNotificationSettingModel()
                }

            })
        }
    }

    fun updateAiAutoYesteryear(isChecked: Boolean) {
        val oldValue = _checkedState.value
        // The UI shows the new state immediately. oldValue is captured first so onError can
        // restore it, e.g. true→false then a failure returns the switch to true.
        _checkedState.value = isChecked
        EventTracker.trackFailureEvent("change_notification", "key=setting[ai_auto_yesteryear], isChecked=$isChecked")
        MarkApi.setMark("setting[ai_auto_yesteryear]", isChecked, object : ServerCallback<Any> {
            override fun onSuccess(code: Int, result: Any?) {
                onSettingUpdated(code, result as NotificationSettingModel)
            }

            override fun onError(code: Int, error: ServerError?) {
                _checkedState.value = oldValue
            }

            // This path stores and saves the server model but does not re-emit its value, so the
            // flow keeps isChecked.
            private fun onSettingUpdated(code: Int, result: NotificationSettingModel) {
                settingModel = result
                settingModel!!.authentications = null
                BackgroundExecutor.getInstance().execute { saveSettingModel(this@DynamicSettingsViewModel) }
            }

            private fun saveSettingModel(model: DynamicSettingsViewModel) {
                model.settingModel!!.saveNotificationSettingModel()
            }
        })
    }
}
