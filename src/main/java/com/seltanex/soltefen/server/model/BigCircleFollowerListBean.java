/*
 * One page of users plus the next page number; next_page is a boxed Integer, so it can be null.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.models.User;

import java.util.List;

public class BigCircleFollowerListBean {
    public Integer next_page;
    public List<User> list;
}
