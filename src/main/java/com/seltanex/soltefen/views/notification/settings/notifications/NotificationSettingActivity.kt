/*
 * Shows notification settings by hosting NotifySettingFragment under a toolbar whose navigation
 * button finishes the activity. initActivityBaseView pads the root view for the status bar and
 * bottom inset, then places the fragment. Launcher.start opens the screen from any Context.
 */
package com.seltanex.soltefen.views.notification.settings.notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.ext.applyStatusBarAndBottomPadding
import com.seltanex.soltefen.views.my_info.setting.NotifySettingFragment

class NotificationSettingActivity : BaseActivityV2() {

    override fun getIntentDataInActivityBase(bundle: Bundle?) {}
    override fun onCreateBase(): Int = R.layout.activity_notification_setting

    override fun initActivityBaseView() {
        // finishActivity takes an unused View so it matches the click listener signature as a
        // method reference.
        findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener(::finishActivity)
        findViewById<View>(R.id.root)!!.apply {
            applyStatusBarAndBottomPadding()
        }
        // commitNow attaches the fragment before this method returns rather than on a later pass.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, NotifySettingFragment())
            .commitNow()
    }

    override fun loadDataOnCreate() {}
    private fun finishActivity(view: View) {
        finish()
    }

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, NotificationSettingActivity::class.java))
        }
    }
}
