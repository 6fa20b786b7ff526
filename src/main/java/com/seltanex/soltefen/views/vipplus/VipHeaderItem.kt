/*
 * Header entry of the VIP list, built from one state bean. In order, it has the activity draw the
 * baby info, puts a 4 dp gap, and then has the activity draw the copy writing. All of these calls
 * run again each time the item recomposes.
 */
package com.seltanex.soltefen.views.vipplus

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.seltanex.soltefen.views.video_space.dataModel.pojo.CyteTroStateBean

internal class VipHeaderItem(
    private val activity: VipPlusActivity,
    private val bean: CyteTroStateBean,
) {

    @Composable
    fun LazyItemScope.renderItem() {
        // baby info
        activity.replayBabyInfoFrom(bean)
        // spacer
        Spacer(modifier = Modifier.height(4.dp))
        // copy writing
        activity.renderCopyWriting(bean)
    }
}
