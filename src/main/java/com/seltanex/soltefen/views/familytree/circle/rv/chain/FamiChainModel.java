/*
 * Pairs a User with a text string, both set in the constructor and kept in public, mutable fields.
 */
package com.seltanex.soltefen.views.familytree.circle.rv.chain;

import com.seltanex.soltefen.models.User;

public class FamiChainModel {

    public User user;
    public String str;

    public FamiChainModel(User user, String content){
        this.user = user;
        this.str = content;
    }

}
