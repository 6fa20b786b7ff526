/*
 * A setup screen for a home-screen widget. It reads the widget id from the launching intent and
 * lists members. When one is tapped, it stores that member's babyId under a key built from the
 * widget id, refreshes the widget and returns RESULT_OK with the id. The result starts as
 * cancelled, so leaving before a choice, such as when not logged in, with no valid id, or by
 * pressing back, reports a cancelled setup. The member count from loadDataOnCreate switches
 * between the list and the empty layout.
 */
package com.seltanex.soltefen.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import callback.ResultCallback2
import com.seltanex.soltefen.base.activity.BaseActivityV2
import com.seltanex.soltefen.helper.ext.applySystemBarPadding
import com.seltanex.soltefen.views.pig2019.timeline.adapters.Pig2019AlbumMemberAdapter
import com.raldevio.shop.R
import app.network.ServerConfig
import app.ui.binding.RecyclerListBinding
import prefs.PreferenceStore
import app.dialog.ToastUtils

class THAlbumWidgetConfigActivity : BaseActivityV2() {
    private lateinit var binding: RecyclerListBinding
    /**
     * Stays INVALID when the launching intent carries no widget id extra, and that ends the screen
     * below.
     */
    private var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    private var adapter: Pig2019AlbumMemberAdapter? = null

    override fun onCreateBase(): Int {
        return 0
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {

    }

    override fun initActivityBaseView() {
        binding = RecyclerListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applySystemBarPadding()

        // Set before any early exit, so every path that finishes without a choice reports a
        // cancelled setup.
        setResult(Activity.RESULT_CANCELED)
        if (!ServerConfig.isLoggedIn()) {
            ToastUtils.showToastRes(R.string.t_error_operation_failed)
            finish()
            return
        }

        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                widgetId = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            }
        }

        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        binding.list.layoutManager = LinearLayoutManager(this)

        adapter = Pig2019AlbumMemberAdapter(true).apply {
            // The key "widget_<id>" ties the choice to this widget, so each placed widget keeps
            // its own member.
            setOnMemberClickListener { member ->
                PreferenceStore.getInstance().putLong("widget_$widgetId", member.babyId)

                AppWidgetManager.getInstance(this@THAlbumWidgetConfigActivity).let {
                    THAlbumWidgetProvider.updateWidget(this@THAlbumWidgetConfigActivity, it, widgetId)
                    // Tells the widget's photo stack that its data changed so it reloads.
                    it.notifyAppWidgetViewDataChanged(widgetId, R.id.stack_view)
                }

                // The result intent carries the widget id back with RESULT_OK, as the app-widget
                // setup flow expects.
                val value = Intent()
                value.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                setResult(RESULT_OK, value)

                finish()
            }
        }
        binding.list.adapter = adapter
    }

    override fun loadDataOnCreate() {
        // The adapter stays null when the screen finished early, so the safe call skips loading in
        // that case.
        adapter?.loadMembers(object : ResultCallback2<Int> {
            override fun onResult(result: Int?) {
                // A null count is treated as 0, which shows the empty layout and hides the list.
                binding.nodataLayout.visibility = if ((result ?: 0) > 0) View.GONE else View.VISIBLE
                binding.list.visibility = if ((result ?: 0) > 0) View.VISIBLE else View.GONE
            }

        })
    }

}
