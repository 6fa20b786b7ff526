/*
 * Span sizes for a three-column grid of AIResultAdapter items.
 */
package com.seltanex.soltefen.views.ai.add_baby

import androidx.recyclerview.widget.GridLayoutManager
import com.seltanex.soltefen.views.ai.data.AIResultData
import com.seltanex.soltefen.views.ai.upload_queue.AIResultAdapter

class ScanResultSpanSizeLookup(private val adapter: AIResultAdapter) :
        GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // A null-data item spans all 3 columns, filling a row; other items take 1 span, so three
        // share a row.
        return if (adapter.data.isEmpty() || (
                        (adapter.data[position] as AIResultData).data == null)
        ) 3 else 1
    }
}
