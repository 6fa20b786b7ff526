/*
 * Process-wide singleton that holds a feed list and an activity list, set by one caller and read
 * by another. It keeps the given list references, so later changes to those lists show through
 * here.
 */
package com.seltanex.soltefen.BigCircle.helper;

import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.IFeedBean;

import java.util.List;

public class BigCircleDetailHelper {
    private static BigCircleDetailHelper instance;

    private List<IFeedBean> mDataList;
    private List<BigCircleMediaBean> mActivityDataList;

    public static BigCircleDetailHelper getInstance(){
        if(instance==null)
            instance = new BigCircleDetailHelper();
        return instance;
    }

    private BigCircleDetailHelper(){}

    public void setData(List<IFeedBean> data){
        mDataList = data;
    }

    public List<IFeedBean> getData(){
        return mDataList;
    }

    /**
     * Returns 0 while no feed list has been set, instead of failing on null.
     */
    public int getDataSize(){
        if(mDataList != null)
            return mDataList.size();
        return 0;
    }

    public void setActivityData(List<BigCircleMediaBean> data){
        mActivityDataList = data;
    }

    public List<BigCircleMediaBean> getActivityData(){
        return mActivityDataList;
    }

}
