/*
 * One page of friend relations; next_page is an Integer and so may be null.
 */
package com.seltanex.soltefen.models;

import java.util.List;

public class FriendRecommendResult {
    public List<FriendRelation> list;
    public Integer next_page;
}
