/*
 * Wraps a possibly null GallaLinBean, and equality defers to that bean's own equals.
 */
package com.seltanex.soltefen.models.event

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.GallaLinBean

data class NewGallaLinEvent(
    val memory : GallaLinBean?
)
