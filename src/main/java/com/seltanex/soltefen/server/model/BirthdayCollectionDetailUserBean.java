package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.models.User;

import java.util.List;

public class BirthdayCollectionDetailUserBean {
    /**
     * count comes from the server and is not worked out from list.
     */
    public int count;
    public List<User> list;
}
