/*
 * Feeds a ListView with the supported messages of one chat conversation, each drawn as a chat row
 * chosen by message type and direction. Refresh requests go through a Handler, which rebuilds the
 * messages array from the conversation, filters unsupported types and calls notifyDataSetChanged.
 * Select-last and seek requests are queued behind a refresh so they act on the new data. A custom
 * row provider, when set, takes precedence in both type mapping and row creation, with its types
 * numbered after the ten built-in ones.
 */
package com.hyphenate.chatbase.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.helper.ChatMsgTypeHelper;
import com.hyphenate.chat.helper.LoadImageTask;
import com.hyphenate.chatbase.model.ChatConversationModel;
import com.hyphenate.chatbase.widget.EaseChatMessageList;
import com.hyphenate.chatbase.widget.chatrow.EaseChatRow;
import com.hyphenate.chatbase.widget.chatrow.EaseChatRowImage;
import com.hyphenate.chatbase.widget.chatrow.EaseChatRowLink;
import com.hyphenate.chatbase.widget.chatrow.EaseChatRowText;
import com.hyphenate.chatbase.widget.chatrow.EaseChatRowVoice;
import com.hyphenate.chatbase.widget.chatrow.EaseCustomChatRowProvider;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.GroupMember;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * message adapter
 */
public class EaseMessageAdapter extends BaseAdapter {

    private final static String TAG = "msg";

    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
    private static final int HANDLER_MESSAGE_SEEK_TO = 2;
    
    /**
     * Built-in view types 0 to 9; MESSAGE_TYPE_COUNT is both their count and the first number
     * given to custom rows.
     */
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    private static final int MESSAGE_TYPE_SENT_TXT = 1;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 3;
    private static final int MESSAGE_TYPE_SENT_VOICE = 4;
    private static final int MESSAGE_TYPE_RECV_VOICE = 5;
    private static final int MESSAGE_TYPE_SENT_LOCATION = 6;
    private static final int MESSAGE_TYPE_RECV_LOCATION = 7;
    private static final int MESSAGE_TYPE_SENT_LINK = 8;
    private static final int MESSAGE_TYPE_RECV_LINK = 9;
    private static final int MESSAGE_TYPE_COUNT = 10;

    private Context context;

    public ListView listView;
    protected EMConversation.EMConversationType chatType;
    /**
     * Null until the first refresh runs, so getCount reports 0 before then.
     */
    public EMMessage[] messages = null;
    public ChatConversationModel chatConversationModel;
    public EMConversation conversation;

    /**
     * Keyed by each member's easemob_username and filled by putMembers.
     */
    public ConcurrentHashMap<String, GroupMember> conversationMembersCache = new ConcurrentHashMap<>();

    private String toChatUsername;
    private EaseChatMessageList.MessageListItemClickListener itemClickListener;
    private EaseCustomChatRowProvider customRowProvider;

    private boolean showUserNick;
    private boolean showAvatar;
    private Drawable myBubbleBg;
    private Drawable otherBuddleBg;

    /**
     * Setting LoadImageTask's static size here changes it for every user of that class. The true
     * flag asks the SDK to create the conversation if it does not exist yet.
     */
    public EaseMessageAdapter(Context context, ChatConversationModel chatConversationModel, String username, EMConversation.EMConversationType chatType, ListView listView) {
        this.context = context;
        this.chatConversationModel = chatConversationModel;
        this.chatType = chatType;
        this.listView = listView;

        LoadImageTask.IMAGE_WIDTH = DeviceUtils.dpToPx(200);
        LoadImageTask.IMAGE_HEIGHT = DeviceUtils.dpToPx(240);
        toChatUsername = username;
        conversation = EMClient.getInstance().chatManager().getConversation(username, chatType, true);
    }

