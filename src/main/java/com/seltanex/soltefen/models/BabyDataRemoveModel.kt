/*
 * Holds one relation record and the user it points to as nested data classes, down to that user's
 * linked baby with its avatar, background, moment counts and VIP block. Every property is a
 * primary-constructor parameter, so the generated equals, hashCode, toString and copy cover all of
 * them. The only var properties are the linked baby's removal entry and that entry's three fields,
 * so those can be changed after construction while the rest stays fixed.
 */
package com.seltanex.soltefen.models

/**
 * Properties typed Any accept a non-null value of any type, so readers must check or cast before
 * using them as a string, number or object.
 */
data class BabyDataRemoveModel (
    val accepted: Any,
    val can_chat: Any,
    val core_relation: Boolean,
    val created_at: String,
    val family: Boolean,
    val id: Int,
    val im_location: Any,
    val name: Any,
    val partner: String,
    val peer_im_location: Any,
    val peer_relation: String,
    val permission: String,
    val permission_to: String,
    val relation: String,
    val relation_nil: Any,
    val show: Boolean,
    val show_map: Boolean,
    val status: String,
    val view_location: Boolean,
    val with_user: WithUser
) {
    /**
     * linked_baby is non-null, so every user carries a LinkedBaby object even though
     * linked_baby_id is stored on its own; nothing here checks that the two ids agree.
     */
    data class WithUser(
        val adopted: Boolean,
        val background: String,
        val bio: Any,
        val birthday: String,
        val care_value: Int,
        val care_values_url: String,
        val close_family_ids: List<Int>,
        val created_at: String,
        val creator_id: Any,
        val display_name: String,
        val email: Any,
        val families_count: Int,
        val family_version: String,
        val gender: String,
        val id: Int,
        val im_location: ImLocation,
        val im_username: String,
        val is_baby: Boolean,
        val linked_baby: LinkedBaby,
        val linked_baby_id: Int,
        val name: String,
        val name_nil: Boolean,
        val nickname: Any,
        val partner: String,
        val permission: String,
        val permission_to: String,
        val phone: Any,
        val phone_code: Any,
        val profile_completed: Boolean,
        val profile_picture: String,
        val relation: String,
        val reserved_phones: Any,
        val role: String,
        val share_todo_with_ids: List<Int>,
        val supported_features: List<Any>,
        val timeline_family_ids: Any,
        val unsupported_features: List<Any>
    ) {
        data class ImLocation(
            val activity_status: String,
            val authorized: Boolean,
            val coordinate_type: String,
            val customType: Int,
            val lat: String,
            val lng: String,
            val time: Long
        )

        /**
         * Because baby_data_remove is a var inside a data class, reassigning it changes this
         * object's equals and hashCode results. arch_status and arch_message are nullable, so
         * readers must handle null for them too.
         */
        data class LinkedBaby(
            val access_question: Any,
            val address: String,
            val allow_guest: Boolean,
            val arch_status: String?,
            val arch_message: String?,
            val avatar: Avatar,
            var baby_data_remove: BabyDataRemove?,
            val background: Background,
            val birthday: String,
            val can_bind: Boolean,
            val code: String,
            val crown: String,
            val event_sort: String,
            val family_invitations_count: Int,
            val family_relations_count: Int,
            val famous: Any,
            val first_name: String,
            val friend_visibility: Int,
            val gender: String,
            val gift_money: Double,
            val hidden_before: Any,
            val id: Int,
            val identifier: String,
            val invited_red_packets_count: Any,
            val last_name: String,
            val moments: Moments,
            val name: String,
            val space_overflow: Boolean,
            val space_used: Long,
            val subscribed: Boolean,
            val subscribed_platform: Any,
            val subscribed_product_id: Any,
            val theme_id: Any,
            val time_capsules_count: Int,
            val time_zone: String,
            val timeline_visibility: Int,
            val total_space: Long,
            val user_id: Int,
            val vip: Vip,
            val vip_disconected: Boolean,
            val vip_end_at: Any,
            val vip_expiration: Int,
            val vip_probation: Boolean,
            val vip_start_at: Any
        ) {
            // Holds two image variants of the same avatar as plain strings.
            data class Avatar(
                val original: String,
                val rounded: String
            )

            // copy() on LinkedBaby is shallow, so the copy shares this instance and a change to
            // download_url, message or status shows through both.
            data class BabyDataRemove(
                var download_url: String?,
                var message: String?,
                var status: String?
            )

            // Only original is typed; the other two fields accept any non-null value.
            data class Background(
                val background_y_axis: Any,
                val original: String,
                val raw: Any
            )

            // Keeps three separate counts with no stored total, so a total must be summed by the
            // reader.
            data class Moments(
                val pictures_count: Int,
                val texts_count: Int,
                val videos_count: Int
            )

            // Each button and tip field comes in a plain form and a _for_tag form, both kept as
            // strings.
            data class Vip(
                val btn_backup_show: String,
                val btn_backup_show_for_tag: String,
                val btn_renew_show: String,
                val btn_renew_show_for_tag: String,
                val remove_date: Int,
                val tips: String,
                val tips_for_tag: String
            )
        }
    }
}
