/*
 * Holds a page of User entries and the next page number. The constructor runs init, which replaces
 * a null list with an empty one.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.models.User;

import java.util.ArrayList;
import java.util.List;

public class SearchUserResult {

    public List<User> list;
    public int next_page;

    public void init() {
        if (null == list) {
            list = new ArrayList<>();
        }
    }

    public SearchUserResult() {
        init();
    }
}
