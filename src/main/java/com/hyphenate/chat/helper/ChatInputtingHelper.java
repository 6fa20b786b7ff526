/*
 * Tracks typing state per sender from incoming typing-indicator messages. For each sender name
 * only the newest state is kept in a concurrent map. Each update that is no older than the stored
 * one is pushed to all listeners. Adding a listener for a sender immediately delivers that
 * sender's stored state, so a newly shown screen can reflect it without waiting for the next
 * message.
 */
package com.hyphenate.chat.helper;

import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;

import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class ChatInputtingHelper {

    private static ChatInputtingHelper sInstance;
    public static synchronized ChatInputtingHelper getInstance(){
        if( sInstance == null )
            sInstance = new ChatInputtingHelper();
        return sInstance;
    }

    public static final long MSG_SEND_PERIOD = 5000;//发消息间隔
    public static final long MSG_VALID_PERIOD = 8000;//消息有效期

    public static class InputtingMsg{
        public long msgTime;
        public String hxName;
        public boolean inputting;

        public InputtingMsg(long msgTime, String hxName, boolean inputting) {
            this.msgTime = msgTime;
            this.hxName = hxName;
            this.inputting = inputting;
        }
    }
    public interface ChatInputtingListener{
        void someBodyInputing(InputtingMsg inputtingMsg);
    }

    private ConcurrentMap<String, InputtingMsg> inputtingMsgs;
    public Vector<ChatInputtingListener> listeners;

    public ChatInputtingHelper(){
        inputtingMsgs = new ConcurrentHashMap<>();
        listeners = new Vector<>();
    }

    /**
     * Non-typing messages and messages without a sender are ignored; a missing TYPE_INPUTTING
     * attribute counts as typing.
     */
    public void processEMMessage(EMMessage msg){
        if(!ChatMsgTypeHelper.isInputtingMsg(msg))
            return;
        String hxName = msg.getFrom();
        final long msgTime = msg.getMsgTime();
        final boolean inputting = msg.getBooleanAttribute("TYPE_INPUTTING", true);
        if(TextUtils.isEmpty(hxName))
            return;
        saveInputtingMsgAndNotify(hxName, msgTime, inputting);
    }

    private void saveInputtingMsgAndNotify(String hxName, long msgTime, boolean inputting){
        if(TextUtils.isEmpty(hxName))
            return;
        final InputtingMsg oldInputtingMsg = inputtingMsgs.get(hxName);
        // Older messages are dropped: with a stored time of 1000, an incoming 900 is ignored,
        // while another 1000 replaces it and notifies.
        if(oldInputtingMsg == null || msgTime >= oldInputtingMsg.msgTime){
            final InputtingMsg newIputtingMsg = new InputtingMsg(msgTime, hxName, inputting);
            inputtingMsgs.put(hxName, newIputtingMsg);
            // Iterating over an array snapshot lets listeners be added or removed during
            // notification without disturbing this loop.
            for(ChatInputtingListener listener: listeners.toArray(new ChatInputtingListener[0])) {
                listener.someBodyInputing(newIputtingMsg);
            }
        }
    }

    public InputtingMsg getInputtingMsgByHxName(String hxName){
        return inputtingMsgs.get(hxName);
    }

    /**
     * Removing the stored state does not notify listeners.
     */
    public void clearInputtingMsgByHxName(String hxName){
        inputtingMsgs.remove(hxName);
    }

    /**
     * Listeners are shared by all senders, so each one receives every sender's updates and must
     * filter by hxName itself; hxName only selects which stored state is replayed.
     */
    public void addInputtingListener(String hxName, ChatInputtingListener listener) {
        if(!listeners.contains(listener)) {
            listeners.add(listener);
        }
        final InputtingMsg storedInputtingMsg = inputtingMsgs.get(hxName);
        if(storedInputtingMsg != null){
            listener.someBodyInputing(storedInputtingMsg);
        }
    }

    public void removeInputtingListener( ChatInputtingListener listener) {
        if(listeners.contains(listener)){
            listeners.remove(listener);
        }
    }
}
