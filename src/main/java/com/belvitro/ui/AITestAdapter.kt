/*
 * Feeds grid cells from the very list object the activity appends to, so its size and bindings
 * follow those additions once the activity notifies it.
 */
package com.belvitro.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvitro.R

class AITestAdapter(var data:List<AIScanResultPath>):RecyclerView.Adapter<AITestVH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AITestVH {
        return AITestVH(LayoutInflater.from(parent.context).inflate(R.layout.ai_test_item,parent,false))
    }

    override fun onBindViewHolder(holder: AITestVH, position: Int) {
        holder.bindData(data[position])
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
