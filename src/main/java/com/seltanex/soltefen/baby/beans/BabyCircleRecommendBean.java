/*
 * Keeps recommended-friend content from the server, merges later pages into it, and exposes an
 * item count and index lookup for a list.
 */
package com.seltanex.soltefen.baby.beans;

import com.seltanex.soltefen.server.model.FriendRecommendServerBean;
import com.seltanex.soltefen.sns.SNSBaseActivity;

public class BabyCircleRecommendBean {
    public FriendRecommendServerBean mData;
    public boolean hasNextPage;
    /**
     * mData is still null when the constructor runs, so list is stored and hasNextPage is true
     * only when next_page exceeds 1; next_page 2 gives true and 1 gives false, and list must not
     * be null.
     */
    public BabyCircleRecommendBean(SNSBaseActivity activity, long babyId, FriendRecommendServerBean list) {
        if(mData == null) {
            mData = list;
            hasNextPage = mData.next_page > 1;
        } else {
            if(mData.list == null) {
                mData.list = list.list;
            } else {
                mData.list.addAll(list.list);
            }
            hasNextPage = list.next_page > mData.next_page;
            mData.next_page = list.next_page;
        }
    }

    /**
     * Appends another page's items and adopts its next_page; hasNextPage is not updated here.
     */
    public void addData(FriendRecommendServerBean list) {
        if(mData == null) {
            mData = list;
        } else {
            if(mData.list == null) {
                mData.list = list.list;
            } else {
                mData.list.addAll(list.list);
            }
            mData.next_page = list.next_page;
        }
    }

    public int getSize() {
        // Returns 0 rather than failing when no data or no list is held yet.
        return (mData != null && mData.list != null) ? mData.list.size() : 0;
    }

    public FriendRecommendServerBean.Content getDataByIndex(int index) {
        return mData.list.get(index);
    }
}
