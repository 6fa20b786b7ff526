/*
 * Lets a user pick children (family members whose permission passes Role.isManager) to delete
 * along with the account, then runs the deletion. loadDataOnCreate fills the adapter from
 * FamilyMemberCache, and each tap on an unselected child goes through onDeleteEntity, which
 * selects a child only when it has exactly one family member. The delete button opens a
 * confirmation, then verifyPassword fetches the user and either sends them to
 * ChangePasswordActivity or asks for the password in DeleteAccountDialog. deleteAccount posts a
 * feedback entry and the delete request with the selected baby ids, and on success logs out and
 * restarts at the loading screen.
 */
package com.seltanex.soltefen.views.my_info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import analytics.EventTracker
import app.babies.FamilyMemberCache
import app.babies.UserSession
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.base.dialog.THTwoDialog
import app.ui.binding.RecyclerListBinding2
import com.seltanex.soltefen.helper.ext.applyTopInset
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.models.User
import com.seltanex.soltefen.models.base.Role
import com.seltanex.soltefen.repository.server.factory.UserApi
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.familytree.model.UserEntity
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity
import com.soltefen.th_base.thread.ThreadHelper
import app.network.ServerCallback
import okhttp3.ResponseBody
import com.seltanex.soltefen.views.MyInfo.dialog.DeleteAccountDialog
import com.seltanex.soltefen.views.my_info.account_security.password.ChangePasswordActivity
import schedulers.ThreadPools
import app.support.SimpleSubscriber
import app.dialog.ToastUtils

class DeleteAccountChildrenActivity : BaseActivityV2(){

