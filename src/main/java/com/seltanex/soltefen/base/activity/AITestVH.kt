/*
 * Binds one image path to a grid cell: the base holder receives the path, then the file is loaded
 * into the item's ImageView.
 */
package com.seltanex.soltefen.base.activity

import android.view.View
import android.widget.ImageView

import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.BaseViewHolder
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper

class AITestVH(itemView: View): BaseViewHolder<String>(itemView) {
    override fun bindData(data: String?) {
        super.bindData(data)

        ImageLoaderHelper.getInstance().show(data, itemView.findViewById<ImageView>(R.id.ai_test_item_iv))
    }
}
