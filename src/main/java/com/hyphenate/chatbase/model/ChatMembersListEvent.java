package com.hyphenate.chatbase.model;

import com.seltanex.soltefen.models.GroupMember;

import java.util.List;

/**
 * Sticky EventBus event that hands the member list of a group chat from the chat management
 * screen to the member list screen, which removes it after reading.
 */
public class ChatMembersListEvent {

    public final List<GroupMember> list;

    public ChatMembersListEvent(List<GroupMember> list) {
        this.list = list;
    }
}
