/*
 * Lets a signed-in user pick a reason and deactivate their account, optionally deleting the
 * records of babies they manage. loadDataOnCreate fills three pieces of state: the user, a reason
 * spinner whose last entry is a hint, and the users list of managed babies, which also decides
 * whether the checkbox is shown. The delete button and the checkbox both require a real reason,
 * then branch on the checkbox and on family size into dialogs that end in showInputPwdDialog. That
 * method fetches the user again so that only accounts with a password reach the password dialog.
 * deleteAccountToServer then sends feedback, deactivates the account and, on success, logs out and
 * starts login again.
 */
package com.seltanex.soltefen.views.MyInfo

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.soltefen.thcommon.thread.BaseRxSubscriber
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.base.dialog.THTwoDialog
import com.seltanex.soltefen.databinding.ActivityDeleteAccountBinding
import com.seltanex.soltefen.helper.ext.launch
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper
import com.seltanex.soltefen.models.Baby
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
import com.seltanex.soltefen.widgets.state.THLoadingHelper
import com.soltefen.th_base.thread.ThreadHelper
import okhttp3.ResponseBody

class DeleteAccountActivity : BaseActivityV2() {
    companion object {
        const val TAG = "DeleteAccountActivity"
    }

    //<editor-fold desc="UI">
    private lateinit var binding: ActivityDeleteAccountBinding
    /**
     * Switches the root layout between loading, content and error states. It is created in
     * initActivityBaseView, and its retry reruns loadDataOnCreate. onDestroy releases it.
     */
    private var mHolder: THLoadingHelper.Holder? = null
    //</editor-fold>

    private var mUser: User? = null
    /**
     * Reason map from the server, whose values become the spinner items. It is set to null when
     * loading the reasons fails.
     */
    private var mReason: LinkedHashMap<String, String>? = null
    /**
     * Baby entities the user manages, rebuilt by loadBabies. When it is empty the checkbox is
     * hidden and delete goes straight to the confirmation dialog.
     */
    private val users = arrayListOf<UserEntity>()

