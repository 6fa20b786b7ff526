/*
 * Pairs an eventId with its loaded TagEntity list, which may be null.
 */
package com.seltanex.soltefen.models.event

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity

data class TagLoadedEvent(
    val eventId: String,
    val tagEntities: List<TagEntity>?,
)
