/*
 * Renders the duplicates-list row at a given index. It looks up that index in items and hands the
 * item, the activity and the view model to DeduplicateActivity.restartDuplicateItem.
 */
package com.seltanex.soltefen.views.deduplicate

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.seltanex.soltefen.views.deduplicate.data.DeduplicateDataItem

// Item content of the duplicates list; the changed-flag and group handling is done by hand
// because this is a plain function object and not a @Composable lambda.
@OptIn(ComposeCompilerApi::class)
class DeduplicateItemContent(
    private val items: List<DeduplicateDataItem>,
    private val activity: DeduplicateActivity,
    private val state: DeduplicateViewModel,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // If the caller left both low bits clear, they are filled from composer.changed(scope): 4
        // when the scope changed and 2 when it did not.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The body runs unless dirty masked with 0x93 equals exactly 146. For example, 2 or 16
        // with no other bits set gives 18, so the body runs.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2039820996, dirty, -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)"
                )
            }
            // index must lie within items, or this lookup throws.
            val item = items[index]
            composer.startReplaceGroup(-651963266)
            DeduplicateActivity.restartDuplicateItem(activity, item, state, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Keeps the row's previous output without calling restartDuplicateItem.
            composer.skipToGroupEnd()
        }
    }
}
