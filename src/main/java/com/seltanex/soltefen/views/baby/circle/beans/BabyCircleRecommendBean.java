/*
 * Holds friend recommendations as one server response, appends later pages into its list, and
 * derives whether another page exists from next_page.
 */
package com.seltanex.soltefen.views.baby.circle.beans;

import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.repository.server.model.FriendRecommendServerBean;

public class BabyCircleRecommendBean {
    public boolean hasNextPage;
    public FriendRecommendServerBean mData;

    public BabyCircleRecommendBean(SNSBaseActivity mActivity, long babyId, FriendRecommendServerBean data) {
        if(this.mData == null) {
            this.mData = data;
            // A next_page above 1 counts as more data: next_page 2 sets hasNextPage, while 0 or 1
            // leaves it false.
            if(this.mData.next_page>1)
                hasNextPage = true;
        }
        else {
            if(this.mData.list == null)
                this.mData.list = data.list;
            else
                this.mData.list.addAll(data.list);
            hasNextPage = data.next_page > this.mData.next_page;
            this.mData.next_page = data.next_page;
        }
    }

    public void addData(FriendRecommendServerBean bean){
        if(this.mData==null)
            this.mData = bean;
        else {
            // If the stored response has no list, the incoming list is taken as is; otherwise the
            // new items are appended in order.
            if(this.mData.list == null)
                this.mData.list = bean.list;
            else
                this.mData.list.addAll(bean.list);
            this.mData.next_page = bean.next_page;
        }
    }

    public int getSize() {
        if(mData!=null && mData.list!=null)
            return mData.list.size();
        return 0;
    }

    /**
     * Requires a loaded list and an index from 0 to getSize() - 1.
     */
    public FriendRecommendServerBean.Content getDataByIndex(int index) {
        return mData.list.get(index);
    }
}
