/*
 * Shows a list of members in a RecyclerView, one card_switch row each, and leaves all row drawing
 * to MemberViewHolder.
 */
package app.autosync

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.support.BaseRecyclerAdapter
import com.seltanex.soltefen.R
import com.seltanex.soltefen.models.IMember

class MemberAdapter(dataSet: List<*>?) : BaseRecyclerAdapter<Any?, RecyclerView.ViewHolder>(dataSet) {
    override fun getLayoutId(): Int = R.layout.card_switch
    override fun createViewHolder(rootView: View): MemberViewHolder = MemberViewHolder(rootView)

    override fun bindItem(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder = holder as MemberViewHolder
        // Every entry in the list must be an IMember, or this cast throws ClassCastException.
        val member = getDataWithPosition(position) as IMember
        viewHolder.bindData(member)
    }
}
