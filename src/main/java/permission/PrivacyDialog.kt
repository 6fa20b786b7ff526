/*
 * Shows a bottom sheet where the user picks a new privacy level for one member and sends it to the
 * server. The setters setCallbacks, setMemberId and setPrivacy return the dialog for chaining and
 * must run before it is attached to a window, because onAttachedToWindow builds the title,
 * listeners and option list from initialPrivacy. Picking an option in PermissionAdapter stores
 * selectedPrivacy. Confirm then calls submit, which posts the change and reports the outcome to
 * onAfterAction. When a "custom" option is offered, family members come from FamilyMemberCache or,
 * if empty, from the server through FamilyRelationCallback, which calls loadFamilyMembers again.
 */
package permission

import analytics.EventTracker
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.babies.FamilyMemberCache
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.dialog.ToastUtils
import app.network.ServerCallback
import app.ui.binding.DialogListBinding
import com.seltanex.soltefen.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.familytree.model.FamilyRelation
import callbacks.LazyItemContent
import okhttp3.ResponseBody

class PrivacyDialog(context: Context) : BottomSheetDialog(context) {

    private var onBeforeAction: (() -> Unit)? = null
    private var onAfterAction: LazyItemContent? = null
    private var selectedPrivacy: String? = null
    private var memberId: Long = 0L
    private var initialPrivacy: String? = null

    private val root = LayoutInflater.from(context).inflate(R.layout.dialog_list, null, false)

    val binding: DialogListBinding by lazy { DialogListBinding.bind(root) }
    val adapter: PermissionAdapter by lazy { PermissionAdapter() }

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(binding.root)

