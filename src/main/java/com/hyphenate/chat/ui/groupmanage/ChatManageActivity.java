/*
 * Screen for managing one chat conversation, mainly a group. It shows the member grid and count, a
 * bulletin row, a count of image messages and a notification-disable switch, with actions to
 * report, exit the group, or open the member and picture lists. The ChatConversationModel arrives
 * as a sticky EventBus event that loadDataOnCreate consumes; without it the screen closes.
 * refreshData shows cached members and can reload them in the background, then loads the disabled
 * list off the UI thread and calls initView back on it. Member-manager callbacks and ChatEvent
 * messages re-run these paths, and onDestroy undoes the registrations made in
 * initActivityBaseView.
 */
package com.hyphenate.chat.ui.groupmanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hyphenate.chat.ChatSDKHelper;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.helper.ChatDataLoadHelper;
import com.hyphenate.chat.ui.chat.ChatActivity;
import com.hyphenate.chat.ui.showbigimage.ChatPicturesGridActivity;
import com.hyphenate.chat.widget.GroupAvatarsDrawUtil;
import com.hyphenate.chatbase.model.ChatConversationModel;
import com.hyphenate.chatbase.model.ChatMembersListEvent;
import com.seltanex.soltefen.BigCircle.UIForPersonal.ReportActivity;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.BigCircle.helper.CircleSwitchUriHelper;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.GroupMember;
import com.seltanex.soltefen.models.GroupMemberResult;
import com.seltanex.soltefen.models.GroupMemberUpdateResult;
import com.seltanex.soltefen.models.GroupModel;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.eventbus.ChatEvent;
import com.seltanex.soltefen.models.eventbus.RefreshChatListEvent;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.executor.NormalEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.client.Response;

/**
 * 聊天管理界面。
 */
public class ChatManageActivity extends ActivityBase implements DataCallback<GroupMemberResult>{
    /**
     * Filled by the generated ViewBinder's bind and reset to null by its unbind, so these views
     * are valid only between those calls.
     */
    @Bind(R.id.gridView) RecyclerView gridView;
    @Bind(R.id.switchMessageNotify) ImageView switchMessageNotify;
    @Bind(R.id.layoutMessageNotify) LinearLayout layoutMessageNotify;
    @Bind(R.id.layoutReport) LinearLayout layoutReport;
    @Bind(R.id.tvExit) TextView tvExit;
    @Bind(R.id.tvPics) TextView tvPics;

    @Bind(R.id.chat_manage_bulletinRoot) LinearLayout bulletinRoot;
    @Bind(R.id.chat_bulletinIV) ImageView bulletinIconIV;
    @Bind(R.id.tvBulletinArror) ImageView bulletinArror;
    @Bind(R.id.tvBulletinLive) TextView bulletinLiveTV;
    @Bind(R.id.tvBulletin) TextView bulletinContentTV;
    @Bind(R.id.chat_manage_bulletinTimeTV) TextView bulletinTimeTV;

    @Bind(R.id.chat_manage_user_more_infoTV)
    TextView membersMoreInfoTV;

    /**
     * Created in loadDataOnCreate. success refills membersList in place rather than assigning a
     * new list, so the object handed to the adapter stays the same.
     */
    public ChatMembersAdapter chatMembersAdapter;
    public List<GroupMember> membersList;
    public ChatConversationModel chatConversationModel;

    public String serverId;
    /**
     * Conversation id from the launching intent. It keys the disabled list, member loads, reports,
     * the exit request and the ChatEvent filter.
     */
    public String toHXName;
    public EMConversation.EMConversationType chatType;
    /**
     * Loaded on a background thread by refreshData. It stays null until then, and setNotifySetting
     * ignores toggles while it is null.
     */
    public List<String> disabledList;

    private GridLayoutManager llm;

