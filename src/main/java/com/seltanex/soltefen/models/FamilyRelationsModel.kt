/*
 * Holds one relation record as an immutable data class, combining Boolean flags, String fields and
 * several Any-typed values with a nested UserEntity for the other user.
 */
package com.seltanex.soltefen.models

import com.seltanex.soltefen.views.familytree.model.UserEntity

/**
 * All twenty properties are non-null vals, so equals, hashCode and copy cover every field, and the
 * Any-typed ones need a cast before use.
 */
data class FamilyRelationsModel(val accepted: Any,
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
                                val with_user: UserEntity)
