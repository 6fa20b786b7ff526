/*
 * Models a baby profile with identity, storage quota, VIP and visibility fields. Avatar images sit
 * in a nested Avatar that babyAvatar and setBabyAvatarRounded create on first write, while
 * setBackgroundValue replaces background on every call. setVipValue builds a fresh THVIP, and
 * isFemale and birthday_2 recompute from gender and birthday on each read.
 */
package com.raldevio.shop.beans

import android.annotation.SuppressLint
import com.raldevio.shop.utils.RaldeVio
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class PMBaby {
    /**
     * Starts as 1 when RaldeVio.IS_DEBUG is true at construction; otherwise it stays null until
     * assigned.
     */
    var id: Long? = if (RaldeVio.IS_DEBUG) 1 else null

    var user_id: Long? = null
    var name: String? = null
    var background: Avatar? = null
    var gender: String? = null
    var birthday: String? = null
    var relation: String? = null
    var created_at: Long? = null
    var crown: String? = null

    var permission: String? = null

    var be_recommend = false
    var invited_red_packets_count: Int? = null
    var days: Int? = null
    var months: Int? = null

    var location: String? = null
    var address: String? = null
    var total_space: Long? = null
    var space_used: Long? = null
    var space_overflow = false
    var video_quota: Long? = null
    var vip_video_space: Long? = null
    var total_video_space: Long? = null

    var quota_used: Long? = null
    var near_space_overflow = false
    var upload_without_compress = false
    var hideExpireEvents = false
    var vip: THVIP? = null
    var avatar: Avatar? = null

    var vip_expiration: Long? = null

    var friend_visibility: Int? = null
    var timeline_visibility: Int? = null

    class Avatar {
        var rounded: String? = null
        var raw: String? = null
        var original: String? = null
    }

    /**
     * Reads avatar.original and gives null when avatar is null; writing creates an Avatar first if
     * needed, so assigning null still leaves avatar non-null.
     */
    var babyAvatar: String?
        get() = avatar?.original ?: null
        set(avatarOriginal) {
            if (avatar == null) {
                avatar = Avatar()
            }
            avatar?.original = avatarOriginal
        }

    /**
     * Creates avatar lazily like the babyAvatar setter, keeping any existing original and raw
     * values.
     */
    fun setBabyAvatarRounded(avatarRounded: String?) {
        if (avatar == null) {
            avatar = Avatar()
        }
        avatar?.rounded = avatarRounded
    }

    fun setBackgroundValue(url: String?, raw: String?) {
        // A new Avatar each time, so any earlier rounded value on background is dropped.
        background = Avatar()
        background!!.original = url
        background!!.raw = raw
    }

    fun setVipValue(
        btn_backup_show: String?,
        btn_renew_show: String?,
        remove_date: String?,
        btn_renew_show_for_tag: String?,
        tips: String?,
        tips_for_tag: String?,
        btn_backup_show_for_tag: String?
    ) {
        // Replaces vip entirely; arguments map to THVIP's constructor by position, so their order
        // matters.
        vip = THVIP(
            btn_backup_show,
            btn_renew_show,
            remove_date,
            btn_renew_show_for_tag,
            tips,
            tips_for_tag,
            btn_backup_show_for_tag
        )
    }

    class THVIP(
        var btn_backup_show: String? = null,
        var btn_renew_show: String? = null,
        var remove_date: String? = null,
        var btn_renew_show_for_tag: String? = null,
        var tips: String? = null,
        var tips_for_tag: String? = null,
        var btn_backup_show_for_tag: String? = null
    )

    /**
     * A null gender counts as female; otherwise only the exact lowercase strings female or girl
     * match, so Female gives false.
     */
    val isFemale: Boolean
        get() = gender == null || "female" == gender || "girl" == gender

    @get:SuppressLint("SimpleDateFormat")
    val birthday_2: Date?
        get() {
            if (birthday != null) {
                // A new formatter on each read; it parses leniently in the default time zone, so
                // out-of-range fields roll over instead of failing.
                val formatter = SimpleDateFormat("yyyy-MM-dd")
                try {
                    return formatter.parse(birthday)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            return null
        }
}
