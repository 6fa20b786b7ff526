/*
 * Hosts the calendar screen as a Compose view inside a fragment layout, backed by a
 * fragment-scoped CalendarViewModel. From loadDataOnCreate until onDestroy it listens on EventBus
 * and delivers every event on the main thread, turning each one into a view-model call.
 * Member-related events reload members, schedule database events reload calendar data, and
 * notification or tab events resync schedules. onResume refreshes the system-calendar sync flag
 * before resyncing.
 */
package com.seltanex.soltefen.views.calendar

import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseFragment
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.ext.applyNavigationBarPadding
import com.seltanex.soltefen.models.event.CalendarEventNotificationEvent
import com.seltanex.soltefen.models.event.CalendarPermissionGrantedEvent
import com.seltanex.soltefen.models.event.CalendarScheduleDBEvent
import com.seltanex.soltefen.models.event.CalendarTabSelectedEvent
import com.seltanex.soltefen.models.event.MomentDBEvent
import com.seltanex.soltefen.views.calendar.view.CalendarRootScreen
import com.seltanex.soltefen.views.calendar.viewmodel.CalendarViewModel
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity
import app.member3.FamilyMemberUpdateEvent
import app.member3.MemberHolder
import app.member3.MemberUpdateEvent
import app.member3.NameEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CalendarFragment : BaseFragment() {

    companion object {
        fun newInstance(): CalendarFragment = CalendarFragment()
    }

    /**
     * Set only in initViews, so any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CalendarViewModel
        private set

    override fun getLayoutId(): Int = R.layout.calendar_fragment

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) = Unit

    override fun initViews() {
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // configuration changes.
        viewModel = ViewModelProvider(this).get(CalendarViewModel::class.java)
        // If the view is not created yet, padding and content are skipped silently.
        view?.applyNavigationBarPadding()
        view?.findViewById<ComposeView>(R.id.composeView)?.setContent {
            CalendarRootScreen(viewModel = viewModel)
        }
    }

    override fun loadDataOnCreate() {
        // Registers the fragment that onDestroy unregisters; EventBus throws if the same
        // subscriber registers twice. It also needs viewModel already set by initViews.
        EventBus.getDefault().register(this)
        viewModel.loadMembers()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NameEvent) {
        viewModel.loadMembers()
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as? Pig2019MainActivity)?.let {
            // The sync flag is only updated when hosted by Pig2019MainActivity; under any other
            // activity it is left unchanged.
            viewModel.setNeedsSysCalendarSync(it.checkPermission(119))
        }
        // Runs on every resume, whatever activity hosts the fragment.
        viewModel.syncSchedules()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MemberHolder) {
        viewModel.loadMembers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyMemberUpdateEvent) {
        viewModel.loadMembers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MemberUpdateEvent) {
        viewModel.loadMembers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CalendarScheduleDBEvent) {
        viewModel.loadCalendarData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MomentDBEvent) {
        viewModel.dealWithMomentDBEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CalendarEventNotificationEvent) {
        viewModel.syncSchedules()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CalendarTabSelectedEvent) {
        viewModel.syncSchedules()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CalendarPermissionGrantedEvent) {
        viewModel.addScheduleToSysCalendar()
    }
}
