/*
 * Runs a one-to-one, group or chat-room conversation screen. It reads the chat type and peer id
 * from the fragment arguments, loads a ChatConversationModel on a background engine, and then, on
 * the UI thread, wires the message list, input menu, bulletin bar and optional video player around
 * that model. Text, voice, image and location messages all go through sendMessage, which sets the
 * chat type, group push info or a stranger flag before handing each message to the SDK chat
 * manager. A TextWatcher keeps @-mentions in atList: deleting a mention's trailing separator
 * removes the whole mention, and group texts are sent with the mention list attached. Typing
 * notices, group-member updates, group-cache loads and EventBus events all lead back into
 * refreshUserView, refreshBulletin or a message-list refresh, and the callbacks registered in
 * initActivityBaseView and setUpView are released in onDestroyView.
 */
package com.hyphenate.chat.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.ChatSDKHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.helper.ChatDataLoadHelper;
import com.hyphenate.chat.helper.ChatInputtingHelper;
import com.hyphenate.chat.helper.ChatSendCustomMsgUtil;
import com.hyphenate.chat.helper.ProfileUtil;
import com.hyphenate.chat.ui.ChatStatistics.ChatStatisticsHelper;
import com.hyphenate.chat.ui.ConversationBaseFragment;
import com.hyphenate.chat.ui.contact.SelectAtMemberActivity;
import com.hyphenate.chat.ui.groupmanage.ChatManageActivity;
import com.hyphenate.chat.ui.groupmanage.GroupManager;
import com.hyphenate.chat.ui.groupmanage.GroupMemberUpdateManager;
import com.hyphenate.chatbase.controller.EaseUI;
import com.hyphenate.chatbase.domain.EaseEmojicon;
import com.hyphenate.chatbase.model.ChatConversationModel;
import com.hyphenate.chatbase.model.MsgAtModel;
import com.hyphenate.chatbase.ui.EaseBaseFragment;
import com.hyphenate.chatbase.utils.EaseSmileUtils;
import com.hyphenate.chatbase.widget.EaseChatExtendMenu;
import com.hyphenate.chatbase.widget.EaseChatInputMenu;
import com.hyphenate.chatbase.widget.EaseChatMessageList;
import com.hyphenate.chatbase.widget.EaseVoiceRecorderView;
import com.hyphenate.chatbase.widget.chatrow.EaseCustomChatRowProvider;
import com.seltanex.soltefen.BigCircle.UIForPersonal.BigCircleSendRequestActivity;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.BigCircle.helper.CircleSwitchUriHelper;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.db.adapter.GroupCacheDBA;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.GroupMember;
import com.seltanex.soltefen.models.GroupMemberUpdateResult;
import com.seltanex.soltefen.models.GroupModel;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.eventbus.ChatEvent;
import com.seltanex.soltefen.models.eventbus.ChatKickedEvent;
import com.seltanex.soltefen.models.eventbus.RefreshChatListEvent;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.garvanor.foundation.helper.LogHelper;

import velvenor.freedom.media.player.qqvideo.QQPlayerFrame;
import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.executor.NormalEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import retrofit.client.Response;

/**
 * you can new an EaseChatFragment to use or you can inherit it to expand.
 */
