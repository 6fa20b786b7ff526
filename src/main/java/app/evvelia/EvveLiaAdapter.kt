/*
 * Shows a family member's moments as cards in a RecyclerView and lets each card's caption be
 * edited. The member is looked up once, at construction, to get the baby id and birthday that
 * every card uses. Each bind goes through bindEvveLia into ItemViewHolder.bind, which fills the
 * age, date, video marker, captioned icon, rounded thumbnail and edge shadows from the item at
 * that position. Tapping a card opens the photo viewer over the whole item list. Tapping the
 * caption opens an edit dialog whose CaptionCallback writes the new remark into the item, redraws
 * that row and saves it through the repository.
 */
package app.evvelia

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HeaderFooterAdapter
import app.babies.FamilyMemberCache
import app.db2.EvveLiaRepository
import app.dialog.ToastUtils
import app.talravo.CenteredImageSpan
import app.imageloader.ImageLoader2
import app.ui.binding.PhotoCardBinding
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.helper.DateUtils2
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.repository.db.models.EvveLiaDTO
import com.seltanex.soltefen.views.evvelia.dialog.EvveLiaEditCaptionDialog
import com.seltanex.soltefen.views.evvelia.ui.EvveLiaListActivity
import com.seltanex.soltefen.views.evvelia.ui.ShowEvveLiaPhotoActivity
import java.util.Date

