/*
 * Keeps milestone recommendation data and a member id in a ViewModel so they outlive configuration
 * changes. The data is a list of groups of tag beans, stored as given without copying.
 */
package com.seltanex.soltefen.views.ImageTag.milestone.viewmodel;

import androidx.lifecycle.ViewModel;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import java.util.List;

public class MilestoneRecommendViewModel extends ViewModel {

    private List<List<NTagServerBean>> mData;

    private String memberId;

    public void setData(List<List<NTagServerBean>> data){
        mData = data;
    }

    public List<List<NTagServerBean>> getData(){
        return mData;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
