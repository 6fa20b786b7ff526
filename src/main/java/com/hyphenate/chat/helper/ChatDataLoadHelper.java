/*
 * Keeps the sorted, cached list of conversation models for the chat list. Blacklist, contact,
 * group, conversation and group-member updates all call loadConversationsWithRecentChat. It runs
 * on a background executor, builds a model per conversation, folds strangers into one aggregate
 * item and sorts by latest activity, newest first. It then stores the list under dataLock and
 * hands it to each registered callback. loadConversationModel reads that cache first and falls
 * back to building a single model from the SDK.
 */
package com.hyphenate.chat.helper;

import android.text.TextUtils;
import android.util.Pair;

import com.hyphenate.EMConversationListener;
import com.hyphenate.chat.ChatSDKHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.ui.groupmanage.GroupMemberUpdateManager;
import com.hyphenate.chatbase.domain.EaseUser;
import com.hyphenate.chatbase.model.ChatConversationItemModel;
import com.hyphenate.chatbase.model.ChatConversationModel;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.models.GroupMemberUpdateResult;
import com.seltanex.soltefen.models.eventbus.ChatEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import velvenor.freedom.os.executor.NormalEngine;

import org.greenrobot.eventbus.EventBus;

public class ChatDataLoadHelper {
	
	private static ChatDataLoadHelper mInstance;
	/**
	 * The constructor registers this object with the SDK helpers, so the singleton keeps those
	 * registrations to a single set.
	 */
	public static synchronized ChatDataLoadHelper getInstance(){
		if( mInstance == null )
			mInstance = new ChatDataLoadHelper();
		return mInstance;
	}
	
	protected List<ChatConversationModel> conversationsCache;
	/**
	 * Set while a reload runs; a reload that starts meanwhile returns at once, so the update that
	 * triggered it is dropped, not queued.
	 */
	protected AtomicBoolean isLoading = new AtomicBoolean();
	/**
	 * Guards reads and writes of conversationsCache between the background reload and
	 * loadConversationModel.
	 */
	protected Object dataLock = new Object();
	public final ChatSDKHelper.DataSyncListener blackCallback = new ChatSDKHelper.DataSyncListener() {

		@Override
		public void onSyncComplete(boolean success) {
			loadConversationsWithRecentChat();
		}
	};

	public final ChatSDKHelper.DataSyncListener groupCallback = new ChatSDKHelper.DataSyncListener() {

		@Override
		public void onSyncComplete(boolean success) {
			loadConversationsWithRecentChat();
		}
	};
	
	public final ChatSDKHelper.DataSyncListener contactCallback = new ChatSDKHelper.DataSyncListener() {

		@Override
		public void onSyncComplete(boolean success) {
			loadConversationsWithRecentChat();
		}
	};
	
	public final EMConversationListener conversationListener = new EMConversationListener (){

		@Override
		public void onCoversationUpdate() {
			loadConversationsWithRecentChat();
		}

		@Override
		public void onConversationRead(String from, String to) {
			// Read receipts change the unread counts shown in the list.
			loadConversationsWithRecentChat();
		}
		
	};

	public final DataCallback<GroupMemberUpdateResult> groupMembersCallback = new DataCallback<GroupMemberUpdateResult>() {
		@Override
		public void dataLoadSuccess(GroupMemberUpdateResult groupMember, Object... viewHoldersInfo) {
			loadConversationsWithRecentChat();
		}

		// A failed member update leaves the list as it is.
		@Override
		public void dataLoadFail(Object... viewHoldersInfo) {

		}
	};

	public List<DataCallback<List<ChatConversationModel>>> dataLoadCallbackList;
	
	/**
	 * The class never removes these registrations, so the instance keeps receiving sync and
	 * conversation events for as long as it exists.
	 */
	public ChatDataLoadHelper(){
		dataLoadCallbackList = new ArrayList<DataCallback<List<ChatConversationModel>>>();
		ChatSDKHelper.getInstance().addSyncBlackListListener(blackCallback);
		ChatSDKHelper.getInstance().addSyncContactListener(contactCallback);
		ChatSDKHelper.getInstance().addSyncGroupListener(groupCallback);
		ChatSDKHelper.getInstance().addConversationListener(conversationListener);
		GroupMemberUpdateManager.getInstance().registerCallback(groupMembersCallback);
	}
	
	/**
	 * Null and already-registered callbacks are ignored, so each callback is notified once per
	 * reload.
	 */
	public void registerDataLoadallback(DataCallback<List<ChatConversationModel>> cb){
		if( cb != null ){
			synchronized (dataLoadCallbackList) {
				if(!dataLoadCallbackList.contains(cb))	dataLoadCallbackList.add(cb);
			}
		}
	}
	