class EvveLiaAdapter(
    private val memberId: String,
    val tagId: String,
    private val attachListener: ItemAttachListener?
) :
    HeaderFooterAdapter<EvveLiaDTO>() {
    /**
     * getMember runs in the constructor, so the member for memberId is read only once; babyId and
     * birthday below both come from it.
     */
    private val member: IMember = FamilyMemberCache.getInstance().getMember(memberId)
    private val babyId: Long = member.babyId
    /**
     * A missing birthday falls back to 0 ms, the epoch, so ages are then measured from 1970.
     */
    private val birthday: Date = Date(member.getMBirthday() ?: 0L)
    /**
     * Bounds are set to the drawable's own size because an image span draws the drawable inside
     * its bounds, and unset bounds would draw nothing.
     */
    private val placeholder: Drawable = Global.getDrawableResource(R.drawable.icon_remark).apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

    private var scrollDown = true
    private var lastPosition = 0

    override fun getItemCount(): Int = items.size

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, item: EvveLiaDTO?) {
        bindEvveLia(holder, position, item as EvveLiaDTO)
    }

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.photo_card, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // scrollDown is true when the bound position is not below the previous one: binding 5
        // after 4 gives true, and binding 3 after 4 gives false.
        scrollDown = position >= lastPosition
        lastPosition = position
        bindEvveLia(viewHolder, position, items[position] as EvveLiaDTO)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Holders of any other type are not passed to the listener.
        if (holder is ItemViewHolder) {
            attachListener?.onHolderAttached(holder)
        }
    }

    /**
     * The holder is filled from items[position] with the adapter's birthday and current itemCount;
     * a holder that is not an ItemViewHolder makes the cast throw ClassCastException.
     */
    fun bindEvveLia(holder: RecyclerView.ViewHolder, position: Int, dto: EvveLiaDTO) {
        (holder as ItemViewHolder).bind(
            items[position] as EvveLiaDTO,
            birthday,
            position,
            itemCount
        )
    }

    interface ItemAttachListener {
        fun onHolderAttached(viewHolder: ItemViewHolder)
    }


    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding by lazy {
            PhotoCardBinding.bind(itemView)
        }

        var dto: EvveLiaDTO? = null


        fun bind(
            dto: EvveLiaDTO?,
            birthday: Date,
            position: Int,
            itemCount: Int
        ) {
            // Storing the holder as the view's tag lets code that has only the view reach its
            // holder and dto.
            itemView.tag = this
            this.dto = dto
            // The click hands the viewer the full items list, the baby id and this row's position,
            // along with the image view for the shared transition.
            itemView.setOnClickListener { _: View? ->
                ShowEvveLiaPhotoActivity.startShowActivity(
                    itemView.context, binding.imgPhotoMedia, items, babyId, position
                )
            }

            // The moment id is used as the transition name so the image can be matched in the
            // viewer; a null dto leaves the name null.
            ViewCompat.setTransitionName(binding.imgPhotoMedia, dto?.momentId)

            // dailyDate is read as epoch milliseconds; when it is null, both labels are cleared so
            // a recycled card shows no stale age or date.
            dto?.dailyDate?.let {
                binding.lblPhotoAge.text = DateUtils2.formatBabyAge(birthday, Date(it.toLong()))
                binding.lblPhotoDate.text = DateUtils2.formatDate(it.toLong())
            } ?: kotlin.run {
                binding.lblPhotoAge.text = ""
                binding.lblPhotoDate.text = ""
            }
            if (dto?.isVideo() == true) {
                binding.imgPhotoSkill.visibility = View.VISIBLE
            } else {
                binding.imgPhotoSkill.visibility = View.GONE
            }
            // Both texts start with the six characters "[icon]", which the span below replaces
            // with the placeholder image; an empty remark shows "..." after it.
            val remark =
                if (TextUtils.isEmpty(dto?.remark)) "[icon] ..." else "[icon] " + dto?.remark
            val spannable = SpannableString(remark)
            // The span covers indexes 0 to 6, exactly "[icon]", so the space and the remark after
            // it stay as text.
            spannable.setSpan(CenteredImageSpan(placeholder, 1), 0, 6, 17)
            binding.lblPhotoNumbers.apply {
                text = spannable
                setOnClickListener { _: View? ->
                    val context = itemView.context
                    // The dialog needs the activity's fragment manager, so in any other context
                    // the tap does nothing.
                    if (context is EvveLiaListActivity) {
                        EvveLiaEditCaptionDialog.show(
                            context.supportFragmentManager,
                            dto,
                            tagId,
                            CaptionCallback(dto, this@EvveLiaAdapter, position)
                        )
                    }
                }
            }
            ImageLoader2.getInstance().displayRoundedCorners(
                dto?.getPicture(ImageLoader2.QUARTER_SIZE),
                binding.imgPhotoMedia,
                true,
                DensityUtils.dpToPxDouble(4.0)
            )
            // The first card hides shadowPhotoChecked and the last hides shadowPhotoNormal; with
            // itemCount 3, position 1 shows both shadows, while a single card hides both.
            if (position == 0) {
                binding.shadowPhotoChecked.visibility = View.GONE
            } else {
                binding.shadowPhotoChecked.visibility = View.VISIBLE
            }
            if (position == itemCount - 1) {
                binding.shadowPhotoNormal.visibility = View.GONE
            } else {
                binding.shadowPhotoNormal.visibility = View.VISIBLE
            }
        }

        /**
         * The dto and position are captured at bind time, so the saved caption goes to that item
         * and that row.
         */
        inner class CaptionCallback(
            private val dto: EvveLiaDTO?,
            private val adapter: EvveLiaAdapter,
            private val position: Int
        ) : EvveLiaEditCaptionDialog.CaptionCallback {
            override fun onCaptionSaved(remark: String) {
                // The remark is set on the item before notifyItemChanged so the rebind shows the
                // new caption; the repository save then follows using the moment id.
                dto?.remark = remark
                adapter.notifyItemChanged(position)
                EvveLiaRepository.getInstance().updateRemark(dto?.momentId, remark)
                ToastUtils.showToastRes(R.string.evvelia_save_caption)
            }

            /**
             * On failure the item and the list stay unchanged, and only an error toast appears.
             */
            override fun error() {
                ToastUtils.showToastRes(R.string.error_service)
            }
        }
    }
}
