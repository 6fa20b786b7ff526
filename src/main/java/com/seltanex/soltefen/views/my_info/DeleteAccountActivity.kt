/*
 * Lets the user close their account after picking a reason from a spinner and, when they manage
 * babies, deciding whether those babies' families go too. Loading fills the spinner with reason
 * strings from UserApi.loadFeedbackList plus a trailing "other" placeholder, and fetches the
 * current user. Every resume rebuilds the list of managed babies from FamilyMemberCache. The
 * checkbox and the delete text both pass the reason check and the ownership check before
 * verifyPasswordAndDelete, which fetches the user again to choose between setting a password and
 * entering one. deleteAccount then sends feedback, posts the deletion with the chosen families,
 * and logs out on success.
 */
package com.seltanex.soltefen.views.my_info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import analytics.EventTracker
import app.babies.FamilyMemberCache
import app.babies.UserSession
import app.network.ServerCallback
import app.support.SimpleSubscriber
import app.dialog.ToastUtils
import app.ui.binding.SpinnerFormBinding
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.base.dialog.THTwoDialog
import com.seltanex.soltefen.helper.ext.applyNavigationBarPadding
import com.seltanex.soltefen.helper.ext.launchInLifecycleScope
import com.seltanex.soltefen.models.Baby
import com.seltanex.soltefen.models.User
import com.seltanex.soltefen.models.base.Role
import com.seltanex.soltefen.repository.server.factory.UserApi
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.familytree.model.UserEntity
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity
import com.soltefen.th_base.thread.ThreadHelper
import okhttp3.ResponseBody
import com.seltanex.soltefen.views.MyInfo.dialog.DeleteAccountDialog
import com.seltanex.soltefen.views.my_info.account_security.password.ChangePasswordActivity
import pagestate.EmptyStateManager
import pagestate.EmptyStateManager.PageStateController
import schedulers.ThreadPools

class DeleteAccountActivity : BaseActivityV2() {

    companion object {
        /**
         * Opens the screen with the caller's tag under the "from" extra, which
         * getIntentDataInActivityBase reads back into fromSource.
         */
        @JvmStatic
        fun start(context: Context, from: String) {
            val intent = Intent(context, DeleteAccountActivity::class.java)
                .putExtra("from", from)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: SpinnerFormBinding
    /**
     * Babies the user manages, as rebuilt by loadBabyEntities; an empty list means none, and the
     * checkbox is then hidden.
     */
    private val userEntities = ArrayList<UserEntity>()
    /**
     * Reason map from the last successful loadFamilySpinner call, reset to null when that call
     * fails.
     */
    private var familyNamesById: LinkedHashMap<String, String>? = null
    private var fromSource: String? = null
    private var stateHelper: PageStateController? = null
    private var currentUser: User? = null

    override fun onCreateBase(): Int = 0

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        fromSource = getIntent().getStringExtra("from")
    }

    override fun initActivityBaseView() {
        binding = SpinnerFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTitle(R.string.delete_account)
        hideActionBarShadow()
        binding.root.applyNavigationBarPadding()

        val warning = Global.getHtmlString(R.string.delete_account_warning)
        binding.checkBox.text = warning

        // Retry reruns loadDataOnCreate, so both the user fetch and the reason list are requested
        // again.
        stateHelper = EmptyStateManager.getInstance().attach(binding.layout).setOnRetry { loadDataOnCreate() }

        // A press never ticks the box directly: it is undone at once and only becomes a tick
        // through checkFamily. Ticks set by code leave isPressed false, so this listener ignores
        // them and the tick set in checkFamily does not loop back here.
        binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && buttonView.isPressed) {
                buttonView.isChecked = false
                // The placeholder still selected means no reason was chosen, so the spinner shakes
                // instead.
                if (Global.getStringResource(R.string.other) == getSelectedReason()) {
                    shakeSpinner()
                } else {
                    checkFamily()
                }
            }
        }