	public void unregisterDataLoadallback(DataCallback<List<ChatConversationModel>> cb){
		if( cb != null ){
			synchronized (dataLoadCallbackList) {
				if(dataLoadCallbackList.contains(cb))	dataLoadCallbackList.remove(cb);
			}
		}
	}
	
	/*
	 * 加载当前所有会话数据
	 */
	public void loadConversationsWithRecentChat() {
			// All loading runs on the NormalEngine thread, and callbacks are invoked on that same
			// thread.
			NormalEngine.getInstance().submit(new Runnable() {
				public void run() {
					// get all conversations
					if(isLoading.get() ) {
						return;
					}
					isLoading.set(true);
					try {

					//This two statement helps constructing synchronize the current contact list from the server is valid. And the chat list UI will adjust it later.
					ChatSDKHelper.getInstance().syncFetchBlackListFromServer(false, null);
					ChatSDKHelper.getInstance().syncFetchContactsFromServer(false, null);
					
					Map<String, EMConversation> conversations = null;
					
					// If the client or chat manager is unavailable, an empty map is used and
					// callbacks receive an empty list.
					if(EMClient.getInstance() != null && EMClient.getInstance().chatManager() != null) {
						conversations = EMClient.getInstance().chatManager().getAllConversations();
					}
					else{
						conversations = new HashMap<String, EMConversation>();
					}

					Map<String, EaseUser> contactUserList = ChatSDKHelper.getInstance().getContactList();

					List<Pair<Long, ChatConversationModel>> sortList = new ArrayList<Pair<Long, ChatConversationModel>>();
					ChatConversationItemModel strangers = new ChatConversationItemModel();
					
					// Holds the SDK's map while iterating it.
					synchronized (conversations) {
						Iterator<EMConversation> ite = conversations.values().iterator();
						while(ite.hasNext()) {
							EMConversation con = ite.next();
							// Empty conversations are marked read; empty one-to-one chats are
							// dropped, but empty group chats still get a model so the group stays
							// listed.
							if( con.getAllMessages().size() == 0 ){
								con.markAllMessagesAsRead();
								
								if(!con.isGroup()){
									continue;
								}
							}
								
							// Any exception while building a model skips just that conversation.
							try{
								ChatConversationModel conversation = new ChatConversationModel(con);
								conversation.initModelAfterConstruct(contactUserList);
								conversation.updateGroupBulletin();
								conversation.checkLastMsg();
								
								if( conversation.isValidForServer() ){
									// Activity time is the largest of the draft time (when a draft
									// exists and its time is above 0), the last message time and
									// the bulletin update time, e.g. draft 100, message 250,
									// bulletin 180 gives 250.
									long lastChatAt = 0;
									long lastActiveTime = 0;
									
									if( conversation.hasDraft() ){//有草稿
										if( conversation.getDraftAtFromEXT() > 0 )
											lastActiveTime = conversation.getDraftAtFromEXT();
									}
										
									//最后聊天记录比较
									EMMessage lastMsg = con.getLastMessage();
									if( lastMsg != null )
										lastChatAt = lastMsg.getMsgTime();

									lastActiveTime = Math.max(lastActiveTime, lastChatAt);
									
									//更新时间比较
									Date update = conversation.getBulletinUpdate();
									if( update != null )
										lastActiveTime = Math.max(update.getTime(), lastActiveTime);//更新时间和草稿时间，总有更大的

									// Strangers are not sorted individually; the aggregate item
									// collects them and is later sorted by its own lastMsgAt.
									if( conversation.isStranger )
										strangers.addStrangerItem(lastActiveTime, conversation);
									else
										sortList.add(new Pair<Long, ChatConversationModel>(lastActiveTime, conversation));
								}
							}catch(Exception ex){
							}
						}
					}
						
					// The aggregate item is listed only when it holds at least one stranger.
					if( strangers.getStrangersCount() > 0 )
						sortList.add(new Pair<Long, ChatConversationModel>(strangers.lastMsgAt, strangers));

					try{
						sortConversationByLastChatTime(sortList);
					} catch (Exception e) {
						e.printStackTrace();
					}

					List<ChatConversationModel> list = new ArrayList<ChatConversationModel>();
					for( Pair<Long, ChatConversationModel> cm : sortList ){
						list.add(cm.second);
					}

					synchronized(dataLock) {
						conversationsCache = list;
					}
					} finally {
					isLoading.set(false);
					}

					if( dataLoadCallbackList != null ) {
						// Callbacks run while holding the list's lock, so register and unregister
						// calls from other threads wait until all callbacks have returned.
						synchronized (dataLoadCallbackList) {
							for (DataCallback<List<ChatConversationModel>> callback : dataLoadCallbackList) {
								callback.dataLoadSuccess(conversationsCache);
							}
						}
					}
				}
			});
	}

