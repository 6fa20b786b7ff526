/*
 * Recycler adapter for a list of members that binds each row by passing its member to an
 * AutoUploadSettingVH created from auto_upload_setting_item.
 */
package com.seltanex.soltefen.views.upload.queue.mvp

import android.view.View

import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.BaseRecycleViewAdapter
import com.seltanex.soltefen.models.IMember

class AutoUploadSettingAdapter(data: List<IMember>) :
    BaseRecycleViewAdapter<IMember, AutoUploadSettingVH>(data) {
    override fun setLayoutContent(): Int {
        return R.layout.auto_upload_setting_item
    }

    override fun createNewViewHolder(rootView: View): AutoUploadSettingVH {
        return AutoUploadSettingVH(rootView)
    }

    override fun onBaseBindViewHolder(holder: AutoUploadSettingVH, position: Int) {
        // Each row receives the member at its own position and binds itself from that member.
        holder.bindData(getDataWithPosition(position) as IMember)
    }
    
}
