/*
 * Pairs a chain of users with a relation text and splits the text on "->" into steps, returning
 * null unless there are at least two users and the text is non-empty.
 */
package com.seltanex.soltefen.views.familytree.views.bean;

import android.text.TextUtils;

import com.seltanex.soltefen.models.User;

import java.util.Arrays;
import java.util.List;

public class RelationChainModel {

    public List<User> users;

    public String relations;

    public List<String> getChainString(){
        if (users == null || users.size() <=1)
            return null;

        if (TextUtils.isEmpty(relations))
            return null;

        return Arrays.asList(relations.split("->"));
    }
}