public class EaseChatFragment extends EaseBaseFragment implements TextWatcher, View.OnClickListener, DataCallback<GroupMemberUpdateResult>
        , ChatInputtingHelper.ChatInputtingListener,QQPlayerFrame.OnSizeChangedListener{
    protected static final String TAG = "EaseChatFragment";
    /**
     * ITEM_PICTURE and ITEM_LOCATION hold the same values as the itemIds entries 2 and 3.
     * REQUEST_CODE_AT_MEMBER is the request code that startToAtMember starts the member picker
     * with and that onActivityResult checks for.
     */
    public static final int ITEM_PICTURE = 2;
    static final int ITEM_LOCATION = 3;
    private static final int REQUEST_CODE_MAP = 4;
    private static final int REQUEST_CODE_AT_MEMBER = 5;


    /**
     * params to fragment
     */
    protected Bundle fragmentArgs;
    protected String toChatUsername;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;

    protected ListView listView;
    protected EaseVoiceRecorderView voiceRecorderView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected TextView tvActionBarTitle;

    protected LinearLayout layoutStranger;
    protected TextView tvBlockContent;

    protected RelativeLayout layoutBulletin;
    protected ImageView bulletinIV;
    protected TextView tvBulletin,tvBulletinLive;
    protected RelativeLayout layoutLive;
    protected QQPlayerFrame player;
    protected PressImageView btnCloseLive;
    protected TextView tvUnread;

    // 关闭公告的按钮
    protected ImageView chat_bulletinClose;

    public String myNickName;
    protected File cameraFile;
    protected ClipboardManager clipboard;
    protected InputMethodManager inputManager;
    protected Handler handler = new Handler();
    protected EMMessage contextMenuMessage;

    protected EaseChatFragmentListener chatFragmentListener;
    protected ChatConversationModel chatConversationModel;
    protected EMConversation.EMConversationType chatType;
    protected EMConversation conversation;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState){
        // Marks the moment argument reading began. The fragment arguments must contain chatType
        // and userId, because everything after this point keys off those two values.
        start = System.currentTimeMillis();
        fragmentArgs = getArguments();
        // 会话类型：单聊或群聊
        chatType = (EMConversation.EMConversationType) fragmentArgs.getSerializable("chatType");
        // userId从单聊或群聊中取出
        toChatUsername = fragmentArgs.getString("userId");
        // auto_play is optional. When it is absent, liveShow keeps its default of false, so a
        // group bulletin appears as a bar instead of starting playback.
        if (fragmentArgs.containsKey("auto_play")) {
            liveShow = fragmentArgs.getBoolean("auto_play");
        }
        // Resets the notifier for this chat type and peer, then marks the conversation active in
        // chat statistics. Both calls need only the type and id read above, so they run before any
        // view exists.
        EaseUI.getInstance().getNotifier().reset(chatType, toChatUsername);
        ChatStatisticsHelper.getInstance().asyncMarkActive(getActivity(), chatType, toChatUsername);
    }

    /**
     * Lets the host pass a new auto_play flag after the fragment is created. layoutLive is
     * non-null only after initView, so a bundle that arrives before the views exist is ignored,
     * and a bundle without auto_play changes nothing.
     */
    public void updateBulletim(Bundle bundle){
        if(bundle != null && layoutLive != null) {
            if (bundle.containsKey("auto_play")) {
                liveShow = bundle.getBoolean("auto_play");
                refreshBulletin();
            }
        }
    }

    /**
     * Registered with GroupManager in initActivityBaseView and unregistered in onDestroyView. Each
     * successful group-cache load reruns refreshBulletin, so the bulletin or player area shows the
     * newest GroupModel; failed loads are ignored.
     */
    DataCallback<ConcurrentHashMap<String,GroupModel>> groupModelDataCallback = new DataCallback<ConcurrentHashMap<String, GroupModel>>() {
        @Override
        public void dataLoadSuccess(ConcurrentHashMap<String, GroupModel> cache, Object... info) {
            refreshBulletin();
        }

        @Override
        public void dataLoadFail(Object... info) {

        }
    };

    /**
     * Parallel arrays: entry i of itemStrings, itemdrawables and itemIds describes one extend-menu
     * item. registerExtendMenuItem indexes all three by itemStrings.length, so the arrays must
     * stay the same length.
     */
    protected int[] itemStrings = { R.string.attach_picture, R.string.attach_location };
    protected int[] itemdrawables = { R.drawable.btn_icon_type_photo, R.drawable.btn_icon_type_location };
    protected int[] itemIds = { 2, 3 };
    private boolean isMessageListInited;
    protected MyItemClickListener extendMenuItemClickListener;
    protected boolean isloading;
    /**
     * haveMoreData becomes false once a pull-to-refresh load returns fewer than pagesize messages;
     * after that, pulling only shows the no-more-messages toast. pagesize is also the target size
     * of the first page loaded in onConversationInit.
     */
    protected boolean haveMoreData = true;
    protected int pagesize = 20;
    /**
     * Peer ids on the SDK black list. It is loaded only for single chats and stays null until
     * loadDataOnCreate fills it, which the block button checks before toggling.
     */
    private Set<String> blackList;
    /**
     * deleteAtModel, deleteAtString and deleteIndex carry a mention deletion from
     * beforeTextChanged over to afterTextChanged: a flag, the replacement text, and the cursor
     * position to restore.
     */
    private boolean deleteAtModel;
    private String deleteAtString;
    private int deleteIndex;

    /**
     * Posted by refreshUserView with whatever remains of the 8-second typing window. When it runs,
     * it drops the stored typing state and redraws the title, which then falls back to the
     * conversation name.
     */
    Runnable inputtingRunnable = new Runnable() {
        @Override
        public void run() {
            ChatInputtingHelper.getInstance().clearInputtingMsgByHxName(toChatUsername);
            refreshUserView();
        }
    };

    @Override
    public int onCreateBase() {
        return R.layout.ease_fragment_chat;
    }

    /**
     * The order matters. The views must exist before the group-cache callback is registered,
     * because that callback ends in refreshBulletin, which touches layoutLive and layoutBulletin.
     * The progress dialog shown here is hidden at the end of the UI-thread step in
     * loadDataOnCreate.
     */
    @Override
    protected void initActivityBaseView() {
        initView();
        showDataLoadProgressDialog();
        GroupManager.getInstance().registerCallback(groupModelDataCallback);
        GroupManager.getInstance().asyncLoadAllData(false);
    }

    /**
     * Returns this user's nickname in the group, or null for conversations that have no chatGroup.
     * A cached myNickName is returned first; otherwise the member entry matching the user's IM
     * username supplies the nickname and caches it. When no such entry exists yet, a member
     * refresh is started and null is returned, so sendMessage can set push info without a nickname
     * on that call.
     */
    public String getMyNickName(){
        String ret = null;
        if(chatConversationModel != null && chatConversationModel.chatGroup != null){
            if(!TextUtils.isEmpty(myNickName)){
                ret = myNickName;
            }else if(chatConversationModel != null){
                GroupMember gm = chatConversationModel.getChatMemberByHxName(Global.getUser().im_username, true);
                if(gm != null){
                    myNickName = gm.nickname;
                    ret = myNickName;
                }else{
                    // The group's members are fetched again from the server; once stored, a
                    // later call finds this user's member entry and its nickname.
                    chatConversationModel.asyncUpdateGroupMembers(true);
                }
            }
        }
        return ret;
    }

    @Override
    protected void loadDataOnCreate(){
        // The model is loaded off the UI thread; every view change below is posted back with
        // runOnUIThread.
        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                chatConversationModel = ChatDataLoadHelper.getInstance().loadConversationModel(toChatUsername, chatType);
                // With no model there is nothing to show, so the host is closed, or sent to the
                // home screen as described in finish.
                if(chatConversationModel == null){
                    finish();
                }else{
                    if(isSingleChat()){
                        // The black list is read here, before the UI step below, so that
                        // refreshBlackList can label the block button correctly.
                        blackList = ChatSDKHelper.getInstance().getBlackSet(false, true);
                        // Fetching the peer from the server runs on a separate background engine
                        // so it does not hold up the main setup. When the fetch finishes, the
                        // title and avatar are redrawn from the fetched data.
                        BackTaskEngine.getInstance().submit(new Runnable() {
                            @Override
                            public void run() {
                                if(chatConversationModel != null){
                                    chatConversationModel.getChatMemberFromServer();
                                    SolteFenApplication.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshUserView();
                                        }
                                    });
                                }
                            }
                        });
                    }else{
                        // For groups, the bulletin data is refreshed. A non-empty blockedReason on
                        // the group model puts the blocked overlay over the chat.
                        chatConversationModel.updateGroupBulletin();
                        final String msg = chatConversationModel.getGroupModel().blockedReason;
                        if(!TextUtils.isEmpty(msg)){
                            SolteFenApplication.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    showBlockedView(msg);
                                }
                            });
                        }
                    }

                    SolteFenApplication.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // The activity may have gone away while the model was loading.
                            // Skipping the setup in that case avoids touching the views of a
                            // finishing screen.
                            if(getActivity() != null && !getActivity().isFinishing()) {
                                if (chatConversationModel.isGroup()) {
                                    refreshBulletin();
                                } else if (isSingleChat() && chatConversationModel.isStranger) {
                                    refreshBlackList();
                                }

                                // setUpView reads chatConversationModel, which is why it runs only
                                // after the load and not in initActivityBaseView.
                                setUpView();
                                refreshUserView();
                                hideProgressDialog();
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * init view
     */
    protected void initView() {
        // Only binds views and listeners. Nothing here reads chatConversationModel, which is still
        // null at this point.
        voiceRecorderView = (EaseVoiceRecorderView) getView().findViewById(R.id.voice_recorder);
        tvActionBarTitle = (TextView) getView().findViewById(R.id.tvActionBarTitle);
        layoutStranger = (LinearLayout) getView().findViewById(R.id.layoutStranger);
        tvBlockContent = (TextView) getView().findViewById(R.id.tvBlockContent);
        getView().findViewById(R.id.tvAddFriend).setOnClickListener(mOnClickListener);
        getView().findViewById(R.id.tvBlock).setOnClickListener(mOnClickListener);
        layoutBulletin = (RelativeLayout) getView().findViewById(R.id.layoutBulletin);
        bulletinIV = (ImageView) getView().findViewById(R.id.chat_bulletinIV);
        tvBulletin = (TextView) getView().findViewById(R.id.tvBulletin);
        tvBulletinLive = (TextView) getView().findViewById(R.id.tvBulletinLive);
        tvUnread = (TextView) getView().findViewById(R.id.tvUnreadCount);
        chat_bulletinClose = (ImageView)getView().findViewById(R.id.chat_bulletinClose);

        chat_bulletinClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutBulletin.setVisibility(View.GONE);
                // The preference counts how often any group bulletin has been closed. The tip
                // toast shows for counts 0, 1 and 2, so only on the first three closes. The value
                // read here is captured so the background task can store closeTimes+1.
                final int closeTimes = Global.globeSharedPreferences.getInt("GroupBulletinCloseTimes", 0);
                if(closeTimes < 3){
                    ViewHelper.showToast(R.string.close_bulletin_tips);
                }
                BackTaskEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        Global.globeSharedPreferences.edit().putInt("GroupBulletinCloseTimes",closeTimes+1).apply();
                        if(chatConversationModel != null){
                            GroupModel gm = chatConversationModel.getGroupModel();
                            if(gm != null){
                                // Persists the close for this group. refreshBulletin later hides
                                // the bar while the group's bulletinId equals its closeBulletinId.
                                GroupCacheDBA.getInstance().setBulletinClosed(gm);
                            }
                        }
                    }
                });
            }
        });

        layoutLive = (RelativeLayout) getView().findViewById(R.id.layoutLive);
        player = (QQPlayerFrame) getView().findViewById(R.id.player);
        btnCloseLive = (PressImageView) getView().findViewById(R.id.btnCloseLive);
        // The fragment listens for player size changes (onSizeChanged calls refreshLiveSize) and
        // for root clicks (onClick closes an open input menu).
        player.setOnSizeChangedListener(this);
        player.setClickRootListener(this);
        // Releasing the player right after setup leaves it idle until startLive plays a bulletin.
        player.release();
        btnCloseLive.setOnClickListener(mOnClickListener);
        layoutBulletin.setOnClickListener(mOnClickListener);
        tvUnread.setOnClickListener(mOnClickListener);

        messageList = (EaseChatMessageList) getView().findViewById(R.id.message_list);

        // Sender nicknames above the bubbles are shown for every conversation type except
        // one-to-one Chat.
        if (chatType != EMConversation.EMConversationType.Chat){
            messageList.setShowUserNick(true);
        }
        listView = messageList.getListView();

        extendMenuItemClickListener = new MyItemClickListener();

        inputMenu = (EaseChatInputMenu) getView().findViewById(R.id.input_menu);

        // Registers the photo and location items from the parallel arrays with the listener
        // created just above, so extendMenuItemClickListener must already exist at this point.
        registerExtendMenuItem();
        inputMenu.init(getActivity());

        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {

            @Override
            public void onSendMessage(EditText content) {
                sendTextMessage(content);
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // The recorder view handles the press-to-speak touch sequence; only a completed
                // recording reaches sendVoiceMessage, with its file path and length.
                return voiceRecorderView.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {

                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        sendVoiceMessage(voiceFilePath, voiceTimeLength);
                    }

                });
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
            }

            @Override
            public void onMenuKeyboardVisibleChange(int h) {
                // A change in keyboard height moves or shrinks the player; see refreshLiveSize.
                refreshLiveSize();
            }
        });
        swipeRefreshLayout = messageList.getSwipeRefreshLayout();
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * When the host is a ChatActivity whose backToHomepage() returns true, this sets
     * Global.gSwitchHomeToCircle, starts the home screen and finishes. Any other host is simply
     * finished. Nothing happens once the fragment has no activity.
     */
    private void finish(){
        if(getActivity() != null && getActivity() instanceof ChatActivity && ((ChatActivity)getActivity()).backToHomepage()){
            Global.gSwitchHomeToCircle = true;
            Global.startHome(getActivity());
            getActivity().finish();
        }else if(getActivity() != null){
            getActivity().finish();
        }
    }

    /**
     * isSingleChat and isGroupChat compare chatType only, so both return false for a ChatRoom.
     */
    public boolean isSingleChat(){
        return EMConversation.EMConversationType.Chat == chatType;
    }
    public boolean isGroupChat(){
        return EMConversation.EMConversationType.GroupChat == chatType;
    }

    /**
     * Handles the right-hand title button. For groups it opens ChatManageActivity and also posts
     * the model as a sticky EventBus event, so the new screen can pick up that same instance. For
     * single chats it opens the peer's profile, but only when the member is known.
     */
    private View.OnClickListener onClickRightBtn = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(chatConversationModel != null){
                if(chatConversationModel.isGroup()){
                    Intent intent=new Intent(getContext(),ChatManageActivity.class);
                    EventBus.getDefault().postSticky(chatConversationModel);
                    intent.putExtra("serverId",chatConversationModel.getGroupModelId());
                    intent.putExtra("toHXName",toChatUsername);
                    intent.putExtra("chatType",chatType);
                    startActivity(intent);
                }else{
                    User user = chatConversationModel.getChatMember(true);
                    if(user != null){
                        ProfileUtil.startProfileActivity(getActivity(), user.id);
                    }
                }
            }
        }
    };

    /**
     * Redraws the action bar for the conversation and can be called repeatedly. It casts
     * getActivity() to ChatActivity to reach menuImageView and menuTextView. Single chats get the
     * peer avatar, the stranger bar and the typing title; other types get the name plus the member
     * count, but only inside an AppCompatBaseActivity.
     */
    protected void refreshUserView(){
        if(getActivity() != null && chatConversationModel != null) {
            ImageView menuImageView = ((ChatActivity) getActivity()).menuImageView;
            TextView menuTextView = ((ChatActivity) getActivity()).menuTextView;
            if(menuImageView != null){
                menuImageView.setOnClickListener(onClickRightBtn);
            }
            if(menuTextView != null){
                menuTextView.setOnClickListener(onClickRightBtn);
            }

            if (isSingleChat()) {
                final User user = chatConversationModel.getChatMember(true);
                if(menuImageView != null) {
                    // With no user, or a user without an avatar, the default rounded head is
                    // shown; otherwise the avatar is loaded as a circle with the same image as
                    // placeholder.
                    if (user == null || TextUtils.isEmpty(user.getAvatar())) {
                        menuImageView.setImageResource(R.drawable.image_head_user2_rounded);
                    } else {
                        ImageLoaderHelper.getInstance().showCircle(user.getAvatar(), menuImageView, R.drawable.image_head_user2_rounded);
                    }
                }
                // For strangers, the bar with the add-friend and block buttons is shown, and the
                // block label is refreshed to match the black list.
                if (chatConversationModel.isStranger) {
                    layoutStranger.setVisibility(View.VISIBLE);
                    refreshBlackList();
                } else {
                    layoutStranger.setVisibility(View.GONE);
                }

                // 对方8秒内在输入时标题显示"正在输入"
                ChatInputtingHelper.InputtingMsg msg = ChatInputtingHelper.getInstance().getInputtingMsgByHxName(toChatUsername);
                String toShowTitle = chatConversationModel.getName(true);
                // The typing title lasts 8 seconds from msg.msgTime. For example, a typing message
                // 3000 ms old gives intervalMS = max(10, 5000) = 5000, so inputtingRunnable clears
                // it 5 s later. Near the edge of the window, the 10 ms floor keeps the delay
                // positive.
                if(msg != null && msg.inputting && System.currentTimeMillis() - msg.msgTime <= 8000L){
                    toShowTitle = Global.getString(R.string.chat_inputting_title);
                    long intervalMS = Math.max(10L,msg.msgTime + 8000L - System.currentTimeMillis());
                    SolteFenApplication.postDelayed(inputtingRunnable,intervalMS);
                }else{
                    // Typing states that are stopped or older than 8 s are cleared here, so the
                    // title shows the name.
                    ChatInputtingHelper.getInstance().clearInputtingMsgByHxName(toChatUsername);
                }
                tvActionBarTitle.setText(toShowTitle);
            } else if (getActivity() instanceof AppCompatBaseActivity) {
                if(!TextUtils.isEmpty(chatConversationModel.getName(true))) {
                    int count = chatConversationModel.getGroupMembersCount();
                    // A member count of 0 or less shows the name alone: for example "Team(12)"
                    // with twelve members, but just "Team" with none known.
                    if(count > 0) {
                        tvActionBarTitle .setText(chatConversationModel.getName(true) + "(" + count + ")");
                    }else{
                        tvActionBarTitle .setText(chatConversationModel.getName(true));
                    }
                } else {
                    // A group with no name yet clears the title instead of showing a stale one.
                    tvActionBarTitle.setText(null);
                }
            }
        }
    }

    @Override
    public void someBodyInputing(ChatInputtingHelper.InputtingMsg inputtingMsg) {
        SolteFenApplication.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                refreshUserView();
            }
        });
    }

    /**
     * Runs after the model has loaded. Chat rooms skip conversation and list initialisation, so
     * isMessageListInited stays false for them, and the list refreshes guarded by that flag
     * elsewhere are skipped.
     */
    protected void setUpView() {
        if (isSingleChat()) {
            refreshUserView();
            ChatInputtingHelper.getInstance().addInputtingListener(toChatUsername,this);
        }

        if (chatType != EMConversation.EMConversationType.ChatRoom) {
            onConversationInit();
            onMessageListInit();
        }

        // Group chats listen for member updates through dataLoadSuccess, start a member refresh
        // with false, and prime the nickname cache. The adapter receives whatever members are
        // known so far.
        if(isGroupChat()){
            GroupMemberUpdateManager.getInstance().registerCallback(this);
            chatConversationModel.asyncUpdateGroupMembers(false);

            getMyNickName();
            if(messageList != null && messageList.getAdapter() != null){
                messageList.getAdapter().putMembers(chatConversationModel.getChatMembers(false));
            }
        }

        // The text watcher is attached only after the model exists, because its callbacks send
        // typing notices through chatConversationModel.
        inputMenu.chatPrimaryMenu.setTextWatcher(this);

        setRefreshLayoutListener();
        // The draft is restored after the watcher is attached, so restoring it runs through the
        // watcher callbacks like typed text.
        loadDraft();

        // Registered here and unregistered in onDestroyView; EventBus events posted before
        // setUpView has run do not reach this fragment.
        EventBus.getDefault().register(this);
    }

    /**
     * Mentions inserted into the input, kept in insertion order, or null when there are none. The
     * list is dropped when the text no longer contains '@', and setAtToMsg reads it when a group
     * text is sent.
     */
    public List<MsgAtModel> atList;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Detects a single-character deletion of the U+2005 separator that ends a mention.
        // Example: in "hi @Ann" followed by the separator, the separator sits at start=7; atName
        // has length 5, so the substring from 3 to 8 matches. The replacement text becomes "hi "
        // and deleteIndex becomes 3, which afterTextChanged then applies.
        if(!changeText){
            deleteAtModel = false;
            deleteAtString = null;
            // '\u2005' 是@成员名后的分隔符，删除它时整段@内容一起删除
            if(s.length() > start && s.charAt(start) == '\u2005' && count == 1 && after == 0 && atList != null && atList.size() > 0){
                String src = s.toString();
                for(MsgAtModel model : atList){
                    String atName = "@"+model.userName+"\u2005";
                    // Both length checks keep the substring start from going negative. The name
                    // comparison ignores case.
                    if(src.length() >= atName.length() && start+1 >= atName.length() && src.substring(start-atName.length()+1,start+1).equalsIgnoreCase(atName)){
                        // The model is removed while the list is being iterated, but the break
                        // right after means the loop never advances past the removal.
                        atList.remove(model);
                        deleteAtString = src.substring(0,start-atName.length()+1)+src.substring(start+1);
                        deleteAtModel = true;
                        deleteIndex = start-atName.length()+1;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A single '@' inserted without replacing anything opens the member picker with its
        // position; atPeople later fills in the name at that index.
        if(!changeText){
            if (count == 1 && before == 0 && s.length() > start && s.charAt(start) == '@') {
                startToAtMember(start);
            }

            // Typing notices are throttled to at most one every 5 seconds. sendInputTime starts at
            // 0 and stopInput resets it to 0, so the first keystroke on a new screen, or after a
            // send, notifies at once.
            if(System.currentTimeMillis() - sendInputTime > 5*1000){
                sendInputTime = System.currentTimeMillis();
                ChatSendCustomMsgUtil.sendInputingMsg(chatConversationModel, true);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // changeText is raised around the setText below, so the watcher callbacks that setText
        // triggers skip all mention and typing logic. It is lowered again right after.
        if(!changeText){
            if(deleteAtModel){
                changeText = true;
                getInputText().setText(EaseSmileUtils.getSmiledText(getActivity(),deleteAtString));
                getInputText().setSelection(deleteIndex);
                deleteAtModel = false;
                changeText = false;
            }
            // With no '@' left in the text, no mention can remain, so the whole list is dropped.
            if(s.toString().indexOf("@") < 0){
                clearAtModels();
            }
        }

    }

    /**
     * Resetting sendInputTime to 0 makes the next keystroke send a typing notice at once. The
     * notice sent here tells the peer that typing has stopped.
     */
    public void stopInput(){
        sendInputTime = 0L;
        ChatSendCustomMsgUtil.sendInputingMsg(chatConversationModel,false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        quitFullScreen();
        endLive();

        stopInput();
        EventBus.getDefault().unregister(this);
        GroupMemberUpdateManager.getInstance().unregisterCallback(this);
        ChatInputtingHelper.getInstance().removeInputtingListener(this);
        GroupManager.getInstance().unregisterCallback(groupModelDataCallback);
    }

    /**
     * Restores the saved draft with emoji spans and puts the cursor at its end. It requires
     * chatConversationModel to be loaded.
     */
    private void loadDraft(){
        if(chatConversationModel.hasDraft() && getInputText() != null) {
            getInputText().setText(EaseSmileUtils.getSmiledText(getActivity(),chatConversationModel.getDraftFromEXT()));
            getInputText().setSelection(getInputText().getText().length());
        }
    }

    @Override
    public void dataLoadSuccess(GroupMemberUpdateResult groupMemberUpdateResult, Object... info) {
        if(chatConversationModel != null && messageList != null) {
            chatConversationModel.getUsersAvatars(false, true);
            messageList.getAdapter().putMembers(chatConversationModel.getChatMembers(false));
            if (isMessageListInited && messageList != null) {
                messageList.refresh();
            }
            refreshUserView();
        }
    }

    @Override
    public void dataLoadFail(Object... info) {
    }

    /**
     * register extend menu item
     */
    protected void registerExtendMenuItem() {
        for (int i = 0; i < itemStrings.length; i++) {
            inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], extendMenuItemClickListener);
        }
    }

    /**
     * init conversation
     */
    protected void onConversationInit(){
        // Fills the first page. Example: with 5 messages in memory, 100 stored and pagesize 20, it
        // loads 15 messages older than the first in-memory id. With none in memory, msgId stays
        // null. With 20 or more already in memory, nothing is read.
        conversation = chatConversationModel.mEMConversation;
        final List<EMMessage> msgs = conversation.getAllMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        if (msgCount < conversation.getAllMsgCount() && msgCount < pagesize) {
            String msgId = null;
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }
            conversation.loadMoreMsgFromDB(msgId, pagesize - msgCount);
        }
    }

    protected void onMessageListInit() {
        // The custom row provider comes from chatFragmentListener, so setChatFragmentListener must
        // be called before setUpView for the provider to take effect.
        messageList.init(chatConversationModel, toChatUsername, chatType,
                chatFragmentListener != null ?
                chatFragmentListener.onSetCustomChatRowProvider() : null);
        setListItemClickListener();

        // Touching the list hides the keyboard and the extend menu. Returning false leaves the
        // touch unconsumed, so scrolling and item clicks still work.
        messageList.getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                inputMenu.hideExtendMenuContainer();
                return false;
            }
        });
        // From here on, refreshes in onResume, sendMessage, dataLoadSuccess and the EventBus
        // handlers are allowed to reach the list.
        isMessageListInited = true;
        refreshUnreadView();
    }

    protected void setListItemClickListener() {
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {

            @Override
            public void onUserAvatarClick(EMMessage message,String username) {
                if(chatFragmentListener != null){
                    chatFragmentListener.onAvatarClick(message,chatConversationModel,username);
                }
            }

            @Override
            public void onUserAvatarLongClick(EMMessage message,String username) {
                if(chatFragmentListener != null){
                    chatFragmentListener.onAvatarLongClick(message,chatConversationModel,username);
                }
            }

            @Override
            public void onResendClick(final EMMessage message) {
                // The resend happens only when the user confirms. Both buttons dismiss the dialog,
                // and setCancelable(false) blocks dismissing it with back or an outside tap.
                SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resendMessage(message);
                    }
                });
                dialog.setConfirmDismissDialog(true);
                dialog.setCancelDismissDialog(true);
                dialog.setDefMsgContent(Global.getString(R.string.confirm_resend));
                dialog.setTitle(Global.getString(R.string.resend));
                dialog.setConfirmContent(Global.getString(R.string.btn_ok));
                dialog.setCancelContent(Global.getString(R.string.group_manage_exit_cancel));
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                // Remembers which message was long-pressed, so a menu opened by the listener can
                // act on it.
                contextMenuMessage = message;
                if(chatFragmentListener != null){
                    chatFragmentListener.onMessageBubbleLongClick(message);
                }
            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                if(chatFragmentListener != null){
                    return chatFragmentListener.onMessageBubbleClick(message);
                }
                return false;
            }

            @Override
            public void onTargetRead(EMMessage msg) {
                refreshUnreadView();
            }
        });
    }

    protected void setRefreshLayoutListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The load waits 600 ms, so the refresh spinner is visible. It runs only when the
                // list is scrolled to its first row, isloading is false and older messages may
                // remain; otherwise a no-more-messages toast is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listView.getFirstVisiblePosition() == 0 && !isloading && haveMoreData) {
                            List<EMMessage> messages;
                            try {
                                if (isSingleChat()) {
                                    // Loads up to pagesize messages older than the first one
                                    // shown; both branches make the same call. If this throws, the
                                    // spinner stops and nothing else changes.
                                    messages = conversation.loadMoreMsgFromDB(messageList.getItem(0).getMsgId(), pagesize);
                                } else {
                                    messages = conversation.loadMoreMsgFromDB(messageList.getItem(0).getMsgId(), pagesize);
                                }
                            } catch (Exception e1) {
                                swipeRefreshLayout.setRefreshing(false);
                                return;
                            }
                            // Example: a full page of 20 keeps haveMoreData true, while 7 or 0
                            // messages mark the history as exhausted. refreshSeekTo is given the
                            // index of the last newly loaded message.
                            if (messages.size() > 0) {
                                messageList.refreshSeekTo(messages.size() - 1);
                                if (messages.size() != pagesize) {
                                    haveMoreData = false;
                                }
                            } else {
                                haveMoreData = false;
                            }

                            isloading = false;

                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.no_more_messages),
                                    Toast.LENGTH_SHORT).show();
                        }
                        // The spinner is stopped on every path except the exception path, which
                        // already stopped it before returning.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 600);
            }
        });
    }

    /**
     * Returns null until the input menu and its primary menu's edit text exist, so callers must
     * check for null.
     */
    public EditText getInputText(){
        if(inputMenu != null && inputMenu.chatPrimaryMenu != null && inputMenu.chatPrimaryMenu.editText != null){
            return inputMenu.chatPrimaryMenu.editText;
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled pickers change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_AT_MEMBER) {
                // The picker returns the '@' index sent by startToAtMember (the default is -1),
                // while the chosen member arrives as a sticky GroupMember event. The keyboard is
                // then reopened on the input.
                atPeople(data.getIntExtra("index",-1),EventBus.getDefault().getStickyEvent(GroupMember.class));
                ((AppCompatBaseActivity)getActivity()).showSoftInput(getInputText());
            }else if(requestCode == 8000){
                // 8000 is the request code that MyItemClickListener uses for the gallery pick; a
                // result without a Uri is ignored.
                if(data != null) {
                    Uri selectedImage = data.getData();
                    // 根据返回的URI获取对应的图片
                    if(selectedImage != null) {
                        sendPicByUri(selectedImage);
                    }
                }
            }else if(requestCode == 10010){
                // 10010 is the add-friend request started from tvAddFriend. After it, the button
                // is disabled so the request cannot be sent twice from this screen.
                ViewHelper.showToast(R.string.chat_sent_request_toast);
                findLinearLayoutById(R.id.tvAddFriend).setEnabled(false);
            } else if(requestCode == REQUEST_CODE_MAP){
                // Missing coordinates default to 0. Only a non-empty address sends the location;
                // otherwise a toast is shown.
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);
                String locationAddress = data.getStringExtra("address");
                if(locationAddress != null && !locationAddress.equals("")){
                    sendLocationMessage(latitude, longitude, locationAddress);
                }else{
                    ViewHelper.showToast(R.string.unable_to_get_loaction);
                }
            }
        }

    }

    @Override
    public void onResume() {
        // Redraws messages that may have arrived while the screen was paused, and registers the
        // activity with EaseUI; onStop removes it again.
        super.onResume();
        if (isMessageListInited)
           messageList.refresh();
        EaseUI.getInstance().pushActivity(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the current input as the draft. When setDraftToEXT returns true, the shared flag
        // ConversationBaseFragment.hasLastMsgChange is raised.
        if(inputMenu != null && getInputText() != null && chatConversationModel != null) {
            if (chatConversationModel.setDraftToEXT(getInputText().getText().toString())) {
                ConversationBaseFragment.hasLastMsgChange = true;
            }
        }
        // Typing state is cleared on leaving the screen, so a stale typing title is not shown on
        // return.
        ChatInputtingHelper.getInstance().clearInputtingMsgByHxName(toChatUsername);
        // Marking every message read can be slow, so it runs on the background engine after the
        // pause.
        BackTaskEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if(chatConversationModel != null) {
                    ChatDataLoadHelper.getInstance().markAllMessagesAsRead(chatConversationModel);
                }
            }
        });
    }

    public void setInputEnable(boolean enabled){
    }

    public void clearAtModels(){
        atList = null;
    }
    /**
     * Appends one mention with its display name and user id, creating the list on first use.
     */
    public void addAtModel(int index,String name,String userId){
        if(atList == null){
            atList = new ArrayList<>();
        }
        MsgAtModel msgAtModel = new MsgAtModel();
        msgAtModel.userName = name;
        msgAtModel.userId = userId;
        atList.add(msgAtModel);
    }
    /**
     * True only when at least one mention is recorded.
     */
    public boolean hasAt(){
        return atList != null && atList.size() > 0;
    }

    /**
     * Attaches mentions only when the content is non-empty, contains '@', and at least one mention
     * is recorded.
     */
    public void setAtToMsg(String content,EMMessage emMessage){
        JSONArray atUserInfo = new JSONArray();
        if(!TextUtils.isEmpty(content) && content.indexOf("@") >= 0 && hasAt()){
            for(int i=0;i<atList.size();i++){
                MsgAtModel msgAtModel = atList.get(i);
                try {
                    // Each mention becomes one JSON entry appended at the end of the array; an
                    // entry whose toJson throws is skipped.
                    atUserInfo.put(atUserInfo.length(),msgAtModel.toJson());
                }catch (Exception e){
                }
            }
            // MSG_AT_LIST and MSG_AT are set together, and only if at least one entry was added.
            if(atUserInfo.length() > 0){
                emMessage.setAttribute("MSG_AT_LIST",atUserInfo);
                emMessage.setAttribute("MSG_AT",true);
            }
        }
    }

    /**
     * Opens the member picker only for group chats with a loaded model; for any other chat a typed
     * '@' stays plain text. Members are read on the background engine while the progress dialog is
     * shown.
     */
    public void startToAtMember(final int index){
        if(chatType == EMConversation.EMConversationType.GroupChat && chatConversationModel != null){
            setInputEnable(false);
            showDataLoadProgressDialog();
            NormalEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    final List<GroupMember> members = chatConversationModel.getChatMembers(true);
                    hideProgressDialog();

                    if(members != null){
                        // Works on a copy, so the model's own member list is not changed by the
                        // removal below.
                        List<GroupMember> tempMembers = new ArrayList<>(members);
                        // Removes only the first member whose user is null or for whom isMyself()
                        // is true, then stops scanning.
                        for(int i=0;i<tempMembers.size();i++){
                            GroupMember gm = tempMembers.get(i);
                            if(gm.user == null || gm.user.isMyself()) {
                                tempMembers.remove(gm);
                                break;
                            }
                        }
                        // The member list goes to SelectAtMemberActivity as a sticky event. The
                        // index extra comes back with the result, so atPeople knows where the '@'
                        // was typed.
                        EventBus.getDefault().postSticky(tempMembers);
                        startActivityForResult(new Intent(getActivity(), SelectAtMemberActivity.class)
                                .putExtra("index",index),REQUEST_CODE_AT_MEMBER);
                    }else{
                        setInputEnable(true);
                    }
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with pushActivity in onResume.
        EaseUI.getInstance().popActivity(getActivity());
    }

    /**
     * 返回操作，先退出全屏或收起键盘
     */
    public boolean onBackPressed() {
        // Always returns true, so the host never handles back itself. A full-screen player is left
        // first. Otherwise the input menu gets the press, and only when it returns true does the
        // fragment either end a playing video and show the bulletin bar again, or close the
        // screen.
        if (!quitFullScreen() && inputMenu.onBackPressed()) {
            if(liveShow){
                endLive();
                refreshBulletin();
            }else{
                finish();
            }

        }
        return true;
    }


    /**
     * A chatFragmentListener can claim any item by returning true from onExtendMenuItemClick. Of
     * the registered ids, only 2 (photo) has a case here.
     */
    class MyItemClickListener implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener{

        @Override
        public void onClick(int itemId, View view) {
            if(chatFragmentListener != null){
                if(chatFragmentListener.onExtendMenuItemClick(itemId, view)){
                    return;
                }
            }
            switch (itemId) {
            case 2: //photo
                // The picked image comes back as request 8000 (see onActivityResult).
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 8000);
                break;
            }
        }
    }

    /**
     * Uses the member's group name; members without a user are ignored.
     */
    public void atPeople(int index,GroupMember gm){
        if(gm != null && gm.user != null){
            atPeople(index,gm.getName(),gm.user);
        }
    }

    /**
     * Inserts a mention into the input and records it in atList. An empty nickName falls back to
     * the user's own name. The name is always followed by the U+2005 separator that
     * beforeTextChanged looks for.
     */
    public void atPeople(int index,String nickName,User atUser){
        if(atUser != null) {
            setInputEnable(true);
            EditText inputText = getInputText();
            if (inputText != null) {
                if (TextUtils.isEmpty(nickName)) {
                    nickName = atUser.getName();
                }

                String resultStr = null;
                // If the '@' typed at index is still there, only the name and separator are
                // inserted after it. Example: for text "hi @" and index 3, the name Ann plus
                // separator (4 chars) goes in at 4, and the cursor lands at 3+1+4 = 8.
                if (index >= 0 && inputText.getText().length() > index && inputText.getText().charAt(index) == '@') {
                    if (atUser != null) {
                        String nickWrap = nickName + "\u2005";
                        resultStr = new StringBuilder(inputText.getText()).insert(index + 1, nickWrap).toString();
                        inputText.setText(EaseSmileUtils.getSmiledText(getActivity(),resultStr));
                        inputText.setSelection(index + 1 + nickWrap.length());
                        addAtModel(index, nickName, atUser.getIdstring());
                    }
                } else {
                    // Otherwise a full '@', name and separator are inserted at index itself. For
                    // example, "hi " with index 3 gains 5 characters, and the cursor moves to 3+5
                    // = 8.
                    if (atUser != null) {
                        String nickWrap = "@" + nickName + "\u2005";
                        resultStr = new StringBuilder(inputText.getText()).insert(index, nickWrap).toString();
                        inputText.setText(EaseSmileUtils.getSmiledText(getActivity(),resultStr));
                        inputText.setSelection(nickWrap.length() + index);
                        addAtModel(index, nickName, atUser.getIdstring());
                    }
                }
            }
        }
    }

    @Override
    public void onSizeChanged() {
        refreshLiveSize();
    }


    /**
     * Returns true only when the player was in full screen and has now left it; back handling
     * relies on this to stop there.
     */
    public boolean quitFullScreen() {
        if (getActivity() != null && player.isFullScreen()) {
            setFullScreen(false);
            return true;
        }
        return false;
    }

    /**
     * 中止并关闭正在播放的直播
     */
    public void endLive() {
        // Releases the player and clears liveShow, so the next refreshBulletin shows the bulletin
        // bar instead of the player.
        player.release();
        liveShow = false;
    }

    /**
     * True while the bulletin video is shown in place of the bulletin bar. It is set from
     * auto_play and by startLive and endLive, and read by refreshBulletin and onBackPressed.
     */
    protected boolean liveShow = false;
    /**
     * Plays the group's bulletinUri in the player area. A live bulletin is played as HLS and any
     * other bulletin as MP4.
     */
    public void startLive(GroupModel model) {
        String liveUri = model.bulletinUri;
        List<VideoInfo> videoInfoList = new ArrayList<>();
        VideoInfo videoInfo1 = new VideoInfo();
        if(model.isLiveBulletin()) {
            videoInfo1.type = VideoInfo.VideoType.HLS;
        }else{
            videoInfo1.type = VideoInfo.VideoType.MP4;
        }
        player.setVideoType(videoInfo1.type);

        // An empty URI cannot be played, so the bar is shown instead, liveShow is cleared, and no
        // toggle handler is installed.
        if (TextUtils.isEmpty(liveUri)) {
            liveShow = false;
            layoutLive.setVisibility(View.GONE);
            layoutBulletin.setVisibility(View.VISIBLE);
        } else {
            liveShow = true;
            layoutLive.setVisibility(View.VISIBLE);
            layoutBulletin.setVisibility(View.GONE);

            videoInfo1.url = liveUri;
            videoInfoList.add(videoInfo1);
            // Playback errors, including VerifyError, are only logged; the layout stays in its
            // player state.
            try {
                player.play(videoInfoList);
            }catch (Exception e){
                LogHelper.e("播放器错误1");
            }catch (VerifyError ve){
                LogHelper.e("播放器错误2");
            }
            // The player's full-screen button hides the keyboard and flips between landscape full
            // screen and portrait.
            player.setToggleFullScreenHandler(new UiChangeInterface() {
                @Override
                public void OnChange() {
                    if (getActivity() != null) {
                        hideKeyboard();
                        setFullScreen(!player.isFullScreen());
                    }
                }
            });
            refreshLiveSize();
        }
    }

    /**
     * Full screen means forced landscape plus FLAG_FULLSCREEN on the window; leaving it forces
     * portrait and clears the flag. Attributes must be set back on the window for the flag change
     * to apply.
     */
    private void setFullScreen(boolean isFullscreen) {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        if (isFullscreen) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(params);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(params);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation changes the player size, so the player is told first and then the layout is
        // recomputed.
        super.onConfigurationChanged(newConfig);

        if (player != null) {
            player.sizeChanged();
        }
        refreshLiveSize();
    }

    @Override
    public void onClick(View view) {
        if(inputMenu != null && inputMenu.isMenuKeyboardShow()){
            inputMenu.onBackPressed();
        }
    }



    /** Sets the top margin of view (a child of the screen's RelativeLayout) and re-lays it. */
    private static void setMarginTopForRelativeLayout(View view, int topMargin) {
        // Only views whose layout params carry margins are changed; any other view is left
        // untouched.
        if (view.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams) {
            android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin = topMargin;
            view.setLayoutParams(params);
        }
    }

    /**
     * Lays out the player and the message list for the current orientation and keyboard state. It
     * must be called after any visibility change to layoutLive, because the list margin depends on
     * the player's height.
     */
    public void refreshLiveSize(){
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // With the keyboard up in portrait, the player shrinks to half the screen width in the
            // top-right corner, 5 dp from the edges, and the list starts at the top. On a
            // 1080-pixel-wide screen, for example, the player is 540 pixels wide.
            if(inputMenu.isMenuKeyboardShow()){
                // 键盘弹出时直播窗口缩小到右上角
                setMarginTopForRelativeLayout(messageList,0);
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) layoutLive.getLayoutParams();

                rl.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                rl.width = DeviceUtils.screenWPixels/2;
                rl.addRule(RelativeLayout.BELOW, R.id.layoutTopBar);
                rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rl.topMargin = DeviceUtils.dpToPx(5.0);
                rl.rightMargin = DeviceUtils.dpToPx(5.0);
                layoutLive.setLayoutParams(rl);
            }else {
                // Without the keyboard, the player spans the full width below the top bar.
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) layoutLive.getLayoutParams();
                rl.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                rl.width = DeviceUtils.screenWPixels;
                rl.addRule(RelativeLayout.BELOW, R.id.layoutTopBar);
                rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rl.topMargin = 0;
                rl.rightMargin = 0;
                layoutLive.setLayoutParams(rl);
                // A visible player pushes the message list down by its current height so the two
                // do not overlap; a hidden one leaves the margin at 0.
                if(layoutLive.getVisibility() == View.VISIBLE) {
                    setMarginTopForRelativeLayout(messageList,layoutLive.getHeight());
                }else{
                    setMarginTopForRelativeLayout(messageList,0);
                }
            }
        } else {
            // In landscape the player fills the parent; a BELOW rule with anchor 0 removes the
            // rule set for portrait.
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) layoutLive.getLayoutParams();
            rl.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            rl.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rl.topMargin = 0;
            rl.leftMargin = 0;
            rl.addRule(RelativeLayout.BELOW, 0);
            layoutLive.setLayoutParams(rl);
        }
        // Both views are asked to lay out again so the new params take effect at once.
        getView().requestLayout();
        layoutLive.requestLayout();
    }

    /**
     * Labels the block button from the cached blackList: unblock when the peer is listed, block
     * otherwise, including while the list is still null.
     */
    private void refreshBlackList(){
        if(toChatUsername != null && isSingleChat()){
            if(blackList != null && blackList.contains(toChatUsername)){
                tvBlockContent.setText(R.string.chat_unblock);
            }else{
                tvBlockContent.setText(R.string.chat_block);
            }
        }
    }

    long start;

    /**
     * Shows exactly one of three states for the current group: the playing video, the bulletin
     * bar, or neither. Conversations without a group model, or without a bulletin, hide both
     * views.
     */
    public void refreshBulletin(){
        if(chatConversationModel != null) {
            GroupModel groupModel = chatConversationModel.getGroupModel();
            if(groupModel != null && groupModel.hasBulletin()) {
                // Playback starts only when liveShow is set and the bulletin is one that needs
                // playing; otherwise the bar is shown.
                if (liveShow && groupModel.isNeedPlayBulletin()) {
                    startLive(groupModel);
                } else {
                    layoutLive.setVisibility(View.GONE);
                    layoutBulletin.setVisibility(View.VISIBLE);
                    // Playable bulletins show the live label and cannot be closed; other
                    // non-special bulletins get a close button, and stay hidden when their id
                    // matches the stored closed id.
                    if(chatConversationModel.isNeedPlayBulletin()){
                        tvBulletinLive.setVisibility(View.VISIBLE);
                        chat_bulletinClose.setVisibility(View.GONE);
                    }else if(chatConversationModel.isUnSpecialBulletin()){
                        tvBulletinLive.setVisibility(View.GONE);
                        chat_bulletinClose.setVisibility(View.VISIBLE);
                        if(groupModel.bulletinId.equals(groupModel.closeBulletinId)){
                            layoutBulletin.setVisibility(View.GONE);
                        }
                    }
                    refreshLiveSize();
                }
                // Title and icon are set in every bulletin case, including while the video is
                // showing, so the bar is ready when playback ends.
                tvBulletin.setText(Global.getString(R.string.group_bulletin,chatConversationModel.getBulletinTitle()));
                ImageLoaderHelper.getInstance().show(chatConversationModel.getBulletinIcon(),bulletinIV);
                return;
            }
        }

        // Without a bulletin, both views are hidden and the list margin is reset by
        // refreshLiveSize.
        layoutBulletin.setVisibility(View.GONE);
        layoutLive.setVisibility(View.GONE);
        refreshLiveSize();
    }

    /**
     * send message with text
     * @param editText
     */
    protected void sendTextMessage(EditText editText) {
        // Group texts get their mention attributes before sending. Clearing the input afterwards
        // runs the watcher, and since the empty text has no '@', the mention list is dropped
        // before the next message; stopInput then tells the peer typing has ended.
        if(editText != null) {
            String content = editText.getText().toString();
            System.out.println(content);
            EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
            if (isGroupChat()) {
                setAtToMsg(content, message);
            }

            sendMessage(message);
            editText.setText("");
            stopInput();
        }
    }

    /**
     * send location message
     * @param latitude
     * @param longitude
     * @param locationAddress
     */
    protected void sendLocationMessage(double latitude, double longitude, String locationAddress) {
        // Builds the SDK location message for the peer and passes it through the shared send path.
        EMMessage message = EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, toChatUsername);
        sendMessage(message);
    }

    /**
     * send voice
     * @param filePath
     * @param length
     */
    protected void sendVoiceMessage(String filePath, int length) {
        // Voice messages carry the recorder's file path and length, as reported by
        // onVoiceRecordComplete.
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, toChatUsername);
        sendMessage(message);
    }

    /**
     * send image
     * @param filePath
     */
    protected void sendImageMessage(String filePath) {
        // Image messages are created with false as the second argument, then sent through
        // sendMessage like all other types.
        EMMessage message = EMMessage.createImageSendMessage(filePath, false, toChatUsername);
        sendMessage(message);
    }

    /**
     * send message
     * @param message
     */
    protected void sendMessage(EMMessage message) {
        // Every send passes here, and null messages are ignored. Each send is first recorded as an
        // analytics event.
        if (message != null){
            UmengCommitHelper.onEvent(getActivity(), "Chat_SendMsg");
            // Listener attributes are applied first, and the type-specific settings below are
            // applied after them.
            if(chatFragmentListener != null){
                //设置消息扩展属性
                chatFragmentListener.onSetMessageAttributes(message);
            }
            if (isGroupChat()) {
                // Group messages get the group chat type and push info carrying the sender's group
                // nickname, which may be null; see getMyNickName.
                message.setChatType(EMMessage.ChatType.GroupChat);
                String nick = getMyNickName();
                ChatSendCustomMsgUtil.setAPNSInfo(message,nick,chatConversationModel);
            } else if
            (chatType == EMConversation.EMConversationType.ChatRoom) {
                message.setChatType(EMMessage.ChatType.ChatRoom);
            } else if (chatType == EMConversation.EMConversationType.Chat && chatConversationModel != null && chatConversationModel.isStranger) {
                // In a single chat with a stranger, messages carry em_ignore_notification.
                message.setAttribute("em_ignore_notification", true);
            }

            //发送消息
            EMClient.getInstance().chatManager().sendMessage(message);
            // Chat rooms never initialise the list in setUpView, so for them this jump to the
            // newest message is skipped.
            if(isMessageListInited) {
                messageList.refreshSelectLast();
            }
        }
    }


    /**
     * Sets the status back to CREATE before handing the same message object to the chat manager
     * again; the list is then redrawn so its status row updates.
     */
    public void resendMessage(EMMessage message){
        message.setStatus(EMMessage.Status.CREATE);
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }

    /**
     * select picture
     * @param selectedImage
     */
    protected void sendPicByUri(Uri selectedImage) {
        // Resolves a picked image Uri to a file path. Content Uris are looked up through the DATA
        // column; when the resolver returns no cursor, the Uri's own path is used as the file
        // path.
        String[] filePathColumn = { MediaStore.Images.Media.DATA };

        Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        if (cursor != null) {
            String picturePath = null;
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                picturePath = cursor.getString(columnIndex);
            }
            cursor.close();

            // A missing column, an empty cursor, or the literal text "null" all count as "not
            // found" and show a centred toast.
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(getActivity(), R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendImageMessage(picturePath);
        } else {
            // Without a cursor, nothing is sent unless a file exists at the Uri's path.
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(getActivity(), R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;

            }
            sendImageMessage(file.getAbsolutePath());
        }

    }

    /**
     * Must be set before setUpView for the custom row provider to be used; every call on the
     * listener in this class checks it for null first.
     */
    public void setChatFragmentListener(EaseChatFragmentListener chatFragmentListener){
        this.chatFragmentListener = chatFragmentListener;
    }

    /**
     * chat fragment listener
     *
     */
    public interface EaseChatFragmentListener{
        /**
         * set message attribute
         * @param message
         */
        void onSetMessageAttributes(EMMessage message);
        
        /**
         * 点击用户头像
         * @param message
         */
        void onAvatarClick(EMMessage message,ChatConversationModel chatConversationModel,String username);


        /**
         * Called from the message list's avatar long-press, with the conversation model and the
         * username of the pressed avatar.
         */
        void onAvatarLongClick(EMMessage message,ChatConversationModel chatConversationModel,String username);
        
        /**
         * 消息气泡框点击事件
         * @param message
         */
        boolean onMessageBubbleClick(EMMessage message);
        
        /**
         * 消息气泡框长按事件
         * @param message
         */
        void onMessageBubbleLongClick(EMMessage message);
        
        /**
         * 扩展输入栏item点击事件,如果要覆盖EaseChatFragment已有的点击事件，return true
         * @param view
         * @param itemId
         * @return
         */
        boolean onExtendMenuItemClick(int itemId, View view);
        
        /**
         * 设置自定义chatrow提供者
         * @return
         */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    /**
     * changeText guards the text watcher against its own setText in afterTextChanged.
     * sendInputTime is the time of the last typing notice, or 0 to send the next one at once.
     */
    boolean changeText = false;
    public long sendInputTime = 0L;

    /**
     * A single click handler for the bulletin bar, the add-friend and block buttons, the
     * close-player button and the unread badge, dispatched by view id.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layoutBulletin:
                    // A bulletin tap either starts playback of a playable bulletin or opens the
                    // bulletin's URI. In both cases the bulletin is then marked read in the
                    // background, and a RefreshChatListEvent is posted.
                    if(chatConversationModel == null || !chatConversationModel.hasBulletin()){
                        return;
                    }
                    GroupModel display = chatConversationModel.getGroupModel();
                    if(display.isNeedPlayBulletin()){
                        hideKeyboard();
                        startLive(display);
                    }else{
                        CircleSwitchUriHelper.switchToUri(getContext(),chatConversationModel.getBulletinUri(),null);
                    }

                    BackTaskEngine.getInstance().submit(new Runnable() {
                        @Override
                        public void run() {
                            chatConversationModel.setBulletinReaded();
                            EventBus.getDefault().post(new RefreshChatListEvent());
                        }
                    });
                    break;
                case R.id.tvAddFriend:
                    // Add-friend applies only to single chats whose peer is known. The result
                    // returns as request 10010 in onActivityResult.
                    if(chatConversationModel == null || chatConversationModel.isGroup()){
                        return;
                    }
                    final User toAddFriend = chatConversationModel.getChatMember(true);
                    if(toAddFriend != null) {
                        Intent intent = new Intent(getActivity(), BigCircleSendRequestActivity.class);
                        intent.putExtra("res_id", toAddFriend.getAvatar());
                        intent.putExtra("id", toAddFriend.id);
                        startActivityForResult(intent, 10010);
                    }
                    break;
                case R.id.tvBlock:
                    // Toggles the peer's black-list membership on the background engine, then
                    // reloads the set so the label matches what the SDK now holds. When blackList
                    // was never loaded, it only hides the dialog.
                    if(chatConversationModel == null || chatConversationModel.isGroup()){
                        return;
                    }
                    showDataLoadProgressDialog();
                    NormalEngine.getInstance().submit(new Runnable() {
                        @Override
                        public void run() {
                            if(blackList == null){
                                hideProgressDialog();
                            }else{
                                if (blackList.contains(toChatUsername)) {
                                    //移出黑名单
                                    if (ChatSDKHelper.getInstance().removeBlack(toChatUsername)) {
                                    }
                                } else {
                                    if(ChatSDKHelper.getInstance().addBlack(toChatUsername)) {
                                        //加入黑名单
                                    }
                                }
                                blackList = ChatSDKHelper.getInstance().getBlackSet(false, true);
                                SolteFenApplication.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressDialog();
                                        refreshBlackList();
                                    }
                                });

                            }
                        }
                    });
                    break;
                case R.id.btnCloseLive:
                    // Leaves full screen, stops a playable bulletin, and then lets refreshBulletin
                    // choose what to show next.
                    quitFullScreen();
                    if (chatConversationModel != null && chatConversationModel.hasBulletin()) {
                        GroupModel gm = chatConversationModel.getGroupModel();
                        if(gm.isNeedPlayBulletin()){
                            endLive();
                        }
                    }
                    refreshBulletin();
                    break;
                case R.id.tvUnreadCount:

                    // The tag holds the first unread position set by refreshUnreadView, or -1. The
                    // list jumps there only when the position is inside the adapter's range, and
                    // the badge then hides.
                    if(tvUnread.getTag(R.id.imageTag) != null){
                        final int firstUnreadPosition = (int)tvUnread.getTag(R.id.imageTag);
                        if(firstUnreadPosition >= 0 && messageList != null && messageList.getAdapter() != null && messageList.getAdapter().listView != null && firstUnreadPosition < messageList.getAdapter().getCount()){

                            messageList.getAdapter().listView.setSelection(firstUnreadPosition);
                            showTvUnread(false);
                        }
                    }

                    break;
            }
        }
    };

    /**
     * Once the badge has been hidden, this stays true, and refreshUnreadView keeps the badge
     * hidden from then on.
     */
    public boolean hasReadAll = false;
    /**
     * Counts loaded messages that are unread and not acked, and remembers the first one's index.
     * Example: if positions 4 and 9 qualify, the count is 2 and position 4 is stored in the tag
     * for tvUnreadCount.
     */
    public void refreshUnreadView(){
        if(!hasReadAll) {
            if (messageList == null || messageList.getAdapter() == null || messageList.getAdapter().messages == null) {
                return;
            }

            int unread = 0;
            EMMessage[] messages = messageList.getAdapter().messages;
            int firstUnreadPosition = -1;
            for (int i = 0; i < messages.length; i++) {
                if (messages[i].isUnread() && !messages[i].isAcked()) {
                    if(firstUnreadPosition < 0) {
                        firstUnreadPosition = i;
                    }
                    unread++;
                }
            }

            LogHelper.e("chatdev","unread = "+unread+" mEMConversation.getUnreadMsgCount() = "+chatConversationModel.mEMConversation.getUnreadMsgCount());

            if (unread > 0) {
                // The number shown is the SDK conversation's unread count; the local count only
                // decides whether the badge appears.
                tvUnread.setText(Global.getString(R.string.chat_unread_count,chatConversationModel.mEMConversation.getUnreadMsgCount()));
                showTvUnread(true);
                tvUnread.setTag(R.id.imageTag,firstUnreadPosition);
                return;
            }
        }
        // No unread messages, or an earlier hide, stores -1 in the tag so a tap does nothing.
        tvUnread.setTag(R.id.imageTag,-1);
        showTvUnread(false);

    }

    /**
     * The slide animations run only when visibility actually changes. GONE is set when the
     * slide-out ends, so the view stays visible during the animation.
     */
    private void showTvUnread(boolean show) {
        if(show){
            if(tvUnread.getVisibility() != View.VISIBLE) {
                tvUnread.setVisibility(View.VISIBLE);
                tvUnread.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.slide_in_from_right));
            }
        }else{
            // Any hide, even one that comes from finding no unread messages, sets hasReadAll.
            hasReadAll = true;
            if(tvUnread.getVisibility() != View.GONE) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(),R.anim.slide_out_to_right);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tvUnread.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                tvUnread.startAnimation(animation);
            }
        }
    }


    /**
     * 发现自己已经被移除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatKickedEvent event) {
        // Both states 13 and 14 close the screen.
        switch (event.state) {
            case 13:
            case 14: {
                finish();
            }
            break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatEvent event) {
        switch (event.state) {
            // State 15 redraws the title only when the event id is this group's id.
            case 15:
            {
                if(isGroupChat() && toChatUsername != null && toChatUsername.equals(event.id)){
                    refreshUserView();
                }
            }
            break;

            // States 6, 7 and 8 redraw the list once it has been initialised.
            case 6:
            case 7:
            case 8: {
                if(isMessageListInited && messageList != null) {
                    messageList.refresh();
                }
            }
            break;
            case 10:
            {
                // State 10 carries a list of messages in event.tag. Group and room messages are
                // matched by recipient, others by sender, and the first match refreshes the list
                // to its newest message.
                List<EMMessage> messages = (List<EMMessage>)event.tag;
                for(EMMessage message : messages){
                    String msgTo = null;
                    if(message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom){
                        msgTo = message.getTo();
                    }else{
                        msgTo = message.getFrom();
                    }

                    if(msgTo.equals(toChatUsername)){
                        messageList.refreshSelectLast();
                        return;
                    }
                }
            }
            break;

            // States 2 and 3 close the screen when they name this group; the exit button in
            // showBlockedView posts state 2 for this group itself.
            case 2:
            case 3:
            {
                if(isGroupChat() && toChatUsername != null && toChatUsername.equals(event.id)){
                    finish();
                }
            }
            break;

            // For states 4, 5, 16, 17 and 18 about this single-chat peer, the model is rebuilt and
            // the title redrawn, but only while the fragment still has an activity.
            case 4:
            case 5:
            case 16:
            case 17:
            case 18:
            {
                if(isSingleChat() && toChatUsername != null && toChatUsername.equals(event.id)){
                    if(chatConversationModel != null){
                        chatConversationModel.initModelAfterConstruct(null);
                    }
                    if(getActivity() != null) {
                        refreshUserView();
                    }
                }
            }
            break;
        }
    }

    /**
     * Shows the blocked overlay. The first time, chat_blocked_root is not found, so
     * chat_blocked_VS is made visible, after which chat_blocked_root is found and wired. Later
     * calls only make the root visible again.
     */
    public void showBlockedView(String reason){
        if(getView().findViewById(R.id.chat_blocked_root) != null){
            getView().findViewById(R.id.chat_blocked_root).setVisibility(View.VISIBLE);
        }else{
            getView().findViewById(R.id.chat_blocked_VS).setVisibility(View.VISIBLE);
            // An empty click listener still makes the overlay clickable, so its taps are not
            // passed to the chat views beneath it.
            getView().findViewById(R.id.chat_blocked_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            findTextViewById(R.id.chat_circle_blocked_content).setText(Global.getString(R.string.reportChatReasonTips,reason));
            findTextViewById(R.id.chat_blocked_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leaves the group by its conversation id; on success the group is deleted
                    // locally, ChatEvent state 2 is posted for it, and the screen closes.
                    final String toHXName = chatConversationModel.mEMConversation.conversationId();
                    BigCircleServerFactory.exitGroup(toHXName, new DataCallback<Response>() {
                        @Override
                        public void dataLoadSuccess(Response cache, Object... info) {
                            NormalEngine.getInstance().submit(new Runnable() {
                                @Override
                                public void run() {
                                    GroupManager.getInstance().deleteGroupOnThread(toHXName);
                                    ChatEvent event = new ChatEvent(2);
                                    event.id = toHXName;
                                    EventBus.getDefault().post(event);
                                    hideProgressDialog();
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void dataLoadFail(Object... info) {
                            hideProgressDialog();
                        }
                    });
                    // The progress dialog is shown right after the request starts; both the
                    // success path and the failure path hide it.
                    showDataLoadProgressDialog();
                }
            });


        }
    }
}