    /**
     * Takes the full list with the hint last. With three reasons plus the hint, getCount returns
     * 3, so the dropdown lists only the three reasons.
     */
    class DeleteReasonAdapter(
        context: Context,
        resource: Int,
        objects: MutableList<String>
    ) : ArrayAdapter<String>(context, resource, objects) {
        // the last item is the hint and is not shown in the dropdown
        override fun getCount() = super.getCount() - 1
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {

    }

    override fun onCreateBase() = 0

    override fun initActivityBaseView() {
        binding = ActivityDeleteAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.label_delete_account_title)
        hideActionBarShadow()

        //<editor-fold desc="checkBox">
        binding.checkBox.text = Global.getHtmlFormatStr(R.string.text_delete_count_check_tips)
        // Only presses by the user are handled. The box is unchecked at once and ticked only by
        // checkFamily's programmatic assignment, which is not pressed and so does not re-enter
        // this branch.
        binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && buttonView.isPressed) {
                buttonView.isChecked = false
                // The hint still being selected means no reason was chosen, so the spinner shakes
                // instead of the box being ticked.
                if (Global.getString(R.string.hint_delete_account_reason) == getDeleteReason()) {
                    shakeSpinner()
                } else {
                    checkFamily()
                }
            }
        }
        //</editor-fold>

        //<editor-fold desc="delete button">
        binding.btnDelete.setOnClickListener {
            delete()
        }
        //</editor-fold>

        //<editor-fold desc="LoadingHelper">
        mHolder = THLoadingHelper
            .getDefault()
            .wrap(binding.clRoot)
            .withRetry {
                loadDataOnCreate()
            }
        //</editor-fold>
    }

    override fun onDestroy() {
        super.onDestroy()
        mHolder?.release()
    }

    /**
     * If every baby has at most one family relation, the box is ticked. Otherwise more than one
     * baby opens the children screen with the reason, and a single baby gets the popup. This
     * branch is reached only when isSingleFamily is false, so users has at least one entry.
     */
    private fun checkFamily() = launch {
        if (isSingleFamily()) {
            binding.checkBox.isChecked = true
        } else {
            if (users.size > 1) {
                DeleteAccountChildrenActivity.launchActivity(this@DeleteAccountActivity, getDeleteReason())
            } else {
                val baby = users[0].baby
                showMultiFamilyPopup(baby)
            }
        }
    }

    /**
     * Shows the baby's name and rounded avatar. A click opens that baby's member detail by userId
     * and dismisses the popup.
     */
    private fun showMultiFamilyPopup(t: Baby) {
        val popup = MultiFamilyPopup(this)
        popup
            .babyName(t.name)
            .avatar(t.avatar?.rounded)
            .onClick({
                NMemberDetailActivity.launchActivity(this@DeleteAccountActivity, t.userId.toString())
                it.dismiss()
            })
            .show()
    }

    /**
     * Returns false as soon as any baby has family_relations_count above 1, and true for an empty
     * list. With counts [1, 3] the second entry sets singles to false. Later elements are still
     * visited but never set it back to true.
     */
    private fun isSingleFamily(): Boolean {
        var singles = true
        users.forEach {
            if (it.baby.family_relations_count > 1) {
                singles = false
                return@forEach
            }
        }
        return singles
    }

    /**
     * Only the user-info request drives the loading and error states. The reason request and the
     * local baby scan start right after it without waiting for it.
     */
    override fun loadDataOnCreate() {
        mHolder!!.showLoading()
        UserServerFactory.getUserInfo(object: THDataCallback<User> {
            override fun dataLoadSuccess(code: Int, t: User?) {
                mHolder!!.showContent()
                mUser = t

            }

            override fun dataLoadFail(code: Int, error: ServerError?) {
                mHolder?.let {
                    // Shows the server's error text in the error state before switching to it.
                    it.resource.setErrorString(error?.error)
                    it.showError()
                }
            }
        })
        loadDeleteReason()
        loadBabies()
    }

    private fun loadBabies() {
        users.clear()
        var showCheckBox = false
        // Reads members from MemberProvider rather than the network. For each one, the checkbox
        // visibility depends only on whether any baby was kept.
        val members = MemberProvider.getInstance().timelineShowAllMembers
        for (member in members) {
            val user = member.userEntity
            // Keeps only babies whose permission_to Role.isManager accepts.
            if (!user.is_baby || !Role.isManager(user.permission_to)) continue
            showCheckBox = true
            users.add(user)
        }
        binding.checkBox.visibility = if (showCheckBox) View.VISIBLE else View.GONE
    }

    private fun toastError() {
        THToast.show(R.string.load_failed)
    }

    private fun loadDeleteReason() {
        UserServerFactory.getDeleteReason()
            .subscribe(object : BaseRxSubscriber<LinkedHashMap<String, String>>() {
                override fun onNext(map: LinkedHashMap<String, String>) {
                    super.onNext(map)
                    mReason = map
                    val temp = arrayListOf<String>()
                    // Map {a: "Too slow", b: "Other"} gives ["Too slow", "Other", hint], and
                    // setSelection(2) then shows the hint as the initial choice.
                    temp.addAll(ArrayList<String>(map.values))
                    //将提示语添加到集合的最后
                    temp.add(Global.getString(R.string.hint_delete_account_reason))
                    binding.spinnerReason.adapter = DeleteReasonAdapter(
                        this@DeleteAccountActivity, android.R.layout.simple_spinner_dropdown_item, temp
                    )
                    binding.spinnerReason.setSelection(temp.size - 1)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The list holds only the hint, so every delete attempt shakes the spinner
                    // until a reload succeeds.
                    mReason = null
                    val temp = arrayListOf<String>()
                    temp.add(Global.getString(R.string.hint_delete_account_reason))
                    binding.spinnerReason.adapter = DeleteReasonAdapter(
                        this@DeleteAccountActivity,
                        android.R.layout.simple_spinner_dropdown_item,
                        temp
                    )
                    binding.spinnerReason.setSelection(temp.size - 1)
                }
            })
    }

    private fun getDeleteReason(): String {
        // Returns the hint when nothing is selected, so the hint checks treat it as no reason
        // chosen.
        return binding.spinnerReason.selectedItem?.toString()
            ?: Global.getString(R.string.hint_delete_account_reason)
    }

    /**
     * A real reason is checked first. After that, the checkbox or the baby situation picks between
     * the password dialog, the confirmation dialog, a checkbox shake and the keep-children
     * warning.
     */
    private fun delete() {
        if (getDeleteReason() == Global.getString(R.string.hint_delete_account_reason)) {
            shakeSpinner()
            return
        }

        if (binding.checkBox.isChecked) {
            //选中checkBox,直接显示输入密码的dialog
            showInputPwdDialog()
        } else {
            if (users.isEmpty()) {
                //没有baby时，直接显示删除确认dialog，确定后显示输入密码的dialog
                showDeleteConfirmDialog()
            } else {
                //判断是否是多成员的Baby
                if (isSingleFamily()) {
                    //未选中checkBox，提示 必须选择checkBox
                    shakeCheckBox()
                } else {
                    //未选中checkBox，多成员的baby列表，提示 不删除孩子的档案数据
                    showNotDeleteChildrenDialog()
                }
            }
        }
    }

    /**
     * Confirming goes to the password step with the checkbox unticked, so no baby ids are sent for
     * deletion.
     */
    private fun showNotDeleteChildrenDialog() {
        THTwoDialog
            .Builder()
            .showTitle(false)
            .setContent(getString(R.string.text_confirm_dont_delete_children_data))
            .setConfirmClickListener { dialog, _ ->
                showInputPwdDialog()
            }
            .setCancelClickListener { _, _ -> }
            .show(this.supportFragmentManager)
    }

    private fun shakeSpinner() {
        binding.spinnerReason.startAnimation(
            AnimationUtils.loadAnimation(
                this,
                R.anim.shake_h_twice_anim
            )
        )
    }

    private fun shakeCheckBox() {
        binding.checkBox.startAnimation(
            AnimationUtils.loadAnimation(
                this,
                R.anim.shake_h_twice_anim
            )
        )
    }

    /**
     * Used when there are no managed babies. Confirming leads to the password step.
     */
    private fun showDeleteConfirmDialog() {
        THTwoDialog
            .Builder()
            .showTitle(false)
            .setContent(getString(R.string.text_delete_account_dialog_content))
            .setConfirmClickListener { dialog, _ ->
                showInputPwdDialog()
            }
            .setCancelClickListener { _, _ -> }
            .show(this.supportFragmentManager)
    }

    private fun showInputPwdDialog() {
        // Blocks the screen while a fresh user fetch decides the route. A null user falls through
        // to the password dialog, and an account without a password is sent to
        // ChangePasswordActivity instead.
        showWaitingUncancelDialog()
        //获取用户信息，判断账户是否设置了密码
        UserServerFactory.getUserInfo(object : THDataCallback<User?> {
            override fun dataLoadSuccess(code: Int, user: User?) {
                hideProgressDialog()
                if (user != null && !user.havePassword()) {
                    ChangePasswordActivity.start(this@DeleteAccountActivity)
                } else {
                    DeleteAccountDialog.showIt(
                        this@DeleteAccountActivity,
                        object : BBSimpleCallback<String> {
                            override fun onCallback(content: String?) {
                                // A null entry becomes an empty string, which
                                // deleteAccountToServer rejects with a toast.
                                deleteAccountToServer(content ?: "")
                            }
                        })
                }
            }

            override fun dataLoadFail(code: Int, error: ServerError?) {
                hideProgressDialog()
                THToast.show(R.string.label_state_no_network)
            }
        })
    }

    fun deleteAccountToServer(password: String) {
        // An empty password stops the flow here, before any statistics or network call.
        if (password.isEmpty()) {
            THToast.show(R.string.toast_delete_account_input_password)
            return
        }
        THStatisticsUtils.recordEventOnlyToOurServer("delete_account_reason", getDeleteReason())
        showWaitingUncancelDialog()
        // Sends the reason as feedback on another scheduler with empty handlers, so its result or
        // failure does not affect deactivation.
        UserServerFactory.feedback(
            MemberProvider.getInstance().getBabyIdByMemberId(
                UserProvider.getUserId().toString()
            ),
            "[Delete Account] " + getDeleteReason(),
            null,
            "delete_account", null
        ).subscribeOn(ThreadExecutorHelper.otherSchedulers()).subscribe({ }, { })

        // Holds baby ids only when the box is checked and users is not empty. Otherwise it is
        // null, as it is when the box is unchecked.
        val ids: List<String?>? =
            if (binding.checkBox.isChecked)
                users.takeIf { it.isNotEmpty() }
                ?.map { it.babyId.toString() }
            else null

        UserServerFactory.deactivate(
            getDeleteReason(),
            password,
            binding.checkBox.isChecked,
            ids
        ).subscribe(object : BaseRxSubscriber<ResponseBody>() {
            override fun onNext(responseBody: ResponseBody) {
                super.onNext(responseBody)
                THStatisticsUtils.recordEventOnlyToOurServer("delete_account", "success")
                hideProgressDialog()
                THToast.show(R.string.toast_delete_account_delete_success)
                val context: Context = this@DeleteAccountActivity
                // Logs out on an IO thread, then finishes this screen on the UI thread and calls
                // reLogin with the context captured before the thread switch.
                ThreadHelper.runOnIO {
                    Global.logout(context)
                    runOnUiThread {
                        hideProgressDialog()
                        finish()
                    }
                    Global.reLogin(context)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                hideProgressDialog()
                THStatisticsUtils.recordEventOnlyToOurServer("delete_count", "failed")
                // The toast shows the error's message text, and the progress dialog is hidden
                // first so the user can retry.
                THToast.show(e.message)
            }
        })
    }
}
