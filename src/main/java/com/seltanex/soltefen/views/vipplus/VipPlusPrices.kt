/*
 * Maps the price load result onto the loading flag and the two plan slots.
 */
package com.seltanex.soltefen.views.vipplus

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.babies.UserSession

import com.seltanex.soltefen.base.vm.BaseViewModel
import com.seltanex.soltefen.repository.server.model.VideoPriceModel
import com.seltanex.soltefen.views.video_space.dataModel.pojo.CyteTroStateBean

internal fun updatePrices(
    priceBean: State<BaseViewModel.LoadResult>,
    loading: MutableState<Boolean>,
    vipPlusPlan: MutableState<VideoPriceModel?>,
    vipPlan: MutableState<VideoPriceModel?>,
) {
    // While loading, only the flag changes and both slots keep their old values.
    if (priceBean.value.state == BaseViewModel.LoadState.LOADING) {
        loading.value = true
        return
    }
    loading.value = false
    // Throws if the data is not a CyteTroStateBean.
    val bean = (priceBean.value.data as CyteTroStateBean?)
    val plans = bean?.plans ?: return;
    if (plans.isEmpty()) return;
    // a single yearly plan paid by the current user fills the plus slot
    if (plans.size == 1 && plans[0].months == 12 && !plans[0].current && (priceBean.value.data as CyteTroStateBean?)?.vip_paid_user_id == "" + UserSession.getUserId()) {
        vipPlusPlan.value = plans[0]
        return
    }
    // Two plans fill the slots in list order, first vip and then plus. Any other count, or a
    // single plan that fails the checks above, leaves both slots as they were.
    if (plans.size == 2) {
        vipPlan.value = plans[0]
        vipPlusPlan.value = plans[1]
        return
    }
}
