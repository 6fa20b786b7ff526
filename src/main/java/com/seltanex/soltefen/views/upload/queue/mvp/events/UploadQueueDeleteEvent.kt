/*
 * Event carrying one UploadQueueAdapter.UploadQueueVHBean as its data.
 */
package com.seltanex.soltefen.views.upload.queue.mvp.events

import com.seltanex.soltefen.views.upload.queue.mvp.adapter.UploadQueueAdapter

class UploadQueueDeleteEvent(val data: UploadQueueAdapter.UploadQueueVHBean)
