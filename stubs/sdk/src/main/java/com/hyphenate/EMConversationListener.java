/*
 * Stand-in for the Hyphenate (easemob) chat SDK (io.hyphenate:hyphenate-chat, native, talks only to
 * easemob's servers): conversation list changes.
 */
package com.hyphenate;

public interface EMConversationListener {
    void onCoversationUpdate();

    void onConversationRead(String from, String to);
}
