/*
 * Shows one tab of notifications, filtered by the MessageTypeNew passed in the arguments, in a
 * recycler view with an empty-state controller. Data comes from the activity-scoped
 * NotificationsViewModel: each stateUpdates emission re-renders the list through renderState. On
 * the All tab, babyInvitationUpdates adds an invitation row and switches the placeholder on or
 * off. EventBus events, received between onCreate and onDestroy, remove or replace rows in place
 * by id. The All tab keeps a type-15 invitation row at position 0 across re-renders and reloads
 * invitations after state updates and on resume.
 */
package com.seltanex.soltefen.views.notification.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.notification.NotificationMessages
import app.ui.binding.ImageRecyclerBinding
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.ext.collectInLifecycle
import com.seltanex.soltefen.helper.ext.launchInLifecycleScope
import com.seltanex.soltefen.models.event.NotificationUpdateEvent
import com.seltanex.soltefen.repository.server.model.NotificationV2Model
import com.seltanex.soltefen.views.familytree.views.ApplyListActivity
import com.seltanex.soltefen.views.familytree.views.FamilyApplyDetailActivity
import com.seltanex.soltefen.views.notification.NotificationsViewModel
import com.seltanex.soltefen.views.notification.beans.MessageTypeNew
import com.seltanex.soltefen.views.notification.getMessageTypeIcon
import com.seltanex.soltefen.views.notification.getMessageTypeLabel
import feed.album.FeedItemList
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pagestate.EmptyStateManager

class NotificationsFragment : Fragment() {
    private val adapter: NotificationListAdapter by lazy { NotificationListAdapter() }
    private lateinit var binding: ImageRecyclerBinding
    private var emptyStateManager: EmptyStateManager.PageStateController? = null
    private val viewModel: NotificationsViewModel by activityViewModels()
    private lateinit var type: MessageTypeNew