    /**
     * Stays -1 until the image count finishes, and it is sent as the total extra to the picture
     * grid, so an early tap passes -1.
     */
    private long picsNumber = -1;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.chat_manage_activity;
    }

    @Override
    protected void initActivityBaseView() {
        // Each registration here is undone in onDestroy, so the activity gets ChatEvent and member
        // callbacks only while it is alive.
        EventBus.getDefault().register(this);
        GroupManager.getInstance().asyncLoadAllData(false);
        GroupMemberManager.getInstance().registerCallback(this);
        GroupMemberUpdateManager.getInstance().registerCallback(memerUpdateDataCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        GroupMemberManager.getInstance().unregisterCallback(this);
        GroupMemberUpdateManager.getInstance().unregisterCallback(memerUpdateDataCallback);
    }

    /**
     * Member-update callback. It refreshes the members without redrawing the group avatar, unlike
     * dataLoadSuccess, which passes true.
     */
    DataCallback<GroupMemberUpdateResult> memerUpdateDataCallback = new DataCallback<GroupMemberUpdateResult>() {
        @Override
        public void dataLoadSuccess(GroupMemberUpdateResult groupMemberUpdateResult, Object... info) {
            updateMembers(false);
        }

        @Override
        public void dataLoadFail(Object... info) {

        }
    };

    /**
     * On the NormalEngine background executor, rereads group members with getChatMembers(true),
     * then redraws on the UI thread through refreshData(false). That call shows the cache without
     * starting loadMembersFromDB again. Non-group conversations are skipped.
     */
    private void updateMembers(final boolean forceUpdateAvatar){
        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // The activity may have closed before the task runs; returning here avoids
                // touching its views.
                if(isFinishing()) return;

                if(chatConversationModel != null){
                    if(chatConversationModel.isGroup()){
                        ChatConversationModel model = chatConversationModel;
                        model.getChatMembers(true);
                        SolteFenApplication.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshData(false);
                            }
                        });

                        // Rebuilds the composite group avatar, but only when the conversation
                        // exists and at least GroupAvatarsDrawUtil.minVisibleAvatar avatars are
                        // available.
                        if(forceUpdateAvatar){
                            String[] avatars = chatConversationModel.getUsersAvatars(false, true);
                            if(chatConversationModel.mEMConversation != null
                                    && avatars != null
                                    && avatars.length >= GroupAvatarsDrawUtil.minVisibleAvatar){
                                GroupAvatarsDrawUtil.loadAndSave(chatConversationModel.mEMConversation.conversationId()
                                        , avatars
                                        , true
                                        , null);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void dataLoadSuccess(GroupMemberResult result, Object... obj) {
        // GroupMemberManager result. Passing true also redraws the group avatar.
        updateMembers(true);
    }

    @Override
    public void dataLoadFail(Object... obj) {

    }

    @Override
    protected void loadDataOnCreate() {
        // The list, adapter and four-column grid must exist before refreshData runs, because
        // refreshData and success write into membersList and notify the adapter.
        membersList = new ArrayList<>();
        chatMembersAdapter = new ChatMembersAdapter(this, false);
        chatMembersAdapter.setData(membersList);
        llm = new GridLayoutManager(this,4) {
            /**
             * 重写canScrollVertically方法禁止recyclerView纵向滑动
             */
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridView.setLayoutManager(llm);
        gridView.setAdapter(chatMembersAdapter);

        serverId = getIntent().getStringExtra("serverId");
        toHXName = getIntent().getStringExtra("toHXName");
        chatType = (EMConversation.EMConversationType) getIntent().getSerializableExtra("chatType");
        // The model is taken from a sticky event and removed right after reading, so a later
        // opening of this screen cannot pick up a stale model.
        chatConversationModel = EventBus.getDefault().getStickyEvent(ChatConversationModel.class);
        tvPics.setText("");
        EventBus.getDefault().removeStickyEvent(ChatConversationModel.class);

        getActionbarBase().setTitle(R.string.group_manage_title);
        // refreshData, initView and the click handlers all dereference chatConversationModel, so
        // the screen cannot work without it.
        if(chatConversationModel == null){
            finish();
        }else{
            // true shows cached members and also reloads them. Only groups get the bulletin row.
            refreshData(true);
            if(chatConversationModel.isGroup()){
                refreshBulletin();
            }
        }
    }

    /**
     * Runs on the UI thread after refreshData has loaded disabledList, so the switch reflects the
     * stored setting. A non-group conversation closes the screen here.
     */
    public void initView() {
        refreshSwitchState();
        if(chatConversationModel.isGroup()){
            tvExit.setVisibility(View.VISIBLE);
            if(chatConversationModel.isOwner()) {
                tvExit.setText(R.string.group_manage_exit);
            } else {
                tvExit.setText(R.string.group_manage_exit);
            }
        }else{
            finish();
        }
        // Toggles from the last rendered state: tapping while listContainIt is true calls
        // setNotifySetting(false).
        switchMessageNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNotifySetting(!listContainIt);
            }
        });

        // On a background thread, counts image messages by paging through the local store 30 at a
        // time. Each page starts at the time of the previous page's last message. With a long
        // history the total runs 30, 60, up to 330 after eleven pages; the next non-empty page
        // then reports 330 without being added. An empty or null page reports the running total,
        // and a missing conversation leaves tvPics empty.
        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                EMConversation conversation = ChatDataLoadHelper.getInstance().getEMConversation(toHXName, chatType);

                if (conversation != null) {
                    int pageCount = 30;  //每页只查询30条
                    long timeStamp = 0;  //第一次进入查询最近的时间，第二次及以后timeStamp需要指定为最后一条消息的时间戳
                    int total = 0;
                    while (true) {
                        List<EMMessage> messages = conversation.searchMsgFromDB(EMMessage.Type.IMAGE, timeStamp, pageCount, null, EMConversation.EMSearchDirection.DOWN);
                        if (messages != null && messages.size() > 0) {
                            if(total > 300) {
                                setPicsNumber(total);
                                break;
                            } else {
                                total += messages.size();
                                timeStamp = messages.get(messages.size() - 1).getMsgTime();
                            }
                        } else {
                            setPicsNumber(total);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * True when toHXName is in disabledList; the switch then shows its on image.
     */
    private boolean listContainIt = false;
    /**
     * A null disabledList, as before the background load ends, counts as not disabled.
     */
    private void refreshSwitchState(){
        if(chatConversationModel.isGroup()){
            listContainIt = disabledList == null ?  false : disabledList.contains(toHXName);
        }else{
            listContainIt = disabledList == null ?  false : disabledList.contains(toHXName);
        }

        if(listContainIt){
            switchMessageNotify.setImageResource(R.drawable.btn_switch_on);
        }else{
            switchMessageNotify.setImageResource(R.drawable.btn_switch_off);
        }
    }

    /**
     * Called from the background counter. It stores the value at once for the picture-grid intent,
     * then sets the text on the UI thread unless the view is gone or the activity is finishing. A
     * negative value clears the text.
     */
    public void setPicsNumber(final int result) {
        picsNumber = result;
        SolteFenApplication.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if(tvPics != null && !ChatManageActivity.this.isFinishing()) {
                    if(result >= 0) {
                        tvPics.setText(Global.getString(R.string.chat_manage_msg_pics_num, result));
                    } else {
                        tvPics.setText("");
                    }
                }
            }
        });
    }

    /**
     * true adds toHXName to disabledList and false removes it. Storage is written only when the
     * list actually changes, and nothing happens while the list is null.
     */
    public void setNotifySetting(boolean flag){
        if(disabledList != null) {
            if(flag) {
                if(!disabledList.contains(toHXName)) {
                    disabledList.add(toHXName);
                    saveSetting();
                }
            } else {
                if(disabledList.contains(toHXName)) {
                    disabledList.remove(toHXName);
                    saveSetting();
                }
            }
            refreshSwitchState();
        }
    }

    /**
     * Writes the whole list on a background thread, to the group setting or the id setting,
     * matching where refreshData read it from.
     */
    public void saveSetting(){
        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if(chatConversationModel.isGroup()){
                    ChatSDKHelper.getInstance().getModel().setDisabledGroups(disabledList);
                }else{
                    ChatSDKHelper.getInstance().getModel().setDisabledIds(disabledList);
                }
            }
        });
    }

    public void addMemberControl(){

    }

    /**
     * For a group, shows the cached members at once. With isNeedLoad it also reloads them, showing
     * the progress dialog only when there was no cache; success hides it. For a one-to-one chat,
     * appends the chat partner as a member. Every call ends by reloading disabledList and calling
     * initView, so each refresh also restarts the image count.
     */
    public void refreshData(boolean isNeedLoad){
        if(chatConversationModel.isGroup()){
            ChatConversationModel model = chatConversationModel;
            List<GroupMember> cacheList = model.getChatMembers(false);

            if(cacheList != null){
                success(cacheList);
            }

            if(isNeedLoad) {
                if(cacheList == null){
                    showDataLoadProgressDialog();
                }
                loadMembersFromDB();
            }
        }else{
            User tmpUser = chatConversationModel.chatMember;
            membersList.add(new GroupMember(tmpUser.im_username, tmpUser, false));

            addMemberControl();

            chatMembersAdapter.notifyDataSetChanged();
        }

        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if(chatConversationModel.isGroup()){
                    // Group chats and one-to-one chats keep separate disabled lists.
                    disabledList = ChatSDKHelper.getInstance().getModel().getDisabledGroups();
                }else{
                    disabledList = ChatSDKHelper.getInstance().getModel().getDisabledIds();
                }

                SolteFenApplication.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        initView();
                    }
                });
            }
        });
    }

    /**
     * Shows the bulletin row only when the group model has a bulletin. The live label appears for
     * a bulletin that needs playing and the arrow for an ordinary one; if neither applies, both
     * keep their layout visibility.
     */
    public void refreshBulletin(){
        GroupModel tmpBulletin = (chatConversationModel != null ? chatConversationModel.getGroupModel() : null);
        if(tmpBulletin != null && tmpBulletin.hasBulletin()){
            if(chatConversationModel.isNeedPlayBulletin()){
                bulletinLiveTV.setVisibility(View.VISIBLE);
                bulletinArror.setVisibility(View.GONE);
            }else if(chatConversationModel.isUnSpecialBulletin()){
                bulletinLiveTV.setVisibility(View.GONE);
                bulletinArror.setVisibility(View.VISIBLE);
            }

            bulletinTimeTV.setText(DateHelper.getHMSFromDate(tmpBulletin.bulletinUpdated_at, false, false));
            bulletinContentTV.setText(Global.getString(R.string.group_bulletin,
                    chatConversationModel.getBulletinTitle()));
            ImageLoaderHelper.getInstance().show(chatConversationModel.getBulletinIcon(), bulletinIconIV);
            bulletinRoot.setVisibility(View.VISIBLE);

            // A playable bulletin opens the group chat with auto_play and closes this screen;
            // otherwise the bulletin's URI is opened. Either way it is marked read in the
            // background and a RefreshChatListEvent is posted.
            bulletinRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(chatConversationModel != null){
                        GroupModel bulletin = chatConversationModel.getGroupModel();
                        if(bulletin != null && bulletin.isNeedPlayBulletin()){
                            Intent intent = ChatActivity.getChatActivity(ChatManageActivity.this, EMConversation.EMConversationType.GroupChat
                                    , bulletin.easemob_id, true);
                            intent.putExtra("auto_play", true);
                            startActivity(intent);
                            finish();
                        }else{
                            CircleSwitchUriHelper.switchToUri(ChatManageActivity.this, chatConversationModel.getBulletinUri(), null);
                        }
                        BackTaskEngine.getInstance().submit(new Runnable() {
                            @Override
                            public void run() {
                                chatConversationModel.setBulletinReaded();
                                EventBus.getDefault().post(new RefreshChatListEvent());
                            }
                        });
                    }
                }
            });
        }else{
            bulletinRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Both member managers load synchronously for toHXName before getChatMembers(true) reads the
     * members, and the list is then shown through success on the UI thread. Skipped when finishing
     * or when the model has no group id.
     */
    public void loadMembersFromDB(){
        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if(isFinishing()) return;

                if(chatConversationModel != null
                        && chatConversationModel.chatGroup != null
                        && chatConversationModel.chatGroup.getGroupId() != null
                        && chatConversationModel.isGroup()){
                    GroupMemberUpdateManager.getInstance().syncLoadAllData(true, toHXName);
                    GroupMemberManager.getInstance().syncLoadAllData(true, toHXName);
                    final List<GroupMember> cacheList = chatConversationModel.getChatMembers(true);
                    SolteFenApplication.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            success(cacheList);
                        }
                    });
                }
            }
        });
    }

    /**
     * A null list changes nothing. Otherwise membersList is refilled in place, the count label
     * uses the new size, the adapter redraws and the progress dialog from refreshData closes.
     */
    public void success(List<GroupMember> list){
        if(list != null && membersList != null){
            membersList.clear();
            membersList.addAll(list);

            membersMoreInfoTV.setText(Global.getString(R.string.chat_manager_user_more_info, membersList.size()));

            chatMembersAdapter.notifyDataSetChanged();
            hideProgressDialog();
        }
    }

    /**
     * Collects the user of each real member, skipping entries with no user and the AddMember and
     * DeleteMember entries; for example, [alice, AddMember, bob] yields [alice, bob].
     */
    public ArrayList<User> getMembers(){
        ArrayList<User> tmpResult = new ArrayList<>();
        for(int i = 0; i < membersList.size(); i++){
            GroupMember m = membersList.get(i);
            if(m.user != null
                    && m.memberType != GroupMember.ChatMemberType.AddMember
                    && m.memberType != GroupMember.ChatMemberType.DeleteMember)
                tmpResult.add(m.user);
        }
        return tmpResult;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.layoutMessageNotify, R.id.layoutReport, R.id.tvExit, R.id.layoutPics})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.layoutMessageNotify:
                // Goes through the switch's own listener, so tapping the row and tapping the
                // switch toggle the same way.
                switchMessageNotify.performClick();
                break;
            case R.id.layoutReport:
                // Reporting works only for group chats; for other types the tap does nothing.
                if(chatType == EMConversation.EMConversationType.GroupChat) {
                    Intent i = new Intent(this, ReportActivity.class);
                    i.putExtra("reportId", toHXName);
                    i.putExtra("isReportUser", false);
                    startActivity(i);
                }
                break;
            case R.id.tvExit:
                if(chatConversationModel.isGroup()) {
                    SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDataLoadProgressDialog();
                            // Uses the SDK conversation id, or toHXName when the model has no
                            // conversation.
                            String conversationId = chatConversationModel.mEMConversation != null
                                    ? chatConversationModel.mEMConversation.conversationId() : toHXName;
                            BigCircleServerFactory.exitGroup(conversationId, exitCallback);
                        }
                    });
                    dialog.setConfirmDismissDialog(true);
                    dialog.setCancelDismissDialog(true);
                    dialog.setDefMsgContent(Global.getString(R.string.group_manage_exit_dialog));
                    dialog.setTitle(Global.getString(R.string.group_manage_exit));
                    dialog.setConfirmContent(Global.getString(R.string.group_manage_exit_ok));
                    dialog.setCancelContent(Global.getString(R.string.group_manage_exit_cancel));
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
            case R.id.layoutPics:
                startActivity(new Intent(this, ChatPicturesGridActivity.class)
                        .putExtra("hxName", toHXName)
                        .putExtra("total", picsNumber)
                        .putExtra("chatType", chatType));
                break;
            default:
                break;
        }
    }

    /**
     * On success, deletes the group locally on the background engine, posts a ChatEvent with state
     * 2 and this id (which onEvent also handles by finishing), then closes the screen. On failure,
     * shows a toast and hides the dialog, leaving the screen open.
     */
    DataCallback<Response> exitCallback = new DataCallback<Response>() {
        @Override
        public void dataLoadSuccess(Response response, Object... obj) {
            NormalEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    GroupManager.getInstance().deleteGroupOnThread(toHXName);
                    ChatEvent event = new ChatEvent(2);
                    event.id = toHXName;
                    EventBus.getDefault().post(event);
                    hideProgressDialog();
                    ChatManageActivity.this.finish();
                }
            });
        }

        @Override
        public void dataLoadFail(Object... obj) {
            ViewHelper.showToast(R.string.group_manage_exit_failed);
            hideProgressDialog();
        }
    };

    /**
     * Delivered on the main thread. An event counts only in a group chat and only when its id
     * equals toHXName: states 0 and 1 reload the members, and states 2 and 3 close the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatEvent event){
        switch (event.state){
            case 0:
            case 1:
                if(chatType == EMConversation.EMConversationType.GroupChat){
                    if(toHXName != null && toHXName.equals(event.id))
                        loadMembersFromDB();
                }
                break;
            case 2:
            case 3:
                if(chatType == EMConversation.EMConversationType.GroupChat){
                    if(toHXName != null && toHXName.equals(event.id))
                        finish();
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.chat_manage_user_more_infoBtn)
    void toMemgersList(){
        // Posted as a sticky event before the start, so EventBus still holds the member list when
        // ChatMembersActivity is created.
        EventBus.getDefault().postSticky(new ChatMembersListEvent(chatMembersAdapter.getData()));
        Intent intent = new Intent(this, ChatMembersActivity.class);
        startActivity(intent);
    }
}
