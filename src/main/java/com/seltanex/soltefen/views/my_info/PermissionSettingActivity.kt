/*
 * Lists permission rows whose text and colour follow the current grant state, and sends any tap to
 * openAppSettings. onCreate inflates the binding before the base class runs, initActivityBaseView
 * wires the click listeners, and onResume re-reads every row through updatePermissionStatus, so a
 * change made in settings shows once the user returns.
 */
package com.seltanex.soltefen.views.my_info

import android.os.Bundle
import android.view.View
import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.ResourceUtils
import com.seltanex.soltefen.helper.ext.applyNavigationBarPadding
import app.ui.binding.DetailScrollBinding

class PermissionSettingActivity : BaseActivityV2(), View.OnClickListener {
    lateinit var binding: DetailScrollBinding

    override fun onCreateBase() = R.layout.detail_scroll
    override fun getIntentDataInActivityBase(bundle: Bundle?) {}
    override fun initActivityBaseView() {
        hideActionBarShadow()

    binding.lltPrint.setOnClickListener(this)

    binding.goods.setOnClickListener(this)

    binding.lltOther.setOnClickListener(this)

    binding.tvSlogan.setOnClickListener(this)

    binding.tvSpec.setOnClickListener(this)

    binding.tvUnit.setOnClickListener(this)

        binding.lltTask.applyNavigationBarPadding()
    }
    override fun loadDataOnCreate() {}
    /**
     * All six views wired above land here, and the view passed in is ignored, so each of them
     * leads to openAppSettings.
     */
    override fun onClick(v: View) {
        openAppSettings()
    }

    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the lateinit binding is already set before any
        // base-class step could read it; reading it while unset throws.
        binding = DetailScrollBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        title = "系统权限管理"
    }

    
    override fun onResume() {
        super.onResume()
        updatePermissionStatus()
    }

    // Refreshes the three permission rows from the current grant state
    fun updatePermissionStatus() {
        // A granted result marks the row selected and gives it the dark-gray allowed label;
        // otherwise it gets the pink settings label.
        binding.tvSlogan.isSelected = checkPermission(120)
        binding.tvSlogan.text = if (binding.tvSlogan.isSelected) "已允许" else "权限设置"
        binding.tvSlogan.setTextColor(ResourceUtils.getColor(if (binding.tvSlogan.isSelected) R.color.soltefen_dark_gray else R.color.soltefen_pink))

        binding.tvSpec.isSelected = checkPermission(116)
        binding.tvSpec.text = if (binding.tvSpec.isSelected) "已允许" else "权限设置"
        binding.tvSpec.setTextColor(ResourceUtils.getColor(if (binding.tvSpec.isSelected) R.color.soltefen_dark_gray else R.color.soltefen_pink))

        binding.tvUnit.isSelected = checkPermission(112)
        binding.tvUnit.text = if (binding.tvUnit.isSelected) "已允许" else "权限设置"
        binding.tvUnit.setTextColor(ResourceUtils.getColor(if (binding.tvUnit.isSelected) R.color.soltefen_dark_gray else R.color.soltefen_pink))
    }


}
