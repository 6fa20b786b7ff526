/*
 * Carries the ids of the tags to merge, as a list of strings.
 */
package com.seltanex.soltefen.models.event

data class TagMergeEvent(val mergeTagIds: List<String>)
