/*
 * Keeps the notification screen's data: stored notifications sorted into system, upload, interact
 * and years-today lists, plus baby invitations fetched from the server. Construction registers
 * with NotificationCenter, and its load callback runs processMessages. processMessages reads the
 * saved MessageSince JSON from dataStore2 and places a divider item at each list's stored read
 * position. It then emits the result on stateFlow and calls markRead, which moves the system
 * position to the newest item and emits it on sinceFlow. Shared flows without replay drop values
 * no one collects, so notificationState and babyInvitations also keep the latest values for direct
 * reads.
 */
package com.seltanex.soltefen.views.notification

import android.app.Application
import androidx.datastore.preferences.core.edit
import com.google.gson.Gson
import com.seltanex.soltefen.base.vm.BaseViewModel
import com.seltanex.soltefen.helper.ext.dataStore2
import com.seltanex.soltefen.helper.ext.launchCoroutine
import com.seltanex.soltefen.helper.ext.launchInViewModelScope
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory
import com.seltanex.soltefen.repository.server.model.NotificationV2Model
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.familytree.followlist.model.BabyInvitationModel
import com.seltanex.soltefen.views.familytree.model.BabyInvitation
import com.seltanex.soltefen.views.notification.beans.MessageSince
import com.seltanex.soltefen.views.notification.beans.MessageTypeNew
import app.db2.NotificationRepository
import app.network.ServerCallback
import app.notification.NotificationMessages
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableSharedFlow

