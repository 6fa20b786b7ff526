/*
 * Shows one member's GallaLinBean memories in a list, each inside a MemoryCardViewHolder inflated
 * from the avatar item layout. Binding passes the adapter's context, the member id and the bean at
 * that position to the holder, which does the drawing.
 */
package gallalin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.album.holders.MemoryCardViewHolder
import app.ui.binding.AvatarItemBinding
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.GallaLinBean

internal class MemberMemoryAdapter(
    private val context: Context,
    private val memberId: String,
    private val memories: MutableList<GallaLinBean>
) :
    RecyclerView.Adapter<MemoryCardViewHolder>() {

    /**
     * The count follows the list passed in, so later edits to it appear only after a notify call.
     */
    override fun getItemCount(): Int = memories.size

    override fun onBindViewHolder(holder: MemoryCardViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    fun bindHolder(holder: MemoryCardViewHolder, position: Int) {
        holder.bind(context, memberId, memories[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemoryCardViewHolder {
        val binding = AvatarItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return MemoryCardViewHolder(binding)
    }

}
