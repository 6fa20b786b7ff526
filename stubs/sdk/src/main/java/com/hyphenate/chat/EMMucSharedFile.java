/*
 * Stand-in for the Hyphenate (easemob) chat SDK (io.hyphenate:hyphenate-chat, native, talks only to
 * easemob's servers): a group's shared file (only passed to EMGroupChangeListener).
 */
package com.hyphenate.chat;

public class EMMucSharedFile {
}
