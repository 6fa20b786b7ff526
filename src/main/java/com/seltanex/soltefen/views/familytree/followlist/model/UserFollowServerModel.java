package com.seltanex.soltefen.views.familytree.followlist.model;

import java.util.List;

/**
 * The server's list of the user's followers (fans): how many there are and the follow records.
 */
public class UserFollowServerModel {
    public int count;
    public List<UserFollow> user_follows;
}
