/*
 * Lets the user pick managed children and delete their data, after a confirm dialog, a password
 * step and a server deactivate call. Each resume refills the adapter with members whose
 * permission_to passes Role.isManager. Tapping a selected row deselects it, and tapping an
 * unselected row goes through checkFamily. The delete button opens THTwoDialog, then
 * showInputPwdDialog fetches user info and either opens ChangePasswordActivity or
 * DeleteAccountDialog, whose result reaches deleteAccountToServer. deleteReason must be read from
 * the intent in getIntentDataInActivityBase before deleteAccountToServer uses it.
 */
package com.seltanex.soltefen.views.MyInfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.soltefen.thcommon.thread.BaseRxSubscriber
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.base.dialog.THTwoDialog
import com.seltanex.soltefen.databinding.ActivityDeleteAccountChildrenBinding
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper
import com.seltanex.soltefen.models.User
import com.seltanex.soltefen.models.base.Role
import com.seltanex.soltefen.network.THDataCallback
import com.seltanex.soltefen.repository.provider.MemberProvider
import com.seltanex.soltefen.repository.provider.UserProvider
import com.seltanex.soltefen.repository.server.factory.UserServerFactory
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.MyInfo.AccountSecurity.password.ChangePasswordActivity
import com.seltanex.soltefen.views.MyInfo.dialog.DeleteAccountDialog
import com.seltanex.soltefen.views.album.beauty.impl.BBSimpleCallback
import com.seltanex.soltefen.views.familytree.model.UserEntity
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity
import com.seltanex.soltefen.widgets.THToast
import com.soltefen.th_base.thread.ThreadHelper
import okhttp3.ResponseBody

class DeleteAccountChildrenActivity : BaseActivityV2() {

    private val binding by lazy {
        ActivityDeleteAccountChildrenBinding.inflate(layoutInflater)
    }

