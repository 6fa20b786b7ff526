/*
 * RecyclerView adapter whose rows each hold a list of AIFaceEntity and show its first face with a
 * checkbox; every row's view holder edits the same choosedData list.
 */
package com.seltanex.soltefen.views.baby.circle.facedetection

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.BaseRecycleViewAdapter
import com.soltefen.ai.database.entity.AIFaceEntity

class FaceDetectionChooseAdapter(list: MutableList<*>) : BaseRecycleViewAdapter<Any?, RecyclerView.ViewHolder>() {
    /**
     * One list is passed to every holder by reference, so holder toggles add and remove entities
     * directly here.
     */
    var choosedData = arrayListOf<AIFaceEntity>()

    init {
        // The list is cast unchecked; each element must be a MutableList of AIFaceEntity, or
        // binding fails with a cast error.
        setData(list as MutableList<Any?>)
    }

    override fun onBaseBindViewHolder(holder: RecyclerView.ViewHolder?, i: Int) {

        onBaseBindViewHolder(holder as FaceDetectionChooseVH, i)
    }

    override fun setData(data: MutableList<Any?>?) {
        super.setData(data)
        notifyDataSetChanged()
    }

    override fun createNewViewHolder(rootView: View): FaceDetectionChooseVH {
        return FaceDetectionChooseVH(rootView)
    }

    override fun setLayoutContent(): Int {
        return R.layout.face_detection_choose_item
    }

    fun onBaseBindViewHolder(holder: FaceDetectionChooseVH, position: Int) {
        holder.bindData(getDataWithPosition(position) as MutableList<AIFaceEntity>?, choosedData)
    }
}