        binding.pressText.setOnClickListener {
            onDeleteClicked()
        }
    }

    /**
     * Starts two independent requests; only the user fetch drives the loading, content and error
     * states, while the reason list fills in on its own. Relies on stateHelper having been
     * attached in initActivityBaseView.
     */
    override fun loadDataOnCreate() {
        stateHelper!!.showLoading()
        UserApi.fetchBannerList(object : ServerCallback<User> {
            override fun onSuccess(i: Int, user: User?) {
                stateHelper!!.showContent()
                currentUser = user
            }

            override fun onError(i: Int, error: ServerError?) {
                stateHelper?.apply {
                    config().setErrorMessage(error?.error)
                    showError()
                }
            }
        })
        loadFamilySpinner()
    }

    override fun onDestroy() {
        super.onDestroy()
        stateHelper?.release()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on every resume makes the list reflect the cache again after returning from
        // screens opened here.
        loadBabyEntities()
    }

    /**
     * Checks run in order: a missing reason, an already ticked box, no managed babies, sole
     * ownership without a tick, and otherwise the limit warning dialog before deleting.
     */
    private fun onDeleteClicked() {
        if (getSelectedReason() == Global.getStringResource(R.string.other)) {
            shakeSpinner()
            return
        }

        if (binding.checkBox.isChecked) {
            verifyPasswordAndDelete()
            return
        }

        if (userEntities.isEmpty()) {
            showConfirmDialog()
            return
        }

        // Here every managed baby's family has at most one member but the box is unticked, so the
        // checkbox shakes to ask for the tick first.
        if (isSoleOwnerOfAll()) {
            shakeCheckbox()
            return
        }

        showDeleteWarningDialog()
    }

    /**
     * Sole ownership ticks the box, several managed babies go to DeleteAccountChildrenActivity
     * with the reason, and a single one shows its family popup. An empty list counts as sole
     * ownership, so userEntities[0] is reached only when the list has exactly one entry, whose
     * family has more than one member.
     */
    private fun checkFamily() {
        launchInLifecycleScope {
            if (isSoleOwnerOfAll()) {
                binding.checkBox.isChecked = true
            } else if (userEntities.size > 1) {
                DeleteAccountChildrenActivity.start(this@DeleteAccountActivity, getSelectedReason())
            } else {
                showFamilyPopup(userEntities[0].linked_baby)
            }
        }
    }

    /**
     * The popup callback opens NMemberDetailActivity for the baby's userId and then dismisses the
     * popup.
     */
    private fun showFamilyPopup(baby: Baby) {
        MultiFamilyPopup(this)
            .setName(baby.name)
            .setAvatar(baby.getAvatar())
            .setCallbacks({ view ->
                NMemberDetailActivity.start(this@DeleteAccountActivity, baby.userId.toString())
                view.dismiss()
            })
            .show()
    }

    private fun showDeleteWarningDialog() {
        THTwoDialog.Builder()
            .titleVisible(false)
            .content(getString(R.string.delete_account_limit))
            .positiveListener { _, _ -> verifyPasswordAndDelete() }
            .negativeListener { _, _ -> }
            .show(supportFragmentManager)
    }

    private fun shakeCheckbox() {
        binding.checkBox.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_anim))
    }

    private fun shakeSpinner() {
        binding.spinner.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_anim))
    }

    private fun getSelectedReason(): String {
        val selectedItem = binding.spinner.selectedItem
        // Returns the "other" placeholder when nothing is selected or the adapter is not set yet,
        // so the reason checks treat it as no reason chosen.
        return selectedItem?.toString() ?: Global.getStringResource(R.string.other)
    }

    /**
     * True when no managed baby's family has more than one member, including when the list is
     * empty. Example: counts 1 and 1 give true; counts 1 and 3 return false at the second entity.
     */
    private fun isSoleOwnerOfAll(): Boolean {
        for (entity in userEntities) {
            if (entity.familyMembersCount > 1) {
                return false
            }
        }
        return true
    }

    /**
     * Clearing first keeps repeated resumes from duplicating entries. Only cache entries that are
     * babies and whose permission_to passes Role.isManager are kept.
     */
    private fun loadBabyEntities() {
        userEntities.clear()
        userEntities.addAll(
            FamilyMemberCache.getInstance().shownMembers
                .map { it.userEntity }
                .filter { it.is_baby && Role.isManager(it.permission_to) }
        )
        binding.checkBox.visibility = if (userEntities.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun showConfirmDialog() {
        THTwoDialog.Builder()
            .titleVisible(false)
            .content(getString(R.string.are_you_sure_to_close_account))
            .positiveListener { _, _ -> verifyPasswordAndDelete() }
            .negativeListener { _, _ -> }
            .show(supportFragmentManager)
    }

    /**
     * Reason strings are followed by the "other" placeholder, which is selected as the default and
     * hidden from the dropdown by TrimmedArrayAdapter. Example: three reasons give four items,
     * selection index 3, and a dropdown of three rows.
     */
    private fun loadFamilySpinner() {
        UserApi.loadFeedbackList().subscribe(object : SimpleSubscriber<LinkedHashMap<String, String>>() {
            override fun onNext(familyMap: LinkedHashMap<String, String>) {
                super.onNext(familyMap)
                familyNamesById = familyMap

                val familyNames = ArrayList(familyMap.values)
                familyNames.add(Global.getStringResource(R.string.other))
                binding.spinner.adapter = TrimmedArrayAdapter(
                    this@DeleteAccountActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    familyNames
                )
                binding.spinner.setSelection(familyNames.size - 1)
            }

            // On failure only the placeholder exists, so the dropdown has no rows and
            // getSelectedReason keeps returning "other", which stops both delete paths at the
            // reason check.
            override fun onError(error: Throwable) {
                super.onError(error)
                familyNamesById = null

                val familyNames = ArrayList<String>()
                familyNames.add(Global.getStringResource(R.string.other))
                binding.spinner.adapter = TrimmedArrayAdapter(
                    this@DeleteAccountActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    familyNames
                )
                binding.spinner.setSelection(familyNames.size - 1)
            }
        })
    }

    /**
     * Fetches the user again under an uncancellable waiting dialog, which is hidden in both
     * outcomes before anything else happens.
     */
    private fun verifyPasswordAndDelete() {
        showWaitingUncancelDialog()
        UserApi.fetchBannerList(object : ServerCallback<User> {
            override fun onSuccess(i: Int, user: User?) {
                hideProgressDialog()
                // Without user data the dialog asks for the existing password
                val hasPassword = user == null || user.havePassword()
                // An account without a password is sent to set one first
                if (!hasPassword) {
                    startActivity(Intent(this@DeleteAccountActivity, ChangePasswordActivity::class.java))
                } else {
                    // A null password from the dialog is sent as an empty string.
                    DeleteAccountDialog.showIt(this@DeleteAccountActivity) { password ->
                        deleteAccount(password ?: "")
                    }
                }
            }

            override fun onError(i: Int, error: ServerError?) {
                hideProgressDialog()
                ToastUtils.showToastRes(R.string.action_fail)
            }
        })
    }

    /**
     * Tracks the reason, fires the feedback request, then sends the deletion with the reason,
     * password, checkbox state and family ids.
     */
    private fun deleteAccount(password: String) {
        EventTracker.trackFailureEvent("delete_account_reason", getSelectedReason())

        showWaitingUncancelDialog()
        val babyId = FamilyMemberCache.getInstance().getBabyIdOf(UserSession.getUserId().toString())
        val reasonForDeletion = "[Delete Account] ${getSelectedReason()}"

        // Subscribed with callbacks that ignore its outcome, so it neither blocks nor affects the
        // deletion below.
        UserApi.sendFeedback(babyId, reasonForDeletion, null, "delete_account", null)
            .subscribeOn(ThreadPools.otherScheduler())
            .subscribe({ }, { })

        // Family ids go along only when the box is ticked and babies exist. Example: ticked with
        // babyIds 11 and 12 gives ["11", "12"]; unticked gives null.
        val families = if (binding.checkBox.isChecked && userEntities.isNotEmpty()) {
            userEntities.map { it.babyId.toString() }
        } else {
            null
        }

        UserApi.loadMomentsPage(getSelectedReason(), password, binding.checkBox.isChecked, families)
            .subscribe(object : SimpleSubscriber<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody?) {
                    super.onNext(responseBody)
                    EventTracker.trackFailureEvent("delete_account", "success")

                    hideProgressDialog()
                    ToastUtils.showToastRes(R.string.delete_success)

                    // Logout runs on the IO thread; finishing is posted back to the UI thread, and
                    // the loading screen is started from the IO thread after that post.
                    ThreadHelper.runOnIO {
                        Global.logout(this@DeleteAccountActivity)
                        runOnUiThread {
                            hideProgressDialog()
                            finish()
                        }
                        Global.startLoadingActivity(this@DeleteAccountActivity)
                    }
                }

                // On failure the screen stays open with the server or network message shown as a
                // toast, so the user can try again.
                override fun onError(error: Throwable) {
                    super.onError(error)
                    hideProgressDialog()
                    EventTracker.trackFailureEvent("delete_count", "failed")
                    ToastUtils.showToastText(error.message)
                }
            })
    }

    /**
     * Used for every reason list here. The adapter still holds all items, and only the reported
     * count is one less. Example: four items report a count of three, while index 3 can still be
     * set as the selection.
     */
    class TrimmedArrayAdapter(
        context: Context,
        resource: Int,
        objects: List<String>
    ) : ArrayAdapter<String>(context, resource, objects) {

        // The last item is the default selection and is left out of the dropdown
        override fun getCount(): Int {
            return super.getCount() - 1
        }
    }
}
