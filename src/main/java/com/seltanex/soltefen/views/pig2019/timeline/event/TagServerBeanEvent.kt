/*
 * Event that carries an NTagServerBean, null when posted without one.
 */
package com.seltanex.soltefen.views.pig2019.timeline.event

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean

data class TagServerBeanEvent(val data: NTagServerBean? = null)
