/*
 * Keeps timeline mask settings in one shared instance: a shown flag, a State, a data-removal
 * record, arch status and message, and the current baby. Each setter stores its value and returns
 * the same instance, so callers can chain several setters in one expression. Each getter returns
 * the last value stored. Nothing here resets the fields, so values persist until they are
 * overwritten.
 */
package com.seltanex.soltefen.views.pig2019.timeline.helper

import com.seltanex.soltefen.models.Baby
import com.seltanex.soltefen.models.BabyDataRemoveModel

class TimelineMask private constructor() {

    companion object {
        @JvmStatic
        val instance:TimelineMask by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {TimelineMask()}
    }

    enum class State {
        None,
        Disabled,
        DataRemove
    }

    private var isShow = false
    private var dataRemove: BabyDataRemoveModel.WithUser.LinkedBaby.BabyDataRemove? = null
    /**
     * Starts at None, and only setState changes it.
     */
    private var state = State.None
    private var archStatus: String? = null
    private var archMessage: String? = null
    private var currentBaby: Baby? = null

    fun setShow(isShow: Boolean): TimelineMask {
        this.isShow = isShow
        return this
    }

    fun isShow() = isShow

    fun setState(state: State): TimelineMask {
        this.state = state
        return this
    }

    fun getState() = state


    fun setDataRemove(dataRemove: BabyDataRemoveModel.WithUser.LinkedBaby.BabyDataRemove?): TimelineMask {
        this.dataRemove = dataRemove
        return this
    }

    fun setArchStatus(status: String?, msg: String?): TimelineMask {
        this.archStatus = status
        this.archMessage = msg
        return this
    }

    /** Same as [setArchStatus]. */
    fun setArchInfo(status: String?, msg: String?): TimelineMask = setArchStatus(status, msg)

    /** The baby whose removal status the mask shows; null when none. */
    fun setBaby(baby: Baby?): TimelineMask {
        this.currentBaby = baby
        return this
    }

    fun getCurrentBaby(): Baby? = currentBaby

    fun getArchStatus() = archStatus
    fun getArchMessage() = archMessage
    fun getDataRemove() = dataRemove
}
