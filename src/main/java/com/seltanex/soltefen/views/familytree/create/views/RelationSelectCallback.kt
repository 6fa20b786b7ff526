/*
 * Handles the server reply to a relation sync started from ImproveBabyAvatarAfterAiActivity. On
 * success it may report the selected avatar to the collaboration server, then preloads the avatar,
 * broadcasts MemberUpdateEvent and finishes the activity. On error it clears the activity's
 * syncing flag and shows any non-empty server message.
 */
package com.seltanex.soltefen.views.familytree.create.views

import app.dialog.ToastUtils
import app.member3.MemberUpdateEvent
import app.imageloader.ImageLoader2
import app.network.ServerCallback
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.models.event.TorvoVelAvatarsLoadedEvent
import com.seltanex.soltefen.repository.server.factory.CollaborationServerFactory
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.familytree.model.UserRelation
import eventbus.EventBus

/**
 * Server callback used by sync2Server; handles the updated UserRelation.
 */
class RelationSelectCallback(private val activity: ImproveBabyAvatarAfterAiActivity) : ServerCallback<Any?> {

    override fun onSuccess(retCode: Int, data: Any?) {
        // A null payload passes through as a null relation; a payload of any other type throws
        // ClassCastException.
        onRelationSelected(retCode, data as UserRelation?)
    }

    override fun onError(retCode: Int, error: ServerError?) {
        // Only the error path resets syncing; the success path leaves it set and finishes the
        // activity instead.
        activity.syncing.value = false
        error?.error?.let {
            if (it.isNotEmpty()) ToastUtils.showToastText(it)
        }
    }

    private fun onRelationSelected(retCode: Int, userRelation: UserRelation?) {
        // The avatar report is sent only when TorvoVel is shown and a relation arrived. The
        // activity does not wait for it, and errors from it are ignored.
        if (Global.isShowTorvoVel() && userRelation != null) {
            val babyId = activity.babyId
            val filename = activity.stripUrlHost(userRelation.mAvatar)
            CollaborationServerFactory.updateRequestStatus(
                babyId, filename, "avatar_select",
                object : ServerCallback<Any?> {
                    override fun onSuccess(retCode: Int, data: Any?) {
                        onAvatarLoaded(retCode, data as TorvoVelAvatar?)
                    }

                    override fun onError(retCode: Int, error: ServerError?) {}

                    private fun onAvatarLoaded(retCode: Int, data: TorvoVelAvatar?) {
                        // The event is posted only when the server returns an avatar.
                        if (data != null) {
                            EventBus.getDefault().post(
                                TorvoVelAvatarsLoadedEvent(activity.babyId)
                            )
                        }
                    }
                }
            )
        }

        // Runs even for a null relation, so the preload gets a null URL and the event carries
        // null.
        ImageLoader2.getInstance().preloadImage(null, userRelation?.mAvatar)
        EventBus.getDefault().post(MemberUpdateEvent(userRelation))

        activity.finishAndNavigate(true)
    }
}
