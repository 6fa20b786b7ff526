package com.hyphenate.chat.db;

import android.content.Context;

import com.hyphenate.chatbase.domain.EaseUser;

import java.util.List;

/**
 * Contact list access of the chat module; the rows live in the current chat user's
 * {@link DemoDBManager} database.
 */
public class UserDao {

    public UserDao(Context context) {
        DemoDBManager.getInstance().setContext(context);
    }

    /**
     * Replaces all stored contacts with the given list.
     */
    public void saveContactList(List<EaseUser> contactList) {
        DemoDBManager.getInstance().saveContactList(contactList);
    }

    /**
     * The stored contacts by username.
     */
    public java.util.Map<String, EaseUser> getContactList() {
        return DemoDBManager.getInstance().getContactList();
    }

    public void saveContact(EaseUser user) {
        DemoDBManager.getInstance().saveContact(user);
    }

    public void deleteContact(String username) {
        DemoDBManager.getInstance().deleteContact(username);
    }
}
