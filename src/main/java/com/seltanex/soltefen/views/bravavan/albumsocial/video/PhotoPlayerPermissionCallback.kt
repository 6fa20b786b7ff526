/*
 * Routes permission results for the photo player: a denial shows a toast, a permanent denial
 * passes the request code to the activity's openRequestPermissionActivity, and a grant runs the
 * supplied action.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.video

import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.activity.BaseActivityV2
import app.dialog.ToastUtils

class PhotoPlayerPermissionCallback(
    private val onGranted: () -> Unit,
    private val activity: PhotoPlayerActivity
) : BaseActivityV2.PermissionResultListener {
    override fun onPermissionDenied(requestCode: Int) {
        ToastUtils.showToastRes(R.string.action_permission_denied)
    }

    override fun onPermissionDeniedPermanently(requestCode: Int) {
        activity.openRequestPermissionActivity(requestCode)
    }

    override fun onPermissionGranted(requestCode: Int) {
        onGranted()
    }
}