    /**
     * Built on first use. The click handler reads the adapter's own data and selection, so it
     * always works on the list last passed to setList.
     */
    private val childrenSelectAdapter by lazy {
        val adapter = ChildrenSelectAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            val userEntity = adapter.data[position]
            // Deselecting needs no check, but selecting must pass checkFamily first, so a child
            // linked to several families is never selected from here.
            if (adapter.selected().contains(userEntity)) {
                adapter.toggleSelected(userEntity)
                notifyButtonUI()
            } else {
                checkFamily(userEntity)
            }
        }
        adapter
    }

    /**
     * Holds an empty string when the intent has no extra. Reading it before
     * getIntentDataInActivityBase runs throws UninitializedPropertyAccessException.
     */
    private lateinit var deleteReason: String

    private fun notifyButtonUI() {
        val enableBtn = childrenSelectAdapter.selected().isNotEmpty()
        binding.deleteAccountBtn.isEnabled = enableBtn
        // The button stays enabled and fully opaque only while at least one child is selected;
        // otherwise it is disabled and drawn at 0.4 alpha.
        binding.deleteAccountBtn.alpha = if(enableBtn) 1f else .4f
    }

    private fun checkFamily(userEntity: UserEntity) {
        val baby = userEntity.baby
        // Picks by family_relations_count. For example, 2 shows the popup without selecting, 1
        // toggles the selection, and 0 or a negative count only shows the load-failed toast.
        if(baby.family_relations_count > 1) {
            MultiFamilyPopup(this)
                    .babyName(baby.name)
                    .avatar(baby.avatar?.rounded)
                    .onClick(onConfirm = {
                        NMemberDetailActivity.launchActivity(this, userEntity.mId)
                        it.dismiss()
                    })
                    .show()

        } else if (baby.family_relations_count == 1){
            childrenSelectAdapter.toggleSelected(userEntity)
            notifyButtonUI()
        } else {
            toastError()
        }
    }

    companion object {

        private const val KEY_DELETE_REASON = "DELETE_REASON"
        @JvmStatic
        fun launchActivity(context: Context, deleteReason: String) {
            Intent(context, DeleteAccountChildrenActivity::class.java).run {
                putExtra(KEY_DELETE_REASON, deleteReason)
                context.startActivity(this)
            }
        }
    }

    override fun onCreateBase(): Int {
        return 0
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
        deleteReason = intent.getStringExtra(KEY_DELETE_REASON) ?: ""
        setContentView(binding.root)
    }

    override fun initActivityBaseView() {
        setTitle(R.string.text_delete_child_data)
        hideActionBarShadow()
        binding.run {
            recyclerView.adapter = childrenSelectAdapter
            deleteAccountBtn.setOnClickListener {
                THTwoDialog.Builder()
                        .showTitle(false)
                        .setContent(getString(R.string.text_delete_account_dialog_content))
                        .setConfirmClickListener { _, _ -> showInputPwdDialog() }
                        .setCancelClickListener { _, _ -> }
                        .show(supportFragmentManager)
            }
        }
    }

    private fun showInputPwdDialog() {
        showWaitingUncancelDialog()
        UserServerFactory.getUserInfo(object : THDataCallback<User?> {
            override fun dataLoadSuccess(code: Int, user: User?) {
                hideProgressDialog()
                // A null user falls through to the password dialog; only a loaded user without a
                // password is sent to set one.
                if(user != null && !user.havePassword()) {
                    ChangePasswordActivity.start(this@DeleteAccountChildrenActivity)
                    return
                }
                DeleteAccountDialog.showIt(this@DeleteAccountChildrenActivity, BBSimpleCallback<String> {
                    // A null result becomes an empty string, which deleteAccountToServer rejects
                    // with a toast before any request.
                    deleteAccountToServer(it ?: "")
                })
            }

            override fun dataLoadFail(code: Int, message: ServerError?) {
                hideProgressDialog()
                THToast.show(R.string.label_state_no_network)
            }
        })
    }


    override fun onResume() {
        super.onResume()
        // Rebuilds the list from MemberProvider each time the screen returns to the front, for
        // example after NMemberDetailActivity closes.
        loadDataOnCreate()
    }

    override fun loadDataOnCreate() {
        val data = MemberProvider.getInstance().timelineShowAllMembers.map {
            it.userEntity
        }.filter {
            Role.isManager(it.permission_to)
        }
        childrenSelectAdapter.setList(data)
    }

    private fun toastError() {
        THToast.show(R.string.load_failed)
    }

    fun deleteAccountToServer(password: String) {
        // An empty password stops here, before the statistics event, the feedback call or the
        // deactivate request.
        if (password.isEmpty()) {
            THToast.show(R.string.toast_delete_account_input_password)
            return
        }

        THStatisticsUtils.recordEventOnlyToOurServer("delete_account_reason", this.deleteReason)

        showDataLoadProgressDialog()
        // Sends the deletion feedback without waiting. Both handlers are empty, so its result and
        // errors are ignored, and it is sent whether or not deactivation later succeeds.
        val idBabyList = MemberProvider.getInstance().getBabyIdByMemberId(UserProvider.getUserId().toString())
        UserServerFactory.feedback(idBabyList, "[Delete Account] $deleteReason", null, "delete_account", null)
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .subscribe({ }, { })

        // Only children still selected at this moment are sent, each as its babyId converted to a
        // string.
        val idList = mutableListOf<String>()
        childrenSelectAdapter.selected().forEach{
            idList.add(it.babyId.toString())
        }
        val activity = this@DeleteAccountChildrenActivity

        UserServerFactory.deactivate(deleteReason, password, true, idList)
            .subscribe(object : BaseRxSubscriber<ResponseBody?>() {
                override fun onNext(baseResponse: ResponseBody?) {
                    super.onNext(baseResponse)
                    THStatisticsUtils.recordEventOnlyToOurServer("delete_account", "success")
                    activity.hideProgressDialog()
                    THToast.show(R.string.toast_delete_account_delete_success)
                    // Logout and re-login run on the IO thread; closing the screen happens on the UI thread
                    ThreadHelper.runOnIO {
                        Global.logout(activity)
                        // finish is posted to the UI thread while this IO block goes on to
                        // reLogin, so the screen closing and the re-login are not ordered against
                        // each other.
                        activity.runOnUiThread {
                            activity.hideProgressDialog()
                            activity.finish()
                        }
                        Global.reLogin(activity)
                    }
                }

                // On failure the screen stays open with the selection intact, so the user can
                // retry.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    activity.hideProgressDialog()
                    THStatisticsUtils.recordEventOnlyToOurServer("delete_count", "failed")
                    THToast.show(e.message)
                }
            })
    }
}
