/*
 * Stand-in for the Hyphenate (easemob) chat SDK (io.hyphenate:hyphenate-chat, native, talks only to
 * easemob's servers): contacts and the black list. The stand-in has no chat contacts (every
 * single chat is with a user the app knows from its own server) and keeps the black list in this
 * process for the logged-in account; no contact events come.
 */
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class EMContactManager {
    private final Set<String> blackList = new CopyOnWriteArraySet<>();
    EMContactListener listener;

    EMContactManager() {
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        EMClient.getInstance().checkLoggedIn();
        return new ArrayList<>();
    }

    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        EMClient.getInstance().checkLoggedIn();
        blackList.add(username);
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        EMClient.getInstance().checkLoggedIn();
        blackList.remove(username);
    }

    public List<String> getBlackListFromServer() throws HyphenateException {
        EMClient.getInstance().checkLoggedIn();
        return getBlackListUsernames();
    }

    public List<String> getBlackListUsernames() {
        return new ArrayList<>(blackList);
    }

    void clear() {
        blackList.clear();
    }
}
