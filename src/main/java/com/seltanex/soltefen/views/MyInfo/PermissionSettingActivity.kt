/*
 * Shows the camera, record and storage permission rows, each with a status label. Tapping any row
 * or label opens the app's system settings page. onResume re-runs the checks, so changes made
 * there show on return: a granted permission gets a selected, grey label, and one not granted gets
 * a blue label that invites setting it.
 */
package com.seltanex.soltefen.views.MyInfo

import android.os.Bundle
import android.view.View
import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.databinding.ActivityAppPermissionSettingBinding
import com.seltanex.soltefen.helper.ResourceUtils

class PermissionSettingActivity : BaseActivityV2(), View.OnClickListener {
    private lateinit var binding: ActivityAppPermissionSettingBinding

    override fun initActivityBaseView() {
        hideActionBarShadow()
        binding.llStorage.setOnClickListener(this)
        binding.llCamera.setOnClickListener(this)
        binding.llRecord.setOnClickListener(this)
        binding.tvCameraPermissionState.setOnClickListener(this)
        binding.tvRecordPermissionState.setOnClickListener(this)
        binding.tvStoragePermissionState.setOnClickListener(this)
    }

    override fun onCreateBase(): Int {
        return R.layout.activity_app_permission_setting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate, so binding is already set if initActivityBaseView runs
        // during the base class's creation.
        binding = ActivityAppPermissionSettingBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        title = "系统权限管理"
    }

    override fun onResume() {
        super.onResume()
        checkPermission()
    }


    /**
     * Each row uses the same three steps: store the check's result in isSelected, then pick the
     * text and colour from that flag.
     */
    private fun checkPermission() {
        binding.tvCameraPermissionState.isSelected = checkPermission(120)
        binding.tvCameraPermissionState.text = if (binding.tvCameraPermissionState.isSelected) "已允许" else "权限设置"
        binding.tvCameraPermissionState.setTextColor(if (binding.tvCameraPermissionState.isSelected) ResourceUtils.getColorResource(R.color.soltefen_lightGray) else ResourceUtils.getColorResource(R.color.th_blue))


        binding.tvRecordPermissionState.isSelected = checkPermission(116)
        binding.tvRecordPermissionState.text = if (binding.tvRecordPermissionState.isSelected) "已允许" else "权限设置"
        binding.tvRecordPermissionState.setTextColor(if (binding.tvRecordPermissionState.isSelected) ResourceUtils.getColorResource(R.color.soltefen_lightGray) else ResourceUtils.getColorResource(R.color.th_blue))

        binding.tvStoragePermissionState.isSelected = checkPermission(112)
        binding.tvStoragePermissionState.text = if (binding.tvStoragePermissionState.isSelected) "已允许" else "权限设置"
        binding.tvStoragePermissionState.setTextColor(if (binding.tvStoragePermissionState.isSelected) ResourceUtils.getColorResource(R.color.soltefen_lightGray) else ResourceUtils.getColorResource(R.color.th_blue))
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {}

    override fun loadDataOnCreate() {

    }

    override fun onClick(v: View) {
        // Every registered view leads here, and v is ignored, so all six open the same settings
        // page.
        openAppSettings()
    }
}
