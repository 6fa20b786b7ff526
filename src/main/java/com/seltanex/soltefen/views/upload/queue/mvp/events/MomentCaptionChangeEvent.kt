/*
 * Event carrying a moment's id and its new caption, which may be null.
 */
package com.seltanex.soltefen.views.upload.queue.mvp.events

data class MomentCaptionChangeEvent(val momentId: String,val caption: String?)
