/*
 * Before a calendar is made, looks up a saved draft for this baby and lets the user continue it or
 * start over. execute reads the cache under a key built from babyId and takes its first value. It
 * then posts promptContinueOrNew to the activity's UI thread. Every path through that prompt ends
 * in fragment.chooseCalendarType, and only the newWork choice clears the saved draft first.
 */
package com.raldevio.shop.ui.web

import android.text.TextUtils
import com.raldevio.shop.ui.widgets.ShopNewWorkDialog
import com.raldevio.shop.utils.RaldeVio
import kotlinx.coroutines.flow.firstOrNull

class BeforeMakeCalendarCoroutine(
    private val babyId: String,
    private val fragment: PMWebFragment,
    private val productId: Long,
    private val variantId: Long,
) {
    private fun promptContinueOrNew(
        cacheStr: String?, fragment: PMWebFragment,
        babyId: String, productId: Long, variantId: Long, cacheKey: String
    ) {
        // A null or empty cache means there is no draft, so the dialog is skipped.
        if (TextUtils.isEmpty(cacheStr)) {
            fragment.chooseCalendarType(babyId, productId, variantId)
            return
        }
        // If the fragment has no activity, no dialog is built and chooseCalendarType is never
        // called.
        fragment.activity?.let { ShopNewWorkDialog(it) }?.apply {
            this.setListener(object : ShopNewWorkDialog.OnItemClickListener {
                override fun continueWork() {
                    fragment.chooseCalendarType(babyId, productId, variantId)
                }

                override fun newWork() {
                    // Clears the draft under the same key that execute read, so the next calendar
                    // starts empty.
                    RaldeVio.saveCacheStr(cacheKey, null)
                    fragment.chooseCalendarType(babyId, productId, variantId)
                }

            })
        }?.show()
    }


    suspend fun execute() {
        val cacheKey = "Calendar_cache_${babyId}"
        RaldeVio.getCacheStr(cacheKey).let { cacheList ->
            cacheList?.firstOrNull()
        }.let { saved ->
            //run on main thread
            fragment.activity?.runOnUiThread {
                // 有缓存时弹窗询问 继续上次 或 新作品
                promptContinueOrNew(saved, fragment, babyId, productId, variantId, cacheKey)
            }
        }
    }
}
