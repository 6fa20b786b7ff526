/*
 * One page of friend requests plus the number of the next page. appendData creates the list on
 * first use and merges later pages into it; a null page adds nothing.
 */
package com.seltanex.soltefen.models;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页类
 */
public class FriendRequestResult {
    public Integer next_page;
    public boolean isSuccess; // 请求是否成功
    public List<FriendRequest> list; // 列表数据

    public boolean isValidData() {
        // A result counts as usable when the request succeeded or a list exists, even an empty
        // one.
        return isSuccess || list != null;
    }

    public void appendData(List<FriendRequest> newList) {
        if ( list == null ) {
            list = new ArrayList<>();
        }
        if ( newList != null ) {
            list.addAll(newList);
        }
    }

    @Deprecated
    public int getUnDealedSize() {
        // Counts requests that are neither accepted nor rejected; a missing list gives 0.
        if ( list == null ) {
            return 0;
        }
        int count = 0;
        for (FriendRequest req : list) {
            if ( !req.isDealed() ) {
                count += 1;
            }
        }
        return count;
    }

    public int getSize() {
        if ( list == null ) {
            return 0;
        }
        return list.size();
    }
}
