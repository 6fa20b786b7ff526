/*
 * Base screen for a list of chat conversations. Subclasses supply the title and header views, and
 * this class wires up the list, adapter, long-press menu and refresh triggers. Setup registers the
 * fragment with the conversation data loader, the group manager and the event bus, and
 * onDestroyView unregisters all three. Refreshes come from resume, group loads, chat events and
 * refresh-list events. Each one redraws the adapter and asks ChatDataLoadHelper to reload recent
 * conversations. A tap opens a chat or the stranger list, and a long press offers mark-read or
 * delete.
 */
package com.hyphenate.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.hyphenate.chat.ChatSDKLoginHelper;
import com.hyphenate.chat.adapter.ChatConversationAdapter;
import com.hyphenate.chat.helper.ChatControlUtil;
import com.hyphenate.chat.helper.ChatDataLoadHelper;
import com.hyphenate.chat.ui.chat.ChatActivity;
import com.hyphenate.chat.ui.groupmanage.GroupManager;
import com.hyphenate.chat.ui.menudialog.MenuBaseDialog;
import com.hyphenate.chat.ui.menudialog.MenuBaseItem;
import com.hyphenate.chat.ui.strangerChat.StrangerConversationsActivity;
import com.hyphenate.chatbase.model.ChatConversationItemModel;
import com.hyphenate.chatbase.model.ChatConversationModel;
import com.seltanex.soltefen.BigCircle.UIForContent.BigCircleFollowListActivity;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.events.CircleBlockedEvent;
import com.seltanex.soltefen.models.GroupModel;
import com.seltanex.soltefen.models.eventbus.ChatEvent;
import com.seltanex.soltefen.models.eventbus.RefreshChatListEvent;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ConversationBaseFragment extends FragmentBase implements AdapterView.OnItemClickListener, View.OnClickListener, DataCallback<List<ChatConversationModel>>,AdapterView.OnItemLongClickListener {
    /**
     * Static, so it is shared across instances. When it is set, the next onResume with a populated
     * list scrolls to the top and clears the flag.
     */
    public static boolean hasLastMsgChange = false;
    @Bind(R.id.listView)
    public ListView listView;
    @Bind(R.id.btnFriendList)
    public View btnFriendList;

    public ChatConversationAdapter mAdapter;
    /**
     * A successful group load triggers a refresh only when the first info value is Boolean true. A
     * failure always triggers one.
     */
    private DataCallback<ConcurrentHashMap<String, GroupModel>> groupCallback = new DataCallback<ConcurrentHashMap<String, GroupModel>>() {
        @Override
        public void dataLoadSuccess(ConcurrentHashMap<String, GroupModel> stringGroupModelConcurrentHashMap, Object... info) {
            if(info != null && info.length > 0
                    && info[0] instanceof Boolean
                    && ((Boolean)info[0])) {
                refreshMessageData();
            }
        }

        @Override
        public void dataLoadFail(Object... info) {
            refreshMessageData();
        }
    };
    MenuBaseDialog.OnSelectedListener menuSelectedListener = new MenuBaseDialog.OnSelectedListener() {
        @Override
        public void onSelected(int id, MenuBaseItem item) {
            // The tag holds the adapter position stored by onItemLongClick. The bounds check skips
            // positions that are out of range for the current data.
            int position = (int) item.tag;
            if (position >= 0 && mAdapter.getCount() > position) {
                ChatConversationModel oneMsgModel = mAdapter.getItem(position);
                if (item.id == R.string.chat_conversation_mark) {
                    ChatDataLoadHelper.getInstance().markAllMessagesAsRead(oneMsgModel);
                } else {
                    // Deleting removes the conversation through ChatControlUtil and also drops the
                    // row from the adapter, so the list updates without waiting for a reload.
                    ChatControlUtil.deleteConversation(oneMsgModel.mEMConversation, true);
                    mAdapter.removeData(oneMsgModel);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        ChatSDKLoginHelper.getInstance().loginHX();
    }

    @Override
    public int onCreateBase() {
        return R.layout.chat_conversation_layout;
    }

    @Override
    public void dataLoadFail(Object... info) {

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), BigCircleFollowListActivity.class);
        intent.putExtra("type", BigCircleFollowListActivity.UserListType.Friend);
        // Passes the current user's id as a string together with the Friend list type.
        intent.putExtra("id", String.valueOf(Global.getUser().id));
        startActivity(intent);
    }

    @Override
    protected void initActivityBaseView() {
        // Order matters here: the adapter must exist before the first refresh so that
        // refreshMessageData can notify it. The callbacks are registered before that refresh so
        // they receive its results.
        initTitleAndHeaderView();
        mAdapter = new ChatConversationAdapter(getActivity());
        ChatDataLoadHelper.getInstance().registerDataLoadallback(this);
        GroupManager.getInstance().registerCallback(groupCallback);
        refreshMessageData();
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setAdapter(mAdapter);
        EventBus.getDefault().register(this);
    }

    public abstract void initTitleAndHeaderView();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ChatDataLoadHelper.getInstance().unregisterDataLoadallback(this);
        GroupManager.getInstance().unregisterCallback(groupCallback);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count header rows. With one header, position 0 is the header and is ignored,
        // and position 3 maps to adapter item 2.
        if(position - listView.getHeaderViewsCount() >= 0) {
            ChatConversationModel conversationModel = mAdapter.getItem(position - listView.getHeaderViewsCount());
            // An aggregate item opens the stranger conversations screen. Any other item opens a
            // chat by type and conversation id.
            if(conversationModel instanceof ChatConversationItemModel) {
                Intent intent = new Intent(getContext(), StrangerConversationsActivity.class);
                startActivity(intent);
            }else {
                ChatActivity.startChatActivity(getActivity(), conversationModel.mEMConversation.getType(), conversationModel.mEMConversation.conversationId());
            }
        }
    }

    /**
     * Redraws the current data at once, then requests a reload. The reload's results come back
     * through the callback registered in initActivityBaseView.
     */
    public void refreshMessageData() {
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        ChatDataLoadHelper.getInstance().loadConversationsWithRecentChat();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
        if(mAdapter != null) {
            position -= listView.getHeaderViewsCount();
            // header row
            if (position < 0)
                return true;
            // Returning false for the stranger item leaves the press unhandled and shows no menu.
            if (mAdapter.getItem(position) instanceof ChatConversationItemModel)
                return false;


            List<MenuBaseItem> menuList = new ArrayList<>();
            // Both items carry the header-adjusted position as their tag, which
            // menuSelectedListener reads back.
            menuList.add(new MenuBaseItem(R.string.chat_conversation_mark, R.string.chat_conversation_mark, 0, position));
            menuList.add(new MenuBaseItem(R.string.chat_conversation_delete, R.string.chat_conversation_delete, 0, position));

            MenuBaseDialog.showMenuDailog(getActivity(), menuList, menuSelectedListener);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessageData();
        if (listView != null && mAdapter != null && hasLastMsgChange) {
            // The scroll happens only once rows exist, so the flag stays set until a resume finds
            // a populated list.
            if (listView.getChildCount() > 0) {
                hasLastMsgChange = false;
                try {
                    listView.setSelection(0);
                } catch (Exception e) {
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshChatListEvent event) {
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleBlockedEvent event){
        // If the blocked banner is already in the view tree, it is only shown again. Otherwise the
        // chat_circle_blockedVS view is shown, the text is filled from the event, and tapping the
        // banner hides it. The text and listener are set only in this branch.
        if(getView().findViewById(R.id.circle_blocked_root) != null){
            getView().findViewById(R.id.circle_blocked_root).setVisibility(View.VISIBLE);
        }else {
            getView().findViewById(R.id.chat_circle_blockedVS).setVisibility(View.VISIBLE);
            findTextViewById(R.id.chat_circle_blocked_content).setText(event.blockedInfo);
            getView().findViewById(R.id.circle_blocked_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getView().findViewById(R.id.circle_blocked_root).setVisibility(View.GONE);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatEvent event) {
        refreshMessageData();
    }
}
