/*
 * Decides whether the emotion hint should show: true is returned only when the auth user's
 * accessed_at is past the age threshold and the emotionShowed preference is false. It then picks a
 * member: the current member if it is the user's child and can upload, else the first such
 * timeline member, else the first uploadable one. That member needs a positive birthday. A member
 * other than the current one triggers a TimelineMemberChangeEvent and a true result. The current
 * member gives true only with at least 10 events.
 */
package app.emotion

import android.text.TextUtils
import app.babies.FamilyMemberCache
import prefs.PreferenceStore
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.moment.NEventsFactory
import com.seltanex.soltefen.views.pig2019.events.TimelineMemberChangeEvent
import eventbus.EventBus

object EmotionHelper {

    @JvmStatic
    fun shouldShowEmotionHint(): Boolean {
        val authUserModel = Global.getAuthUserModel() ?: return false
        val acceptedAt = authUserModel.user.accessed_at ?: return false
        // 超过 90 天
        if (System.currentTimeMillis() - acceptedAt.time > 7776000000L && !PreferenceStore.getInstance().getBoolean("emotionShowed", false)) {
            val currentMember = FamilyMemberCache.getInstance().getCurrentMember()
            val memberId: String
            if (currentMember != null && currentMember.isMyChild(true) && currentMember.canUpload()) {
                memberId = currentMember.getMId()
            } else {
                val timelineMembers = FamilyMemberCache.getInstance().getTimelineMembers()
                val childMember = timelineMembers.filter { it!!.isMyChild(true) && it.canUpload() }.firstOrNull()
                if (childMember != null) {
                    memberId = childMember.getMId()
                } else {
                    val uploadMember = timelineMembers.filter { it!!.canUpload() }.firstOrNull()
                    // An empty id means no timeline member can upload, and the check below turns
                    // it into false.
                    memberId = if (uploadMember != null) uploadMember.getMId() else ""
                }
            }

            if (memberId.isEmpty()) {
                return false
            }
            val minMember = FamilyMemberCache.getInstance().getMember(memberId)
            val birthday = minMember?.mBirthday ?: return false
            if (birthday <= 0) {
                return false
            }
            val isDifferentMember = currentMember == null || !TextUtils.equals(memberId, currentMember.getMId())
            if (isDifferentMember) {
                EventBus.getDefault().post(TimelineMemberChangeEvent(memberId, "emotion_helper"))
            }
            if (isDifferentMember ||
                NEventsFactory.getInstance().getEventCount(minMember.babyId, birthday) >= 10) {
                return true
            }
        }
        return false
    }
}
