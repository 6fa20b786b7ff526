/*
 * Holds one entry on a commentable item, either a comment or a like, with its author, text and
 * timestamp fields.
 */
package com.seltanex.soltefen.models

data class CommentLikeModel(
        val active      : Boolean,
        val anonymous   : Boolean,
        val ats         : Any,
        val collection_id: Any,
        val commentable_id: Long,
        val commentable_type: String,
        val content       : String,
        val created_at  : String,
        val display_name: String,
        val id          : Long,
        val id_str      : String,
        val notify_to   : String,
        val profile_picture: String?,
        val type        : String,
        val user_id     : Int
) {

    /**
     * Any type other than exactly "comment" counts as a like, so an empty or unknown type also
     * returns true.
     */
    fun isLike() : Boolean{
        return "comment" != type;
    }
}