        // A peek height of the full screen height, with hiding disabled, makes the sheet open
        // fully expanded and stops it from being swiped away.
        behavior.peekHeight = DensityUtils.screenHeight
        behavior.isHideable = false
        // The material container view is stretched to MATCH_PARENT so the sheet fills the screen
        // height instead of wrapping the list.
        val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = params
        }
    }

    private fun bindListeners() {
        // Confirm becomes enabled as soon as any option is picked, and the last pick wins.
        adapter.setOnItemSelected { _, privacy ->
            binding.confirmButton.isEnabled = true
            selectedPrivacy = privacy
        }
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener { submit() }
    }

    private fun setupTitle() {
        binding.list.adapter = adapter

        val tv = binding.titleText
        val ssbuilder = SpannableStringBuilder()
        // The same label is formatted into a short phrase and into the full sentence, so indexOf
        // can find the phrase inside the sentence and colour only that span with the accent
        // colour.
        val oper = context.getString(R.string.optional, getCurrentPrivacyLabel())
        val str = context.getString(R.string.person_change_privacy, getCurrentPrivacyLabel())
        val sIndex = str.indexOf(oper)

        ssbuilder.append(str)
        ssbuilder.setSpan(
            ForegroundColorSpan(context.getColor(R.color.colorAccent)),
            sIndex, sIndex + oper.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tv.text = SpannedString(ssbuilder)
    }

    /**
     * Outside the US version the order is public, private, myself, custom; in the US version it is
     * private, parents, myself, custom. The current privacy is then dropped, so with
     * initialPrivacy "private" outside the US the list is public, myself, custom.
     */
    private fun setupPrivacyList() {
        val options = mutableListOf<String>()

        if (!Global.isUsVersion()) {
            options.add("public")
        }

        options.add("private")

        if (Global.isUsVersion()) {
            options.add("parents")
        }

        options.add("myself")
        options.add("custom")

        initialPrivacy?.let { options.remove(it) }

        adapter.setPrivacyOptions(options)
        loadFamilyMembers()
    }

    fun submit() {
        onBeforeAction?.invoke()

        val target = initialPrivacy
        val selected = selectedPrivacy
        // Ids [3, 7] become "3,7," and then "3,7"; an empty selection gives "".
        val selectedIds = adapter.buildCustomSelection().joinToString("") { "$it," }
            .removeSuffix(",")

        // Nothing changed: only record the attempt
        if (target == selected) {
            EventTracker.trackFailureReasons(
                "changeAllPrivacy",
                "from=to",
                "${target}=${selected}"
            )
            return
        }

        BabyServerFactory.updateBabyPrivacy(memberId, object : ServerCallback<ResponseBody> {
            override fun onError(code: Int, error: ServerError?) {
                // Both outcomes pass the old value, the new value and the id string, so the caller
                // can tell which change failed or succeeded.
                onAfterAction?.invoke(false, target, selected, selectedIds)
                ToastUtils.showToastRes(R.string.error_babyapp_request)
            }

            override fun onSuccess(code: Int, data: ResponseBody?) {
                onAfterAction?.invoke(true, target, selected, selectedIds)
                ToastUtils.showToastRes(R.string.success)
            }
        }, selected, selectedIds, target)
    }

    fun getCurrentPrivacyLabel(): String {
        // A null or unrecognised privacy falls back to the custom label.
        return when (initialPrivacy) {
            "public" -> context.getString(R.string.permission_everyone)
            "private" -> context.getString(R.string.permission_family)
            "parents" -> context.getString(R.string.permission_parents)
            "myself" -> context.getString(R.string.permission_myself)
            else -> context.getString(R.string.permission_custom)
        }
    }

    /**
     * The adapter is attached to the list in setupTitle first; setupPrivacyList runs last because
     * it fills the adapter and may start the member load.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupTitle()
        bindListeners()
        setupPrivacyList()
    }

    fun loadFamilyMembers() {
        // Members are only needed when the remaining options include "custom".
        if (!adapter.hasCustomOption()) return

        val baby = FamilyMemberCache.getInstance().getCurrentMember()
        if (baby == null) return

        if (baby.getFamilyMembers().isNullOrEmpty()) {
            // After the fetch, the callback re-enters this method only if it stored a non-empty
            // list, so an empty reply cannot loop.
            FamilyServerFactory.fetchFamilyTree(baby.getMId(), FamilyRelationCallback(baby, this))
        } else {
            // The list is copied before reordering, so the cached member's list is not changed;
            // [A, Me, B] is shown as [Me, A, B].
            val selectedMembers = baby.getFamilyMembers().toMutableList()
            // The current user is moved to the top of the list
            val selected = selectedMembers.find { it.isMyself }?.also { selectedMembers.remove(it) }
            if (selected != null) selectedMembers.add(0, selected)
            adapter.setMembers(selectedMembers)
        }
    }

    fun setCallbacks(
        onBeforeAction: () -> Unit,
        onAfterAction: LazyItemContent,
    ): PrivacyDialog {
        this.onBeforeAction = onBeforeAction
        this.onAfterAction = onAfterAction
        return this
    }

    fun setMemberId(memberId: Long): PrivacyDialog {
        this.memberId = memberId
        return this
    }

    fun setPrivacy(privacy: String): PrivacyDialog {
        this.initialPrivacy = privacy
        return this
    }

    class FamilyRelationCallback(private val member: IMember, private val dialog: PrivacyDialog) :
        ServerCallback<FamilyRelation>

    {
        override fun onSuccess(code: Int, data: FamilyRelation?) {
            onRelationLoaded(code, data)
        }

        /**
         * Errors are ignored, so the member list simply stays empty.
         */
        override fun onError(code: Int, error: ServerError?) {}

        fun onRelationLoaded(code: Int, data: FamilyRelation?) {
            // The fetched families are stored on the member and the whole relation is put in the
            // cache, so a later load can take the cached branch.
            member.setFamilyMembers(data?.families)
            FamilyMemberCache.getInstance().putMember(data)
            if (!member.getFamilyMembers().isNullOrEmpty()) dialog.loadFamilyMembers()
        }
    }
}
