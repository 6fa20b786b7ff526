/*
 * View holder that shows the first face of its bound list and toggles that face in the shared
 * selection list on each click.
 */
package com.seltanex.soltefen.views.baby.circle.facedetection

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.BaseViewHolder
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper
import com.soltefen.ai.database.entity.AIFaceEntity

class FaceDetectionChooseVH(itemView: View) : BaseViewHolder<List<AIFaceEntity>>(itemView) {
    /**
     * Refers to the adapter's choosedData rather than a copy, and stays null until bindData runs,
     * so clicks before binding change nothing.
     */
    var cd: ArrayList<AIFaceEntity>? = null

    init {
        itemView.findViewById<ViewGroup>(R.id.face_detection_choose_item)!!.setOnClickListener {
            clickItem()
        }
    }

    fun bindData(data: List<AIFaceEntity>?, chooseData: ArrayList<AIFaceEntity>) {
        super.bindData(data)
        // Only the first entity's image is loaded; an empty list makes get(0) throw.
        ImageLoaderHelper.getInstance().tigerShow(data?.get(0)?.uriString, ImageLoaderHelper.IMG_WIDTH_SMALL, itemView.findViewById(R.id.face_detection_choose_item_iv), null)
        cd=chooseData
        refreshCB()
    }
    private fun clickItem() {
        // Selection is keyed on the first entity alone, found by equals; a click removes it if
        // present, otherwise adds it.
        if (cd?.contains(mData?.get(0)) == true) {
            cd!!.remove(mData?.get(0))
        } else {
            cd?.add(mData?.get(0)!!)
        }
        refreshCB()
    }

    /**
     * Picks the checkbox image from whether the first entity is in cd, so it also shows correctly
     * when a recycled holder is rebound.
     */
    private fun refreshCB() {
        if (cd?.contains(mData?.get(0)) == true) {
            itemView.findViewById<ImageView>(R.id.face_detection_choose_item_cb)!!
                .setImageResource(R.drawable.chk_selected)
        } else {
            itemView.findViewById<ImageView>(R.id.face_detection_choose_item_cb)!!
                .setImageResource(R.drawable.chk_unselect)
        }
    }
}
