/*
 * Represents one row of the chat list: a view type, an optional member with its shared
 * ConversationVM from ConversationCache, and the phone panel mode. Rows sort by getSortTime,
 * newest first, and the time source depends on the row type and the member's state.
 */
package com.seltanex.soltefen.views.pig2019.chat.model;

import androidx.annotation.NonNull;

import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.im.helper.ConversationCache;
import com.seltanex.soltefen.views.im.market.MarketStrangerManager;
import com.seltanex.soltefen.views.im.model.ConversationVM;
import com.seltanex.soltefen.views.pig2019.chat.helper.ChatPhoneAnimatorHelper;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;

public class Pig2019ChatVM implements Comparable<Pig2019ChatVM> {
    public static final int TYPE_CONVERSATION = 0;
    public static final int TYPE_INVITATION = 1;
    public static final int TYPE_ASSISTANT = 2;
    public static final int TYPE_RECOMMEND = 3;
    public static final int TYPE_FAMILY_MARKET = 4;

    public int viewType;
    public IMember member;
    public ConversationVM cvm;
    public ChatPhoneAnimatorHelper.PhoneUIMode mode = ChatPhoneAnimatorHelper.PhoneUIMode.Close;

    public Pig2019ChatVM(int type) {
        viewType = type;
    }

    /**
     * Assistant takes precedence over invite state. An accepted invite gives a conversation row,
     * and anything else gives an invitation row. The ConversationVM is fetched from
     * ConversationCache by IM account, or registered there, so every row for that account shares
     * one instance.
     */
    public Pig2019ChatVM(IMember member) {
        if(member.isAssistant()) {
            viewType = TYPE_ASSISTANT;
        }else if(member.isInviteAccepted()) {
            viewType = TYPE_CONVERSATION;
        }else{
            viewType = TYPE_INVITATION;
        }

        this.member = member;
        this.cvm = ConversationCache.get(this.member.getIMAccount());
        if(this.cvm == null) {
            this.cvm = new ConversationVM();
            ConversationCache.put(this.member.getIMAccount(), this.cvm);
        }
    }

    public long getSortTime() {
        if(viewType == TYPE_RECOMMEND) {
            return Pig2019InviteMsgHelper.getInstance().getLatestMsgTime();
        }else if(viewType == TYPE_FAMILY_MARKET) {
            return MarketStrangerManager.getInstance().getSortTime();
        }

        // A non-adopted member with an entry in the upload-state cache, keyed by member id, uses
        // that time ahead of the conversation's time.
        if(this.member != null
                && !this.member.isAdopted()
                && GlobalData.gChatUploadStateCache != null
                && GlobalData.gChatUploadStateCache.get(this.member.getMId()) != null) {
            return GlobalData.gChatUploadStateCache.get(this.member.getMId());
        }

        if(this.cvm == null) {
            return 0;
        }else if(this.cvm.sortTime > 0) {
            return this.cvm.sortTime;
        }else if(this.cvm.time > 0) {
            // Copies time into sortTime so later calls take the branch above; e.g. sortTime 0 and
            // time 500 stores and returns 500.
            this.cvm.sortTime = this.cvm.time;
            return this.cvm.sortTime;
        }

        return 0;
    }

    @Override
    public int compareTo(@NonNull Pig2019ChatVM o) {
        // The arguments are swapped so the sort runs descending: for sort times 200 and 100, the
        // row with 200 gets a negative result and comes first.
        return Long.compare(o.getSortTime(), getSortTime());
    }
}
