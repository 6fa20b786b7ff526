/*
 * Drives a home-screen album widget whose chosen baby is stored per widget under the key
 * "widget_<id>" in PreferenceStore. Updates, including the explicit broadcast from
 * sendUpdateBroadcast, reach onUpdate, and each widget id goes through updateWidget. That method
 * either binds a stack backed by THAlbumWidgetService or shows a message layout. Taps on stack
 * items come back to onReceive as "jump_to_event" broadcasts, which switch the current family
 * member when needed and open LoadingActivity with a deep link. onDeleted removes the stored key,
 * which is the only state shared by configuration, update and click handling.
 */
package com.seltanex.soltefen.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import com.seltanex.soltefen.R
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.views.auth.loading.LoadingActivity
import com.seltanex.soltefen.views.pig2019.events.TimelineMemberChangeEvent
import app.network.ServerConfig
import eventbus.EventDispatcher
import app.babies.FamilyMemberCache
import prefs.PreferenceStore

/**
 * 宝宝相册 Widget
 */
class THAlbumWidgetProvider : AppWidgetProvider() {
    /**
     * Drops the "widget_<id>" entry for each removed widget, the same key that updateWidget and
     * onReceive read.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        appWidgetIds.forEach {
            PreferenceStore.getInstance().remove("widget_$it")
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The super call first lets AppWidgetProvider route the standard widget actions (update,
        // deleted and the like) to their callbacks; only the custom action is handled below.
        super.onReceive(context, intent)
        when (intent.action) {
            "jump_to_event" -> {
                // The widget id comes from the template intent built in bindBabyView and defaults
                // to 0 if missing. event_id is not set on that template, so it can only come from
                // the clicked item's fill-in intent.
                val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val eventId = intent.getStringExtra("event_id") ?: ""
                val babyId = PreferenceStore.getInstance().getLong("widget_$widgetId", -1)
                val member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)
                // A member change is posted only when the widget's baby differs from the current
                // member, so the timeline is switched before the activity opens; "widget" tags
                // where the change came from.
                if (member != null && member.mId != FamilyMemberCache.getInstance().currentMemberId) {
                    EventDispatcher.getDefault().post(
                        TimelineMemberChangeEvent(
                            member.mId,
                            "widget"
                        )
                    )
                }
                val intentToSchemeActivity =
                    Intent(context, LoadingActivity::class.java).apply {
                        // NEW_TASK is required because the activity is started from a broadcast
                        // receiver context rather than from an activity.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                if (!eventId.isNullOrEmpty()) {
                    intentToSchemeActivity.setData(Uri.parse("soltefen://babies/$babyId/events/$eventId"))
                }
                context.startActivity(intentToSchemeActivity)
            }
        }
    }

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        appWidgetIds.forEach { appWidgetId ->
            WidgetUpdater.updateWidget(context, appWidgetManager, appWidgetId)
        }
    }


    /**
     * Because the companion is named WidgetUpdater, callers can reach these functions as
     * THAlbumWidgetProvider.updateWidget or WidgetUpdater.updateWidget.
     */
    companion object WidgetUpdater {
        /**
         * Sends ACTION_APPWIDGET_UPDATE explicitly to this provider with all of its current widget
         * ids, which AppWidgetProvider.onReceive routes to onUpdate. With no widgets placed, the
         * array is empty and onUpdate does nothing.
         */
        fun sendUpdateBroadcast(context: Context) {
            val intent = Intent(context, THAlbumWidgetProvider::class.java)
            intent.setPackage(context.packageName)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            val widgetManager = AppWidgetManager.getInstance(context.applicationContext)
            val ids =
                widgetManager.getAppWidgetIds(
                    ComponentName(
                        context.applicationContext,
                        THAlbumWidgetProvider::class.java
                    )
                )
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            context.sendBroadcast(intent)
        }

        /**
         * Picks one of three layouts. Logged out gives the "not_login" message, a stored baby id
         * that resolves gives the baby view, and anything else, such as an unconfigured widget
         * reading -1, gives "not_baby".
         */
        fun updateWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            val isLogin = ServerConfig.isLoggedIn()
            if (!isLogin) {
                showMessageView(
                    context = context,
                    manager = appWidgetManager,
                    appWidgetId = appWidgetId,
                    messageTypeStr = "not_login"
                )
            } else {
                val babyId = PreferenceStore.getInstance().getLong("widget_$appWidgetId", -1)
                val baby = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)
                // The !! below relies on hasBaby being true only when baby is non-null.
                val hasBaby = baby != null && babyId != -1L
                if (hasBaby) {
                    bindBabyView(
                        context = context,
                        manager = appWidgetManager,
                        appWidgetId = appWidgetId,
                        baby = baby!!
                    )
                } else {
                    showMessageView(
                        context = context,
                        manager = appWidgetManager,
                        appWidgetId = appWidgetId,
                        messageTypeStr = "not_baby"
                    )
                }
            }
        }

        fun bindBabyView(
            context: Context,
            manager: AppWidgetManager,
            appWidgetId: Int,
            baby: IMember
        ) {
            val remoteAdapterIntent = Intent(context, THAlbumWidgetService::class.java)
            remoteAdapterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // The data URI makes each widget's adapter intent distinct, because
            // Intent.filterEquals ignores extras. Without it, several widgets could end up bound
            // to the same remote views service instance.
            remoteAdapterIntent.setData(Uri.parse("soltefen://widget/$appWidgetId"))
            val views = RemoteViews(context.packageName, R.layout.widget_baby_share)
            views.setRemoteAdapter(R.id.stack_view, remoteAdapterIntent)
            // widget_default_view is shown while the adapter has no items; it gets its own tap
            // target below.
            views.setEmptyView(R.id.stack_view, R.id.widget_default_view)
            views.setTextViewText(R.id.widget_baby_name, baby.mDisplayName ?: "")
            val schemeIntent = Intent(context, THAlbumWidgetProvider::class.java)
            schemeIntent.action = "jump_to_event"
            schemeIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // Using appWidgetId as the request code keeps one PendingIntent per widget, and
            // FLAG_UPDATE_CURRENT refreshes its extras on rebuild. FLAG_MUTABLE lets each item's
            // fill-in intent be merged into this template.
            val schemeActivityPendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    appWidgetId,
                    schemeIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            views.setPendingIntentTemplate(R.id.stack_view, schemeActivityPendingIntent)
            val defaultIntent = Intent(context, LoadingActivity::class.java)
            // This reuses the same request code as the broadcast above, but activity and broadcast
            // PendingIntents are kept apart, so neither replaces the other.
            val schemeActivityPendingIntent2 = PendingIntent.getActivity(
                context, appWidgetId, defaultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            views.setOnClickPendingIntent(R.id.widget_default_view, schemeActivityPendingIntent2)
            // Any exception from updateAppWidget is swallowed, so a failed push leaves the widget
            // showing its previous content.
            runCatching {
                manager.updateAppWidget(appWidgetId, views)
            }
        }

        fun showMessageView(
            context: Context,
            manager: AppWidgetManager,
            appWidgetId: Int,
            messageTypeStr: String
        ) {
            val views = RemoteViews(context.packageName, R.layout.layout_widget_message)
            // Only "not_login" is matched exactly; any other string, "not_baby" included, gets the
            // default text and the config-activity tap.
            val textRes = when (messageTypeStr) {
                "not_login" -> R.string.widget_not_login_title
                else -> R.string.widget_default_message
            }
            views.setTextViewText(R.id.tv_widget_message, context.getString(textRes))
            val intentWhenClick: PendingIntent = when (messageTypeStr) {
                "not_login" -> {
                    val intent =
                        Intent(
                            context,
                            LoadingActivity::class.java
                        )
                    PendingIntent.getActivity(
                        context, appWidgetId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    )
                }

                else -> {
                    // The widget id is passed so the config activity knows which widget's
                    // "widget_<id>" entry it is working on.
                    val intent =
                        Intent(context, THAlbumWidgetConfigActivity::class.java)
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    PendingIntent.getActivity(
                        context,
                        appWidgetId,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    )
                }
            }
            views.setOnClickPendingIntent(R.id.widget_message_container, intentWhenClick)
            runCatching { manager.updateAppWidget(appWidgetId, views) }
        }

    }
}