class NotificationsViewModel(
    application: Application
) : BaseViewModel(application), NotificationCenter.NotificationListener {
    private var notificationState: NotificationMessages? = null
    private val stateFlow = MutableSharedFlow<NotificationMessages>()
    val stateUpdates: Flow<NotificationMessages> = stateFlow

    private val sinceFlow = MutableSharedFlow<MessageSince>()
    val sinceUpdates: Flow<MessageSince> = sinceFlow

    /**
     * Ignores its arguments and always rebuilds the lists from the database.
     */
    override fun onNotificationsLoaded(
        type: NotificationCenter.NotificationListener?,
        items: MutableList<NotificationV2Model>?,
        error: Boolean
    ) {
        loadNotificationsFormDB()
    }

    /**
     * Overwrites the saved read positions, so both readers fall back to a fresh MessageSince when
     * the stored text yields no object.
     */
    fun clearUnRead() {
        launchInViewModelScope {
            context.dataStore2.edit {
                it[getLastMessageSinceKey()] = ""
            }
        }
    }

    var babyInvitations: List<BabyInvitation>? = null
        private set
    private val babyInvitationFlow = MutableSharedFlow<List<BabyInvitation>>()
    val babyInvitationUpdates: Flow<List<BabyInvitation>> = babyInvitationFlow

    // Merges invitations sharing a uniq_id into one entry that collects all their invitee babies.
    private fun groupInvitationsByUniqId(model: BabyInvitationModel): List<BabyInvitation> {
        // LinkedHashMap keeps the first-seen order of uniq_id values, and all invitations with a
        // null uniq_id share one key.
        val grouped = LinkedHashMap<String?, BabyInvitation>()
        model.family_invitations?.forEach { invitation ->
            val uniqId = invitation.uniq_id
            val existing = grouped[uniqId]
            // An invitation with no invitee_babies is dropped, even when it is the first with its
            // uniq_id.
            if (invitation.invitee_babies != null) {
                if (existing != null) {
                    if (existing.babies == null) {
                        existing.babies = ArrayList()
                    }
                    existing.babies?.addAll(invitation.invitee_babies)
                } else {
                    // The first invitation with babies stands for the group, and later matches add
                    // to its list. For example, A(u, 2 babies) and then B(u, 1 baby) give one
                    // entry, A, with 3 babies.
                    val babies = ArrayList<BabyInvitation.InviteBaby>()
                    invitation.babies = babies
                    babies.addAll(invitation.invitee_babies)
                    grouped[uniqId] = invitation
                }
            }
        }
        return grouped.values.toList()
    }

    fun loadBabyInvitations() {
        // The result arrives through the callback, so the flow emit has to be wrapped in its own
        // coroutine.
        FamilyServerFactory.fetchMemberById(null, object : ServerCallback<BabyInvitationModel> {
            override fun onSuccess(requestCode: Int, model: BabyInvitationModel?) {
                model?.let { singleModel ->
                    val result = groupInvitationsByUniqId(singleModel)
                    // Only the id sequences are compared, as array strings; a null cache gives
                    // "null". If only the babies inside a group change, neither the cache nor the
                    // flow is updated.
                    val oldIds = babyInvitations?.map { it.id }?.toTypedArray().contentToString()
                    val newIds = result.map { it.id }.toTypedArray().contentToString()
                    if (oldIds != newIds) {
                        babyInvitations = result
                        launchCoroutine {
                            babyInvitationFlow.emit(result)
                        }
                    }
                }
            }

            override fun onError(requestCode: Int, error: ServerError?) {

            }
        })
    }

    fun loadNotificationsFormDB() {
        launchInViewModelScope {
            processMessages()
        }
    }

    /**
     * Does a read-modify-write inside one DataStore edit, so concurrent markRead calls don't lose
     * each other's field. since is reset in the transform because it can run again. A null model
     * or id leaves every field as it was, but the JSON is still rewritten, and since is emitted
     * only after the edit is saved.
     */
    fun markRead(messageType: MessageTypeNew, model: NotificationV2Model?) {
        launchInViewModelScope {
            var since = MessageSince()
            context.dataStore2.edit { prefs ->
                since = MessageSince()
                try {
                    val lastMessageSince = prefs[getLastMessageSinceKey()] ?: ""
                    since = gson.fromJson(lastMessageSince, MessageSince::class.java) ?: since
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val systemSinceId = model?.id
                when (messageType){
                    MessageTypeNew.All -> { systemSinceId?.let {
                        since = since.copy(system = it)
                    } }
                    MessageTypeNew.Upload -> { systemSinceId?.let {
                        since = since.copy(upload = it)
                    } }
                    MessageTypeNew.Like -> { systemSinceId?.let {
                        since = since.copy(interact = it)
                    } }
                    MessageTypeNew.YearsYear -> { systemSinceId?.let {
                        since = since.copy(yearsToday = it)
                    } }
                }
                prefs[getLastMessageSinceKey()] = gson.toJson(since)
            }
            sinceFlow.emit(since)
        }
    }

    /**
     * A notification joins a group only if its category and its type are both in that group's
     * sets. Note that system/last_moment goes to yearsToday, not to an unread system divider.
     */
    private val systemCategories = setOf("system")
    private val lastMomentTypes = setOf("last_moment")
    private val uploadCategories = setOf("update", "moment", "diary", "tag")
    private val uploadTypes = setOf(
        "moment", "moment_self", "picture", "video", "rich_text",
        "time_capsule_sealing", "time_capsule_reveal_on", "time_capsule",
        "new_tag_record", "daily_shot", "new_tag_records", "weight", "height"
    )
    private val interactCategories = setOf("photo", "video", "moment", "event", "tag", "baby_moment_tag_attr")
    private val interactTypes = setOf("like", "comment", "content", "caption", "text")

    private val gson: Gson by lazy { Gson() }

    /**
     * Sits after the property initializers, so the sets, flows and gson already exist if the
     * listener calls back right away.
     */
    init {
        registerListener()
    }

    /**
     * A parse failure or missing value leaves the default MessageSince, so no dividers are placed.
     */
    private suspend fun processMessages() {
        var since = MessageSince()
        try {
            val lastMessageSince = context.dataStore2.data
                .map { it[getLastMessageSinceKey()] ?: "" }
                .first()
            since = gson.fromJson(lastMessageSince, MessageSince::class.java) ?: since
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reads at most 1000 stored notifications, after the wait for since: an earlier load still
        // waiting there then cannot show an older list after a newer one.
        val items = NotificationRepository.getInstance()
            .findPage(0L, 1000L) ?: arrayListOf()

        val yearsToday = ArrayList<NotificationV2Model>()
        val upload = ArrayList<NotificationV2Model>()
        val interact = ArrayList<NotificationV2Model>()
        val system = ArrayList<NotificationV2Model>()

        // Marks where the unread part of each list ends
        val splitItem = NotificationV2Model().apply { itemType = 14 }

        // Every item goes into system, and into at most one of yearsToday, upload or interact,
        // checked in that order. The divider goes just before the item whose id matches the stored
        // position, and only once. For example, ids 9,8,7 with system "8" give [9, divider, 8, 7],
        // so 9 is unread.
        items.forEach { model ->
            if(since.system != "0" && since.system == model.id && !system.contains(splitItem)){
                system.add(splitItem)
            }
            system.add(model)
            if(isYearsTodayNotification(model)){
                if(since.yearsToday != "0" && since.yearsToday == model.id && !yearsToday.contains(splitItem)){
                    yearsToday.add(splitItem)
                }
                yearsToday.add(model)
            }else if(isUploadNotification(model)){
                if(since.upload != "0" && since.upload == model.id && !upload.contains(splitItem)){
                    upload.add(splitItem)
                }
                upload.add(model)
            }else if(isInteractNotification(model)){
                if(since.interact != "0" && since.interact == model.id && !interact.contains(splitItem)){
                    interact.add(splitItem)
                }
                interact.add(model)
            }
        }

        // A divider at the front means the newest item is the one already read, so nothing is
        // unread and the divider is removed.
        if(yearsToday.firstOrNull() == splitItem){
            yearsToday.removeAt(0)
        }
        if(upload.firstOrNull() == splitItem){
            upload.removeAt(0)
        }
        if(interact.firstOrNull() == splitItem){
            interact.removeAt(0)
        }
        if(system.firstOrNull() == splitItem) {
            system.removeAt(0)
        }

        // The final argument is always false here.
        val newNotification = NotificationMessages(system, upload, interact, yearsToday, false)
        notificationState = newNotification
        stateFlow.emit(newNotification)
        // This runs after emitting, so the current list still shows the old divider while the
        // saved position moves to the newest system item. The next load shows no system divider
        // unless newer items arrive.
        system.firstOrNull()?.let { markRead(MessageTypeNew.All, it) }
        // Clearing the cache means the next loadBabyInvitations compares against "null" and emits
        // even if the ids are unchanged.
        babyInvitations = null
    }

    /**
     * Returns the last emitted lists, or null before the first processMessages has finished.
     */
    fun getNotificationState(): NotificationMessages? = notificationState

    fun isInteractNotification(model: NotificationV2Model): Boolean {
        return interactCategories.contains(model.category) && interactTypes.contains(model.type)
    }

    fun isUploadNotification(model: NotificationV2Model): Boolean {
        return uploadCategories.contains(model.category) && uploadTypes.contains(model.type)
    }

    fun isYearsTodayNotification(model: NotificationV2Model): Boolean {
        return systemCategories.contains(model.category) && lastMomentTypes.contains(model.type)
    }

    /**
     * Called once from init, and NotificationCenter later calls back onNotificationsLoaded.
     */
    fun registerListener() {
        NotificationCenter.getInstance().fetchNotificationsFrom(true, this, true)
    }

    companion object
}
