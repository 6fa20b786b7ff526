/*
 * Event carrying a single Boolean turnOn flag for the delete mode.
 */
package com.seltanex.soltefen.views.upload.queue.mvp.events

class UploadQueueDeleteModeEvent(val turnOn: Boolean)

//删除模式改变
