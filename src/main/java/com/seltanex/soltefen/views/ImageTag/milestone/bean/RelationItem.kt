/*
 * A relation choice: its key and a nullable gender, default 1.
 */
package com.seltanex.soltefen.views.ImageTag.milestone.bean

data class RelationItem(
    val key: String,
    var gender: Int? = 1
)
