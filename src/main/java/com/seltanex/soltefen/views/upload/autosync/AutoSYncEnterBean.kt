/*
 * Holds a list of baby AI recommendations together with a from string.
 */
package com.seltanex.soltefen.views.upload.autosync

import com.seltanex.soltefen.repository.db.models.BabyAIRecommend

class AutoSYncEnterBean(val data: List<BabyAIRecommend>, val from: String)
