package com.seltanex.soltefen.views.vipplus

import android.app.Activity

import androidx.compose.runtime.State

import com.seltanex.soltefen.base.vm.BaseViewModel
import com.seltanex.soltefen.views.video_space.dataModel.pojo.CyteTroStateBean

/**
 * Does nothing while there is no data or no activity. Non-null data is taken to be a
 * CyteTroStateBean, and any other type throws here.
 */
internal fun prepareVipProduct(
    result: State<BaseViewModel.LoadResult>,
    activity: Activity?,
    viewModel: VipPlusViewModel,
) {
    if (result.value.data != null) {
        activity?.let {
            viewModel.prepareProduct(it, result.value.data as CyteTroStateBean)
        }
    }
}
