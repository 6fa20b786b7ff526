/*
 * Event whose only payload is a Long value named time.
 */
package com.seltanex.soltefen.views.upload.queue.mvp.events

data class UploadQueueAddOrMinusEvent(val time: Long)
