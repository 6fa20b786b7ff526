/*
 * Event with no fields, so its type alone carries the message.
 */
package com.seltanex.soltefen.views.upload.queue.mvp.events

class ViewUploadedPicEvent

//查看上传后的图片
