/*
 * Saves the list as JSON under MV_TEMPLATE, then passes it on; null is saved as JSON null but
 * passed as empty.
 */
package com.seltanex.soltefen.views.mv

import com.google.gson.Gson
import com.seltanex.soltefen.models.VideoTemplateBean
import prefs.PreferenceStore

internal suspend fun MVViewModel.persistTemplates(list: List<VideoTemplateBean>?){
    PreferenceStore.getInstance().putString("MV_TEMPLATE",Gson().toJson(list))
    this.runObserveTemplateList(list?: emptyList())
}