    companion object {
        /**
         * The reason travels as the DELETE_REASON extra and is later sent with both the feedback
         * entry and the delete request.
         */
        fun start(context: Context, deleteReason: String){
            val i = Intent(context, DeleteAccountChildrenActivity::class.java)
                .putExtra("DELETE_REASON", deleteReason)

            context.startActivity(i)
        }
    }
    private val binding by lazy { RecyclerListBinding2.inflate(layoutInflater) }
    private val adapter by lazy { UserSelectAdapter().apply {
        // A tap on an already selected child only deselects it, with no checks; an unselected one
        // must pass the family-member checks in onDeleteEntity before it can be selected.
        setOnItemClickListener { adapter, view, position ->
            val user = data[position] as UserEntity
            if (selectedUsers.contains(user)) {
                toggleSelection(user)
                updateDeleteButton()
            } else {
                onDeleteEntity(user)
            }
        }
    }
    }
    private lateinit var deleteReason: String

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty reason, so the lateinit field is always set before
        // deleteAccount reads it.
        deleteReason = intent.getStringExtra("DELETE_REASON") ?: ""
        setContentView(binding.root)
    }

    override fun initActivityBaseView() {
        setTitle(R.string.delete_your_account)
        hideActionBarShadow()

        binding.root.applyTopInset()

        binding.recyclerView.adapter = adapter
        // Deletion always passes a yes/no confirmation first; only the positive button continues
        // to verifyPassword, and the negative one does nothing.
        binding.pressText.setOnClickListener { view ->
            THTwoDialog.Builder()
                .titleVisible(false)
                .content(getString(R.string.dialog_are_you_sure))
                .positiveListener { view, visible -> verifyPassword() }
                .negativeListener { view, visible -> }
                .show(supportFragmentManager)
        }
    }

    override fun loadDataOnCreate() {
        // The !! throws if the cache has no shown members; an empty list simply shows no rows.
        val families = FamilyMemberCache.getInstance().shownMembers!!
        // Only members whose permission_to counts as manager are listed, so children the user
        // cannot manage never appear.
        val users = families.map(IMember::getUserEntity)
            .filter { Role.isManager(it.permission_to) }

        adapter.setList(users)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up cache changes made while another screen, such as
        // NMemberDetailActivity, was on top.
        loadDataOnCreate()
    }

    override fun onCreateBase(): Int {
        return 0
    }

    private fun verifyPassword() {
        showWaitingUncancelDialog()

        // The User from this callback decides the next step; any error, whatever its cause, is
        // reported as an invalid password.
        UserApi.fetchBannerList(object : ServerCallback<User> {
            override fun onError(statusCode: Int, error: ServerError?) {
                hideProgressDialog()
                ToastUtils.showToastRes(R.string.invalid_password)
            }

            override fun onSuccess(statusCode: Int, user: User?) {
                hideProgressDialog()

                // A null user counts as having a password, so it goes straight to the password
                // dialog.
                val hasPassword = user == null || user.havePassword()
                // An account without a password is sent to set one first
                if (!hasPassword) {
                    startActivity(Intent(this@DeleteAccountChildrenActivity, ChangePasswordActivity::class.java))
                } else {
                    DeleteAccountDialog.showIt(this@DeleteAccountChildrenActivity) { password ->
                        deleteAccount(password)
                    }
                }
            }
        })
    }

    private fun showCannotDelete() {
        ToastUtils.showToastRes(R.string.only_creator_can_delete_baby)
    }

    fun onDeleteEntity(entity: UserEntity) {
        val baby = entity.baby
        // Example: a count of 2 shows the popup, a count of 1 toggles selection, and a count of 0
        // shows the cannot-delete toast.
        if (entity.familyMembersCount > 1) {
            // Shared with other family members: offer the member detail page instead of selecting
            MultiFamilyPopup(this@DeleteAccountChildrenActivity)
                .setName(baby.name)
                .setAvatar(baby.getAvatar())
                .setCallbacks(
                    { multi ->
                        NMemberDetailActivity.start(this@DeleteAccountChildrenActivity, entity.mId)
                        // The popup does not close itself on confirm, so it is dismissed here
                        // after the detail page is opened.
                        multi.dismiss()
                    }
                )
                .show()

        } else if (entity.familyMembersCount == 1) {
            adapter.toggleSelection(entity)
            updateDeleteButton()

        } else {
            showCannotDelete()
        }
    }

    fun updateDeleteButton() {
        // With nothing selected the button is disabled and drawn at 40% opacity.
        val hasSelection = adapter.selectedUsers.isNotEmpty()
        binding.pressText.isEnabled = hasSelection
        binding.pressText.alpha = if (hasSelection) 1f else 0.4f
    }

    private fun  deleteAccount(password: String?) {
        EventTracker.trackFailureEvent("delete_account_reason", deleteReason)
        showDataLoadProgressDialog()
        //send feedback
        val feedbackBabyId = FamilyMemberCache.getInstance().getBabyIdOf(UserSession.getUserId().toString())
        UserApi.sendFeedback(
            feedbackBabyId,
            "[Delete Account] $deleteReason",
            null,
            "delete_account",
            null
        ).subscribeOn(ThreadPools.otherScheduler())
            .subscribe({ }, { })

        // The request carries the selected children's baby ids as strings, e.g. ids 12 and 40
        // become "12" and "40".
        val ids = adapter.selectedUsers.map { it.babyId.toString() }
        val observable = UserApi.loadMomentsPage(
            deleteReason,
            password,
            true,
            ids
        )
        observable.subscribe(object : SimpleSubscriber<ResponseBody>() {
            override fun onNext(t: ResponseBody) {
                super.onNext(t)
                EventTracker.trackFailureEvent("delete_account", "success")
                hideProgressDialog()
                ToastUtils.showToastRes(R.string.successfully_delete_baby)

                // Logout runs off the main thread; finishing is posted back to the UI thread,
                // while the loading activity is started from the IO thread right after posting.
                ThreadHelper.runOnIO {
                    Global.logout(this@DeleteAccountChildrenActivity)
                    runOnUiThread {
                        hideProgressDialog()
                        finish()
                    }
                    Global.startLoadingActivity(this@DeleteAccountChildrenActivity)
                }
            }

            // On failure the progress dialog is hidden and the error message is shown; nothing
            // clears the selection, so the user can try again.
            override fun onError(e: Throwable) {
                super.onError(e)
                hideProgressDialog()
                EventTracker.trackFailureEvent(
                    "delete_count",
                    "failed"
                )
                ToastUtils.showToastText(e.message)
            }
        })
    }
}