	public ChatConversationModel loadConversationModel(final String huanxinMomentName, final EMConversation.EMConversationType emConvType){
		// An empty name throws IllegalArgumentException before any lookup.
		if(TextUtils.isEmpty(huanxinMomentName))
			throw new IllegalArgumentException();

		try{
			synchronized(dataLock){
				if(conversationsCache != null){
					for(int i = 0; i < conversationsCache.size(); i++){
						ChatConversationModel cm = conversationsCache.get(i);
						if(cm instanceof ChatConversationItemModel){
							List<ChatConversationModel> innerlist = ((ChatConversationItemModel) cm).list;
							if(innerlist == null || innerlist.size() <= 0)
								continue;
							else{
								for(ChatConversationModel chatConversationModel:innerlist){
									// Matching is case-insensitive on the conversation id and also
									// searches inside aggregate stranger items.
									if(huanxinMomentName.equalsIgnoreCase(chatConversationModel.mEMConversation.conversationId())){
										return chatConversationModel;
									}
								}
							}
						}else{
							if(huanxinMomentName.equalsIgnoreCase(cm.mEMConversation.conversationId()))
								return cm;
						}
					}
				}
			}
		}catch(Exception ex){
		}

		ChatConversationModel conversation = null;
		// On a cache miss the conversation is fetched or created through the SDK, built without a
		// contact list, and null is returned when it is not valid for the server or construction
		// fails.
		EMConversation con = getEMConversation(huanxinMomentName, emConvType);
		if(con != null)
			try{
				conversation = new ChatConversationModel(con);

				conversation.initModelAfterConstruct(null);
				
				if( !conversation.isValidForServer() ){
					conversation = null;
				}
			}catch(Exception ex){
			}

		return conversation;
	}

	public EMConversation getEMConversation(String toChatUsername, EMConversation.EMConversationType emConvType){
		// The final true asks the SDK to create the conversation when none exists.
		return EMClient.getInstance().chatManager().getConversation(toChatUsername, emConvType, true);
	}

	/**
	 * 组装显示model
	 */
	public ChatConversationModel getChatConversationModelByMsg(EMMessage message){
		ChatConversationModel chatItemModel = null;

		// One-to-one chats are keyed by the sender, group chats by the recipient group id; any
		// other chat type returns null.
		if( message.getChatType() == EMMessage.ChatType.Chat ){
			String toChatUsername = message.getFrom();
			chatItemModel = loadConversationModel(toChatUsername, EMConversation.EMConversationType.Chat);
		}else if( message.getChatType() == EMMessage.ChatType.GroupChat ){
			String roomId = message.getTo();
			chatItemModel = loadConversationModel(roomId, EMConversation.EMConversationType.GroupChat);
		}

		return chatItemModel;
	}
	
	/**
	 * Starts a member reload, then on the background executor builds the group's model (the result
	 * is discarded) and refreshes the whole list.
	 */
	public void asyncLoadGroupFromServer(final String hxGroupId){
		GroupMemberUpdateManager.getInstance().asyncLoadAllData(true, hxGroupId);
		NormalEngine.getInstance().submit(new Runnable() {
			@Override
			public void run() {
				loadConversationModel(hxGroupId, EMConversation.EMConversationType.GroupChat);
				loadConversationsWithRecentChat();
			}
		});
	}



	private void sortConversationByLastChatTime(List<Pair<Long, ChatConversationModel>> conversationList) {
		Collections.sort(conversationList, new Comparator<Pair<Long, ChatConversationModel>>() {
			@Override
			public int compare(final Pair<Long, ChatConversationModel> con1, final Pair<Long, ChatConversationModel> con2) {

				// Sorts by time in descending order, e.g. 5, 9, 7 becomes 9, 7, 5; equal times
				// return 0, so Collections.sort keeps their earlier order.
				if(con1.first.equals(con2.first)){
					return 0;
				}else if(con2.first > con1.first){
					return 1;
				}else {
					return -1;
				}
			}

		});
	}
	
	/**
	 * Does nothing for a null model or conversation; otherwise it stamps the update time, clears
	 * the mention flag, marks the SDK conversation read and posts a ChatEvent.
	 */
	public void markAllMessagesAsRead(ChatConversationModel model) {
		if( model == null || model.mEMConversation == null )
			return;
		model.setLastUpdateAtFromEXT(System.currentTimeMillis());
		model.setBeAtFromEXT(false);
		model.mEMConversation.markAllMessagesAsRead();
		EventBus.getDefault().post(new ChatEvent(8));
	}

}
