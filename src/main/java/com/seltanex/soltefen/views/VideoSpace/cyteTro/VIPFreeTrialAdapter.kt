/*
 * Feeds a list of ServerImage entries into a RecyclerView with one VIPFreeTrialItem per entry;
 * setData swaps in the whole list, and each holder sizes and loads its own image.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.soltefen.R
import com.seltanex.soltefen.server.model.ServerImage

class VIPFreeTrialAdapter(bId: Long): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var babyId:Long = bId
    private var data:List<ServerImage>? = null

    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    fun setData(d: List<ServerImage>) {
        data = d
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vip_free_trial_content, parent, false)
        // Overrides the inflated params so each item fills the list in both directions.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return VIPFreeTrialItem(view)
    }

    override fun getItemCount(): Int {
        return if(data.isNullOrEmpty()) 0 else data?.size!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as VIPFreeTrialItem
        // A null list reports zero rows, so binding is not reached before setData has run.
        item.setData(data!![position])
    }
}
