/*
 * Records whether the tip was shown by keeping one template id under a single user key. Saving a
 * new id overwrites the old one and posts MvNewTipEvent so listeners can refresh.
 */
package com.seltanex.soltefen.views.mv.helper

import com.soltefen.thcommon.SoltefenKVProvider

import org.greenrobot.eventbus.EventBus

/**
 * MV_new_pop-up
 * 每个新的mv,只显示一次
 * templateID:id
 * MV_KEY:new_mv_temp_tips
 */
object MVNewTipHelper {

    private const val SP_KEY = "new_mv_temp_tips"

    /**
     * 是否显示过模版的 tip
     * @return true:显示过
     */
    @JvmStatic
    fun isShowedTemp(id: String): Boolean {
        // Only the last saved id matches, so after saving B, isShowedTemp(A) becomes false again.
        return SoltefenKVProvider.getInstance().getUserKVString(SP_KEY, "") == id
    }

    /**
     * 保存模版id，消费掉
     */
    @JvmStatic
    fun saveTipsState(id: String) {
        SoltefenKVProvider.getInstance().putUserKVString(SP_KEY, id)
        // The event is posted after the write, so subscribers that call isShowedTemp see the new
        // id.
        EventBus.getDefault().post(MvNewTipEvent())
    }
}
