/*
 * Passes each emitted Long to the fragment's onBabyIdChanged on the collecting coroutine, in
 * emission order.
 */
package com.seltanex.soltefen.views.magic_avatar

import kotlinx.coroutines.flow.FlowCollector

class LongFlowCollector(private val fragment: MagicAvatarFragment): FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        fragment.onBabyIdChanged(value)
    }
}