    companion object {
        /**
         * Stores the type under the "TYPE" key that onCreate reads back; without this argument,
         * the non-null cast in onCreate throws.
         */
        fun newInstance(type: MessageTypeNew): NotificationsFragment{
            val fragment = NotificationsFragment();
            val arg = Bundle()
            arg.putSerializable("TYPE", type)
            fragment.arguments = arg
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy; both onEvent handlers are delivered on the main
        // thread.
        EventBus.getDefault().register(this)
        type = arguments?.getSerializable("TYPE") as MessageTypeNew
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_image_recycler, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedItemList){
        // Removes every row whose id matches an incoming entry, notifying each removal at its
        // current index as the list shrinks. For example, with rows [a, b, c] and entries [b],
        // index 1 is removed and c moves to index 1.
        val items = event.entries
        if(items == null){
            return;
        }
        val list = adapter.data as MutableList<NotificationV2Model>

        for(item in items as List<NotificationV2Model>) {
            val idx = list.indexOfFirst { it.id == item.id  }
            if(idx >= 0) {
                list.removeAt(idx)
                adapter.notifyItemRemoved(idx)
            }
        }

        // Position 0 is also notified as removed when it holds an item of type 14
        if((adapter.data.firstOrNull() as NotificationV2Model?)?.itemType == 14) {
            list.removeAt(0)
            adapter.notifyItemRemoved(0)
        }
    }

    override fun onResume() {
        super.onResume()

        // Only the All tab shows invitations. The 500 ms delay is followed by an isResumed check,
        // so no load happens if the fragment leaves the resumed state during the wait.
        if(type == MessageTypeNew.All) {
            launchInLifecycleScope {
                delay(500L)
                if(isResumed) {
                    viewModel.loadBabyInvitations()
                }
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = ImageRecyclerBinding.bind(view)
        // The controller wraps itemList and starts in its show() state until content or empty is
        // chosen below.
        emptyStateManager = EmptyStateManager.getInstance().createStateController((binding!!.itemList))
        emptyStateManager!!.show();
        binding!!.itemList.adapter = adapter
        // Only type-15 rows react to clicks: exactly one invitation opens its detail screen, and
        // any other count opens the full list.
        adapter.setListener { itemData ->
            if (itemData.itemType == 15) {
                // Navigate to the corresponding page.
                if(itemData.babyInvitations?.size == 1) { // only 1 invitation
                    val invitation = itemData.babyInvitations[0];
                    FamilyApplyDetailActivity.start(
                        context,
                        invitation,
                        invitation.user
                    );
                } else { // all invitation
                    ApplyListActivity.start(context, itemData.babyInvitations)
                }
            }
        }

        // Invitation updates matter only on the All tab. An empty list shows the placeholder only
        // when the cached state's system messages are known to be empty, not when they are null.
        viewModel.babyInvitationUpdates.collectInLifecycle(this) {
            if(type == MessageTypeNew.All){
                adapter.updateInvitations(it)
                binding!!.itemList.layoutManager?.scrollToPosition(0)
                // Hide the empty view when there are invitations
                if (it.isNotEmpty()){
                    binding.contentLayout.visibility = View.GONE
                    emptyStateManager!!.showContent()
                    adapter.notifyDataSetChanged()
                }
                else{
                    viewModel.getNotificationState()?.let { state ->
                        if (state.systemMessages?.isEmpty() == true) {
                            binding.contentLayout.visibility = View.VISIBLE
                            emptyStateManager!!.showEmpty()
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }

        // Renders the cached state right away, so a recreated view does not wait for the next
        // emission.
        if (viewModel.getNotificationState() != null) {
            renderState(viewModel.getNotificationState()!!)
        }

        // Each state update on the All tab also reloads invitations, which later arrive through
        // babyInvitationUpdates above.
        viewModel.stateUpdates.collectInLifecycle(this) {
            renderState(it)
            if(type == MessageTypeNew.All){
                viewModel.loadBabyInvitations()
            }
        }
    }

    /**
     * Does nothing while loading. For example, a non-All tab with zero entries shows the
     * placeholder. On the All tab with no entries but non-empty system messages, the content view
     * is shown with an empty list.
     */
    private fun renderState(state: NotificationMessages) {
        if (state.isLoading) {
            return;
        }

        val entries = state.getMessages(type)

        // On the All tab the placeholder depends on the system messages and the baby invitations
        val shouldShowEmptyPlaceholder = run {
            if (entries.isEmpty() && type != MessageTypeNew.All) {
                return@run true
            }
            if (type == MessageTypeNew.All) {
                val systemMessages = viewModel.getNotificationState()?.systemMessages
                if (systemMessages != null && systemMessages.isEmpty()) {
                    val invitations = viewModel.babyInvitations
                    if (invitations.isNullOrEmpty()) {
                        return@run true
                    }
                }
            }
            false
        }

        if (shouldShowEmptyPlaceholder) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.titleText.text = getString(type.getMessageTypeLabel())
            binding.iconImage.setImageResource(type.getMessageTypeIcon())
        }
        else {
            // setData replaces the adapter list, so a type-15 invitation row at the head is saved
            // first and reinserted at index 0. This keeps the invitation row across refreshes.
            var unfoldInvitation : NotificationV2Model? = null;
            if(type == MessageTypeNew.All && !adapter.data.isNullOrEmpty()) {
                unfoldInvitation = (adapter.data.first() as NotificationV2Model?)?.takeIf { it.itemType == 15 }
            }
            adapter.setData(entries)
            if(unfoldInvitation !=null){
                adapter.data?.add(0, unfoldInvitation);
            }
            emptyStateManager!!.showContent()
            adapter.notifyDataSetChanged()
            binding.contentLayout.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : NotificationUpdateEvent) {
        // Replaces the row with the same id in place and refreshes only that position; nothing
        // changes when no row matches.
        val list = adapter.data as MutableList<NotificationV2Model>
        val index = list.indexOfFirst { it.id == event.model.id }
        if(index != -1) {
            list[index] = event.model;
            adapter.notifyItemChanged(index)
        }
    }
}
