/*
 * Carries the arguments needed to open the photo player: a member id, a data id, a tag id, a Uri
 * and a tag entity, plus optional extras such as a YesterYearDetail, a video cover item, an event
 * id, notification models, events and a GallaLinBean. Eight constructors each add one trailing
 * parameter to the previous one. Each constructor assigns every field it receives directly, and
 * none delegates to a shorter form. Fields that the chosen constructor does not take stay null, so
 * readers must treat every extra as possibly absent.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.video.data

import android.net.Uri
import com.seltanex.soltefen.models.NEvents
import com.seltanex.soltefen.repository.server.model.NotificationV2Model
import com.seltanex.soltefen.views.image_tag.ltd.VideoCoverServerItem
import com.seltanex.soltefen.views.image_tag.ltd.YesterYearDetail
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.GallaLinBean
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity

class PhotoPlayerEnterBean {
    /**
     * memberId and tag are var and can be replaced after construction, while dataId, tagId and
     * openUri are val and stay fixed once a constructor sets them.
     */
    var memberId: String?   //member
    val dataId: Long?
    val tagId: String?      //tagid
    val openUri: Uri?       //url
    var tag: TagDetailEntity?   //tag
    var yyd: YesterYearDetail? = null
    /**
     * The fields from yyd down default to null and are filled only by constructors long enough to
     * include them; for example, the six-argument form leaves vcsi, eventId, currentModel, models,
     * events and gallaLin null.
     */
    var vcsi: VideoCoverServerItem? = null
    var eventId: String? = null
    var currentModel: NotificationV2Model?  = null
    var models: List<NotificationV2Model>? = null
    var events: NEvents? = null
    var gallaLin: GallaLinBean? = null

    /**
     * This is the shortest form, taking only the five core values, so every extra remains null.
     */
    constructor(memberId: String?, dataId: Long?, tagId: String?, openUri: Uri?, tag: TagDetailEntity?) {
        this.memberId = memberId
        this.dataId = dataId
        this.tagId = tagId
        this.openUri = openUri
        this.tag = tag
    }

    constructor(memberId: String?, dataId: Long?, tagId: String?, openUri: Uri?, tag: TagDetailEntity?, yyd: YesterYearDetail?) {
        this.memberId = memberId
        this.dataId = dataId
        this.tagId = tagId
        this.openUri = openUri
        this.tag = tag
        this.yyd = yyd
    }

    constructor(
        memberId: String?,
        dataId: Long?,
        tagId: String?,
        openUri: Uri?,
        tag: TagDetailEntity?,
        yyd: YesterYearDetail?,
        vcsi: VideoCoverServerItem?
    ) {
        this.memberId = memberId
        this.dataId = dataId
        this.tagId = tagId
        this.openUri = openUri
        this.tag = tag
        this.yyd = yyd
        this.vcsi = vcsi
    }

    /**
     * Because no constructor delegates, a new shared field must be assigned in each constructor
     * body that should set it, or it stays null for callers of the other forms.
     */
    constructor(
        memberId: String?,
        dataId: Long?,
        tagId: String?,
        openUri: Uri?,
        tag: TagDetailEntity?,
        yyd: YesterYearDetail?,
        vcsi: VideoCoverServerItem?,
        eventId: String?
    ) {
        this.memberId = memberId
        this.dataId = dataId
        this.tagId = tagId
        this.openUri = openUri
        this.tag = tag
        this.yyd = yyd
        this.vcsi = vcsi
        this.eventId = eventId
    }

    constructor(
        memberId: String?,
        dataId: Long?,
        tagId: String?,
        openUri: Uri?,
        tag: TagDetailEntity?,
        yyd: YesterYearDetail?,
        vcsi: VideoCoverServerItem?,
        eventId: String?,
        currentModel: NotificationV2Model?
    ) {
        this.memberId = memberId
        this.dataId = dataId
        this.tagId = tagId
        this.openUri = openUri
        this.tag = tag
        this.yyd = yyd
        this.vcsi = vcsi
        this.eventId = eventId
        this.currentModel = currentModel
    }

    /**
     * The list reference is stored exactly as passed, and no copy is made here.
     */
    constructor(
        memberId: String?,
        dataId: Long?,
        tagId: String?,
        openUri: Uri?,
        tag: TagDetailEntity?,
        yyd: YesterYearDetail?,
        vcsi: VideoCoverServerItem?,
        eventId: String?,
        currentModel: NotificationV2Model?,
        models: List<NotificationV2Model>?
    ) {
        this.memberId = memberId
        this.dataId = dataId
        this.tagId = tagId
        this.openUri = openUri
        this.tag = tag
        this.yyd = yyd
        this.vcsi = vcsi
        this.eventId = eventId
        this.currentModel = currentModel
        this.models = models
    }

    constructor(
        memberId: String?,
        dataId: Long?,
        tagId: String?,
        openUri: Uri?,
        tag: TagDetailEntity?,
        yyd: YesterYearDetail?,
        vcsi: VideoCoverServerItem?,
        eventId: String?,
        currentModel: NotificationV2Model?,
        models: List<NotificationV2Model>?,
        events: NEvents?
    ) {
        this.memberId = memberId
        this.dataId = dataId
        this.tagId = tagId
        this.openUri = openUri
        this.tag = tag
        this.yyd = yyd
        this.vcsi = vcsi
        this.eventId = eventId
        this.currentModel = currentModel
        this.models = models
        this.events = events
    }

    /**
     * This is the only constructor that sets gallaLin, so callers that need it must supply all
     * twelve arguments, passing null for the ones they don't use.
     */
    constructor(
        memberId: String?,
        dataId: Long?,
        tagId: String?,
        openUri: Uri?,
        tag: TagDetailEntity?,
        yyd: YesterYearDetail?,
        vcsi: VideoCoverServerItem?,
        eventId: String?,
        currentModel: NotificationV2Model?,
        models: List<NotificationV2Model>?,
        events: NEvents?,
        gallaLin: GallaLinBean?
    ) {
        this.memberId = memberId
        this.dataId = dataId
        this.tagId = tagId
        this.openUri = openUri
        this.tag = tag
        this.yyd = yyd
        this.vcsi = vcsi
        this.eventId = eventId
        this.currentModel = currentModel
        this.models = models
        this.events = events
        this.gallaLin = gallaLin
    }
}
