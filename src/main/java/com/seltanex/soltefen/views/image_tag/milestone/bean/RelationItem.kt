/*
 * Pairs a relation key with a nullable gender defaulting to 1.
 */
package com.seltanex.soltefen.views.image_tag.milestone.bean

data class RelationItem(val key: String, var gender: Int? = 1)
