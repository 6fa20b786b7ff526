/*
 * Lets the user pick a chat conversation and share an ArticleModel to it as a link message. The
 * article comes from a sticky EventBus event or from the "extra" bundle entry, and the screen
 * closes if neither supplies one. The list fills when ChatDataLoadHelper calls dataLoadSuccess
 * after refreshMessageData asks for recent conversations. Resume, ChatEvent and the group callback
 * all repeat that request. Tapping a row opens a ShareLinkDialog; confirming it shows a progress
 * dialog, sends the message through NormalEngine, and then finishes the activity.
 */
package com.hyphenate.chat.ui.pickconversation;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.hyphenate.chat.ChatSDKLoginHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.helper.ChatDataLoadHelper;
import com.hyphenate.chat.helper.ChatSendCustomMsgUtil;
import com.hyphenate.chat.ui.groupmanage.GroupManager;
import com.hyphenate.chatbase.model.ChatConversationItemModel;
import com.hyphenate.chatbase.model.ChatConversationModel;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.BigCircle.models.ArticleModel;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.controls.ShareLinkDialog;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.GroupModel;
import com.seltanex.soltefen.models.eventbus.ChatEvent;
import com.seltanex.soltefen.models.eventbus.RefreshChatListEvent;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import velvenor.freedom.os.executor.NormalEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PickConversationFragment extends FragmentBase implements AdapterView.OnItemClickListener,DataCallback<List<ChatConversationModel>>{

    @Bind(R.id.listView)
    public ListView listView;
    public ChatPickConversationAdapter mAdapter;
    /**
     * The article to share. It is set in getIntentDataInActivityBase and read when a row is
     * confirmed.
     */
    private ArticleModel model;

    @Override
    public void dataLoadSuccess(List<ChatConversationModel> chatConversationModels, Object... info) {
        // Adapter changes are posted to the UI thread, because views may only be changed there.
        // While mAdapter is null the result is dropped.
        SolteFenApplication.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if(mAdapter != null) {
                    mAdapter.setData(chatConversationModels);

                    // 处理陌生人消息数据
                    ChatConversationItemModel strangersChatModel = null;
                    if (null != chatConversationModels) {
                        // Only the first ChatConversationItemModel found is used. Its stranger
                        // conversations are appended after the main data, but only when its count
                        // is above zero.
                        for (ChatConversationModel chatModel : chatConversationModels) {
                            if (chatModel instanceof ChatConversationItemModel) {
                                strangersChatModel = (ChatConversationItemModel) chatModel;
                                break;
                            }
                        }
                    }

                    // 判断是否加陌生人入口
                    if (null != strangersChatModel && strangersChatModel.getStrangersCount() > 0) {
                        mAdapter.addDatas(strangersChatModel.list);
                    }
                    // A single notify covers both the replaced data and any appended stranger
                    // conversations.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void dataLoadFail(Object... info) {

    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        ChatSDKLoginHelper.getInstance().loginHX();

        try{
            // A sticky ArticleModel takes precedence. Any exception here is swallowed, and the
            // bundle is tried next.
            ArticleModel tempModel = EventBus.getDefault().getStickyEvent(ArticleModel.class);
            if(tempModel != null)
                model = tempModel;
        }catch (Exception e){}

        // The serialized "extra" entry is used only when no sticky event supplied the article.
        if(model == null && bundle!=null && bundle.containsKey("extra")){
            model = (ArticleModel) bundle.getSerializable("extra");
        }

        // Without an article there is nothing to share, so the host activity is closed.
        if(model == null && getActivity()!=null)
            getActivity().finish();
    }

    @Override
    public int onCreateBase() {
        return R.layout.chat_conversation_layout;
    }

    public void initTitleAndHeaderView() {
        getActionbarBase().setTitle(R.string.chat_pick_conversation_to_share);
    }

    @Override
    protected void initActivityBaseView() {
        initTitleAndHeaderView();

        // The adapter and callbacks are set up before refreshMessageData, because the load result
        // arrives in dataLoadSuccess, which does nothing while mAdapter is null.
        mAdapter = new ChatPickConversationAdapter(getActivity());
        ChatDataLoadHelper.getInstance().registerDataLoadallback(this);
        GroupManager.getInstance().registerCallback(groupCallback);

        refreshMessageData();

        listView.setOnItemClickListener(this);
        listView.setAdapter(mAdapter);
        // This registration is paired with the unregister in onDestroyView, as are the two helper
        // callbacks registered above.
        EventBus.getDefault().register(this);
    }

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
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        if(model==null && getActivity() != null){
            getActivity().finish();
            return;
        }

        // List positions include header views. With one header, tap position 0 gives -1 and is
        // ignored, while position 3 maps to adapter item 2.
        int actPos = pos-listView.getHeaderViewsCount();
        if(actPos < 0) {
            return;
        }

        final ChatConversationModel conversationModel = mAdapter.getItem(actPos);
        ShareLinkDialog shareLinkDialog = new ShareLinkDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The activity may already be gone when the dialog button is pressed.
                if(getActivity() == null || conversationModel == null) {
                    return;
                }

                showDataLoadProgressDialog();
                // Sending runs off the UI thread. sendMessage finishes the activity itself after
                // passing the message to the chat manager.
                NormalEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        sendMessage(conversationModel, model);
                    }
                });
            }
        });
        shareLinkDialog.setData(conversationModel, model);
        shareLinkDialog.show();

    }

    // 发送消息
    private void sendMessage(ChatConversationModel conversationModel, ArticleModel model){
        if(model == null || conversationModel == null || conversationModel.mEMConversation==null)
            return;

        // The plain text body is the title and the uri joined by one space. For example, title
        // "Tips" and uri "u1" give "Tips u1".
        String title = model.title + " " + model.uri;
        EMMessage message = EMMessage.createTxtSendMessage(title, conversationModel.mEMConversation.conversationId());
        UmengCommitHelper.onEvent(getActivity(),"Chat_SendMsg");

        // 设置消息属性
        ChatSendCustomMsgUtil.addMyInfoToMessage(message);

        // These attributes mark the message as a link and carry its title, URL and image URL
        // alongside the plain text body.
        message.setAttribute("TYPE_SOLTEFEN_CONTENT", "TYPE_SOLTEFEN_LINK");
        message.setAttribute("LINK_TITLE", model.title);
        message.setAttribute("LINK_URL", model.uri);
        message.setAttribute("LINK_ICON", model.getImgUrl());

        // 判断是否群聊推送设置
        if (conversationModel.isGroup()) {
            message.setChatType(EMMessage.ChatType.GroupChat);
            String nickName = ChatSendCustomMsgUtil.getMyNickName(conversationModel);
            ChatSendCustomMsgUtil.setAPNSInfo(message, nickName, conversationModel);
        } else if (conversationModel.isStranger) {
            message.setAttribute("em_ignore_notification", true);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // Hides the progress dialog that was shown before the send was submitted.
        hideProgressDialog();
        if(getActivity() != null)
            getActivity().finish();
    }

    /**
     * 刷新MSG
     */
    public void refreshMessageData() {
        // Redraws the current rows at once, then asks for fresh conversations. The new list
        // arrives later through dataLoadSuccess.
        if(mAdapter != null)
            mAdapter.notifyDataSetChanged();
        ChatDataLoadHelper.getInstance().loadConversationsWithRecentChat();
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshMessageData();
    }

    /**
     * Only redraws the existing rows. Unlike ChatEvent, it does not reload the conversation list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)public void onEvent(RefreshChatListEvent event){
        if(mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)public void onEvent(ChatEvent event){
        refreshMessageData();
    }

    /**
     * Any group data result triggers a reload, whether the group load succeeded or failed.
     */
    private DataCallback<ConcurrentHashMap<String, GroupModel>> groupCallback = new DataCallback<ConcurrentHashMap<String, GroupModel>>() {
        @Override
        public void dataLoadSuccess(ConcurrentHashMap<String, GroupModel> stringGroupModelConcurrentHashMap, Object... info) {
            refreshMessageData();
        }

        @Override
        public void dataLoadFail(Object... info) {
            refreshMessageData();
        }
    };
}
