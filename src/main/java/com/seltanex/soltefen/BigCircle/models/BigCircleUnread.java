/*
 * Holds an unread count together with the matching user names.
 */
package com.seltanex.soltefen.BigCircle.models;

public class BigCircleUnread {
    public int count;
    public String[] user_names;
}