    /**
     * Coalesces calls: a refresh already waiting in the queue is not duplicated.
     */
    public void refresh() {
    	if(handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST))
    	    return;
        Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
        handler.sendMessage(msg);
    }
    
    /**
     * Both are posted with the same delay in this order, so the refresh runs first and the
     * selection sees the rebuilt array.
     */
    public void refreshSelectLast() {
        handler.removeMessages(HANDLER_MESSAGE_REFRESH_LIST);
        handler.removeMessages(HANDLER_MESSAGE_SELECT_LAST);
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_REFRESH_LIST, 100);
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_SELECT_LAST, 100);
    }
    
    /**
     * Unlike refresh, this always queues a refresh, and the seek that follows it is handled after
     * the list is rebuilt.
     */
    public void refreshSeekTo(int position) {
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
        Message msg = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
        msg.arg1 = position;
        handler.sendMessage(msg);
    }

    /**
     * Built in a field initializer without a Looper argument, so it binds to the looper of the
     * thread constructing the adapter, and that thread must have one.
     */
    Handler handler = new Handler() {
        // After a removal the index steps back so the element that shifted into slot i is tested
        // too; with unsupported messages at 2 and 3, removing 2 moves the old 3 into slot 2, which
        // is checked next.
        private void refreshList() {
            // 过滤掉不支持的消息类型
            List<EMMessage> tmpList = conversation.getAllMessages();
            for(int i=0;i<tmpList.size();i++){
                EMMessage message = tmpList.get(i);
                if( !ChatMsgTypeHelper.isSupporttedMessage(message) ){
                    tmpList.remove(message);
                    i--;
                }
            }
            messages = tmpList.toArray(new EMMessage[tmpList.size()]);

            notifyDataSetChanged();
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
            case HANDLER_MESSAGE_REFRESH_LIST:
                refreshList();
                break;
            case HANDLER_MESSAGE_SELECT_LAST:
                // Relies on the refresh queued ahead of it having set messages.
                if (messages.length > 0) {
                    listView.setSelection(messages.length - 1);
                }
                break;
            case HANDLER_MESSAGE_SEEK_TO:
                int position = message.arg1;
                // Positions beyond the rebuilt list are ignored.
                if( position < getCount())
                    listView.setSelection(position);
                break;
            default:
                break;
            }
        }
    };
 
    @Override
    public EMMessage getItem(int position) {
        // An out-of-range position or a null array gives null, which getItemViewType maps to -1.
        if (messages != null && position < messages.length) {
            return messages[position];
        }
        return null;
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
 
    @Override
    public int getCount() {
        return messages == null ? 0 : messages.length;
    }

    @Override
    public int getViewTypeCount() {
        // E.g. a provider with 2 custom types gives 12 view types.
        return customRowProvider != null && customRowProvider.getCustomChatRowTypeCount() > 0 ? customRowProvider
                .getCustomChatRowTypeCount() + MESSAGE_TYPE_COUNT : MESSAGE_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        //返回具体的item view type（决定了item用哪个模板展示的）
        EMMessage message = getItem(position);
        // -1 is ListView's ignore type, so such rows are not recycled.
        if (message == null) {
            return -1;
        }
        
        // Provider types start at 1: custom type 1 becomes 10 and type 2 becomes 11, staying below
        // getViewTypeCount.
        if (customRowProvider != null && customRowProvider.getCustomChatRowType(message) > 0) {
            return customRowProvider.getCustomChatRowType(message) + MESSAGE_TYPE_COUNT - 1;
        }

        if (message.getType() == EMMessage.Type.TXT) {
            if( ChatMsgTypeHelper.isLinkContentMsg(message) ) {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    return MESSAGE_TYPE_RECV_LINK;
                } else {
                    return MESSAGE_TYPE_SENT_LINK;
                }
            }else {
                return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
            }
        }
        if (message.getType() == EMMessage.Type.IMAGE) {
            return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;

        }
        if (message.getType() == EMMessage.Type.LOCATION) {
            return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_LOCATION : MESSAGE_TYPE_SENT_LOCATION;
        }
        if( message.getType() == EMMessage.Type.VOICE ){
            return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;
        }

        return -1;// invalid
    }

    /**
     * The provider's row wins when it returns one; otherwise the row class follows the message
     * type, splitting link text from plain text as getItemViewType does.
     */
    protected EaseChatRow createChatRow(Context context, EMMessage message, int position) {
        EaseChatRow chatRow = null;
        if (customRowProvider != null && customRowProvider.getCustomChatRow(message, position, this) != null) {
            chatRow = customRowProvider.getCustomChatRow(message, position, this);
        } else {
            switch (message.getType()) {
            case IMAGE:
                chatRow = new EaseChatRowImage(context, message, position, this);
                break;
            case TXT:
                if( ChatMsgTypeHelper.isLinkContentMsg(message) ) {
                    chatRow = new EaseChatRowLink(context, message, position, this);
                }else{
                    chatRow = new EaseChatRowText(context, message, position, this);
                }
                break;
            case VOICE:
                chatRow = new EaseChatRowVoice(context, message, position, this);
                break;
            }
        }
        return chatRow;
    }
 
    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        //返回给定位置的View，ListView通过此方法填充整个列表
        if (convertView == null) {
            convertView = createChatRow(context, message, position);
        }
        ((EaseChatRow) convertView).setUpView(message, position, itemClickListener);

        // Runs each time a message is bound, including when scrolling back, so the listener can
        // see repeat calls for one message.
        if( itemClickListener != null )
            itemClickListener.onTargetRead(message);
        return convertView;
    }

    /**
     * These setters only store values; nothing is redrawn until the next notifyDataSetChanged.
     */
    public void setShowUserNick(boolean showUserNick){
        this.showUserNick = showUserNick;
    }
    
    public void setShowAvatar(boolean showAvatar){
        this.showAvatar = showAvatar;
    }
 
    public void setMyBubbleBg(Drawable myBubbleBg){
        this.myBubbleBg = myBubbleBg;
    }
    
    public void setOtherBuddleBg(Drawable otherBuddleBg){
        this.otherBuddleBg = otherBuddleBg;
    }
    
    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener listener){
        itemClickListener = listener;
    }
    
    public EaseChatMessageList.MessageListItemClickListener getItemClickListener(){
        return itemClickListener;
    }
    
    /**
     * 自定义chat row
     * 
     * @param rowProvider
     */
    public void setCustomChatRowProvider(EaseCustomChatRowProvider rowProvider) {
        customRowProvider = rowProvider;
    }
    
    
    public boolean isShowUserNick(){
        return showUserNick;
    }
    
    public boolean isShowAvatar(){
        return showAvatar;
    }
    
    public Drawable getMyBubbleBg(){
        return myBubbleBg;
    }
    
    public Drawable getOtherBuddleBg(){
        return otherBuddleBg;
    }

    public void putMembers(List<GroupMember> members){
        // Null or empty input returns without redrawing; otherwise entries with the same username
        // are replaced and the list is redrawn.
        if(members == null || members.size() == 0 ) return;

        for(GroupMember member : members){
            conversationMembersCache.put(member.easemob_username, member);
        }
        notifyDataSetChanged();
    }
}
