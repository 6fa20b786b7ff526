/*
 * Shows a list whose first rows are privacy option strings, followed by one row per member when
 * one of the options is "custom". The adapter keeps the chosen option index and the set of picked
 * member ids, and both holder classes read and change them from their click listeners. A click on
 * an option moves the selection and notifies the old and new rows with a Boolean payload, so only
 * their check icons are redrawn. Member rows are rebound in full when the selection enters or
 * leaves "custom", and picking a member while another option is chosen switches the selection to
 * "custom". buildCustomSelection turns this state into an id list and expects an option to be
 * selected.
 */
package permission

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.helper.AnimatorBuilderHelper
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.ResourceUtils
import com.seltanex.soltefen.models.IMember
import app.ui.binding.FrameCardBinding
import app.ui.binding.FrameItemBinding
import app.babies.UserSession

class PermissionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives the new selected index and its option string each time a click changes the
     * selection.
     */
    private var onItemSelected: ((position: Int, item: String) -> Unit)? = null
    private val members = mutableListOf<IMember>()
    private val privacyOptions = mutableListOf<String>()
    /**
     * Ids of members picked for the "custom" option. setMembers clears only the member list, so
     * these ids carry over to a new member list.
     */
    private val selectedMemberIds = mutableSetOf<String>()
    /**
     * Index into privacyOptions of the chosen option, or -1 when none is chosen. setPrivacyOptions
     * does not reset it.
     */
    private var selectedIndex = -1

    override fun getItemCount(): Int {
        // For example, 3 options that include "custom" plus 4 members give 7 rows. Without
        // "custom", only the 3 option rows are shown.
        return privacyOptions.size + (if (hasCustomOption()) members.size else 0)
    }

    /**
     * Type 0 is an option row and type 1 is a member row. Member rows always come after all the
     * options.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < privacyOptions.size) {
            0
        } else {
            1
        }
    }

    fun buildCustomSelection(): ArrayList<String> {
        // Requires selectedIndex to point at an existing option.
        val isCustomSelected = privacyOptions[selectedIndex] == "custom"
        return when {
            isCustomSelected -> ArrayList<String>().apply {
                // The current user's id always comes first, followed by the picked ids in set
                // order. Any option other than "custom" yields an empty list.
                add(UserSession.getUserId().toString())
                addAll(selectedMemberIds)
            }

            else -> ArrayList()
        }
    }

    fun hasCustomOption(): Boolean {
        return privacyOptions.contains("custom")
    }

    fun setOnItemSelected(action: (value: Int, option: String) -> Unit): PermissionAdapter {
        this.onItemSelected = action
        return this
    }

    fun setMembers(data: Collection<IMember>) {
        members.clear()
        members.addAll(data)
        // Notifies the member rows, which start right after the option rows.
        notifyItemRangeChanged(privacyOptions.size, data.size)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The click handlers post a Boolean payload when only the selection changed. Only the
        // check or selection icon is redrawn, and the rest of the row is left as it was bound.
        if (payloads.isNotEmpty()) {
            when {
                payloads[0] is Boolean -> {
                    (holder as? PrivacyViewHolder)?.updateCheckVisibility()
                        ?: (holder as? MemberViewHolder)?.refreshSelectionIcon()
                }
            }
            return
        }

        // With no payload, this falls through to the full bind below.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 ->
                PrivacyViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_frame_setting_share, parent, false)
                )
            else ->
                MemberViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_friend_card_solid, parent, false)
                )
        }
    }

    fun setPrivacyOptions(data: Collection<String>) {
        privacyOptions.clear()
        privacyOptions.addAll(data)
        notifyItemRangeChanged(0, data.size)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder.itemViewType == 0 ->
                (holder as PrivacyViewHolder).bindData(privacyOptions[position])
            else -> {
                // Member rows are offset by the number of options. For example, with 3 options,
                // position 5 maps to members[2].
                val idx = position - privacyOptions.size
                val item = members[idx]
                (holder as MemberViewHolder).bindMember(item, position)
            }
        }

    }

    inner class PrivacyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding by lazy { FrameItemBinding.bind(itemView) }
        private var privacy: String? = null
        fun bindData(privacy: String) {
            this.privacy = privacy
            binding.root.setOnClickListener {
                val pre = selectedIndex
                selectedIndex = privacyOptions.indexOf(privacy)
                // Clicking the option that is already selected changes nothing and fires no
                // callback.
                if (selectedIndex == pre) return@setOnClickListener
                notifyItemChanged(selectedIndex, true)
                if (pre != -1)
                    notifyItemChanged(pre, true)
                // Member selection icons are visible only while "custom" is selected, so entering
                // or leaving it needs every member row rebound.
                if (privacy == "custom" || (pre != -1 && privacyOptions[pre] == "custom"))
                    notifyItemRangeChanged(privacyOptions.size, members.size)
                onItemSelected?.invoke(selectedIndex, privacy)
            }
            AnimatorBuilderHelper.wrapMargins(binding.icon).setMargin(DensityUtils.dpToPx(10)).build()
            // Any string not listed here, "custom" included, gets the custom visibility texts.
            when (privacy) {
                "myself" -> {
                    binding.subtitle.setText(R.string.privacy_description_for_only_you)
                    binding.title.setText(R.string.only_you)
                }
                "public" -> {
                    binding.subtitle.setText(R.string.public_share_option)
                    binding.title.setText(R.string.public_share_title)
                }
                "parents" -> {
                    binding.subtitle.setText(R.string.privacy_description_for_parents)
                    binding.title.setText(R.string.parent_share_title)
                }
                "private" -> {
                    binding.subtitle.setText(R.string.privacy_only_me_text)
                    binding.title.setText(R.string.privacy_only_me)
                }
                else -> {
                    binding.subtitle.setText(R.string.custom_visibility_hint)
                    binding.title.setText(R.string.custom_visibility)
                }
            }
            updateCheckVisibility()
        }

        fun updateCheckVisibility() {
            // Guards the index into privacyOptions, which may have been replaced with a shorter
            // list since the selection was made.
            val isPositionValid = selectedIndex != -1 && selectedIndex < privacyOptions.size
                    && privacy != null
            val isSelected = isPositionValid && privacy == privacyOptions[selectedIndex]
            binding.icon.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        }
    }

    inner class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding by lazy { FrameCardBinding.bind(itemView) }
        private var member: IMember? = null
        fun bindMember(member: IMember?, position: Int) {
            this.member = member
            // For a null member, the row keeps whatever listener and views it had before.
            if (member == null)
                return

            // The listener captures the member and the position from this bind, so a later change
            // of position is not seen until the row is rebound.
            binding.root.setOnClickListener {
                when {
                    (member.isMyself) -> return@setOnClickListener
                    (selectedMemberIds.contains(member.mId)) -> {
                        // Removing a member redraws only that row's icon, and the selected option
                        // stays unchanged.
                        selectedMemberIds.remove(member.mId)
                        notifyItemChanged(position, true)
                    }
                    else -> {
                        selectedMemberIds.add(member.mId)
                        val option = if (selectedIndex == -1) null
                        else privacyOptions[selectedIndex]
                        // Adding a member while another option (or none) is selected switches the
                        // selection to "custom". All member rows are then rebound so their icons
                        // appear, and the callback is told about the switch.
                        if (option != "custom") {
                            val pre = selectedIndex
                            selectedIndex = privacyOptions.indexOf("custom")
                            notifyItemRangeChanged(privacyOptions.size, members.size)
                            notifyItemChanged(selectedIndex, true)
                            if (pre != -1) notifyItemChanged(pre, true)
                            onItemSelected?.invoke(selectedIndex, "custom")
                        }
                        else notifyItemChanged(position, true)
                    }
                }
            }
            member.showMemberAvatar(binding.imageOne)
            binding.textTwo.text = member.reallyName
            when {
                member.isMyself -> {
                    binding.textOne.setText(Global.getString(R.string.me))
                    binding.textOne.visibility = View.VISIBLE
                }
                member.isUnsetRelation -> binding.textOne.visibility = View.GONE
                else -> {
                    binding.textOne.text = member.mDisplayRelation4Baby
                    binding.textOne.visibility = View.VISIBLE
                }
            }
            binding.textTwo.setTextColor(ResourceUtils.getThemeColor())
            binding.textOne.setTextColor(ResourceUtils.getColor(R.color.ts_text_color_second))
            // The user's own row always shows as selected and cannot be toggled, because its click
            // returns early.
            val selected = selectedMemberIds.contains(member.mId) || member.isMyself
            // Picked members are drawn at full opacity and unpicked ones at half.
            binding.imageTwo.setAlpha(if (selected) 1f else 0.5f)
            binding.imageTwo.setImageResource(
                if (selected) R.drawable.ic_add_member_selected
                else R.drawable.ic_square_translucent
            )
            val isCustomSelected = selectedIndex != -1 &&
                    privacyOptions[selectedIndex] == "custom"
            binding.imageTwo.visibility = if (isCustomSelected) View.VISIBLE else View.GONE
            itemView.findViewById<View>(R.id.image_two)!!.setPadding(DensityUtils.dpToPxDouble(67.0), 0, 0, 0)
        }

        fun refreshSelectionIcon() {
            // Matches the check at bind time, so a payload update gives the same icon as a full
            // bind.
            val selected = member?.let { selectedMemberIds.contains(it.mId) } == true
                    || member!!.isMyself
            binding.imageTwo.setImageResource(
                if (selected) R.drawable.ic_add_member_selected
                else R.drawable.ic_square_translucent
            )
            binding.imageTwo.alpha = if (selected) 1f else 0.5f
        }
    }

    companion object
}
