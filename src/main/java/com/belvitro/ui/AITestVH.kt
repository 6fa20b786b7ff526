/*
 * Binds one result to a grid cell. Glide loads the image from the stored path, and the face marker
 * shows only when hadFace is true; a null item hides it.
 */
package com.belvitro.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belvitro.R

class AITestVH(itemView: View):RecyclerView.ViewHolder(itemView) {

    fun bindData(data:AIScanResultPath?){
        Glide.with(itemView.findViewById<ImageView>(R.id.ai_test_item_iv)!!).load(data?.path).into(itemView.findViewById<ImageView>(R.id.ai_test_item_iv)!!)
        itemView.findViewById<ImageView>(R.id.iv_had_face)!!.visibility=if(data?.hadFace==true) View.VISIBLE else View.GONE

    }
}
