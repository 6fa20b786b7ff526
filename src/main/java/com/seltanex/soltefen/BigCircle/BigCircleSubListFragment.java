/*
 * Reuses BigCircleRecommendFragment's list, cache and callback, but picks the server endpoint and
 * cache file by contentType. Type 3 takes preloaded activity data from BigCircleDetailHelper
 * instead of the network. The type is kept in the arguments so it is restored after recreation.
 */
package com.seltanex.soltefen.BigCircle;

import android.os.Bundle;
import android.view.View;

import com.seltanex.soltefen.BigCircle.helper.BigCircleDetailHelper;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.model.BigCircleMainServerModel;
import com.soltefen.sentinel.utils.StorageUtils;

public class BigCircleSubListFragment extends BigCircleRecommendFragment {
	private int contentType = 0;
	
    public static BigCircleSubListFragment newInstance() {
    	BigCircleSubListFragment fragment = new BigCircleSubListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Writes the type to both the field and the arguments, creating the arguments Bundle if none
     * exists.
     */
    public void setContentType(int type){
    	contentType = type;
    	if(getArguments() == null)
    		setArguments(new Bundle());
    	getArguments().putInt("contentType", type);
    }

	@Override
	public void onCreate(Bundle savedInstanceState){
		// Restored before super.onCreate so the type is already set when the superclass runs.
		if(getArguments() != null)
			contentType = getArguments().getInt("contentType", contentType);
		super.onCreate(savedInstanceState);
	}

	
	@Override
	public void initCache(){
		if(mActivity != null)
			cacheFilePath = StorageUtils.getCacheDirectory(mActivity).getAbsolutePath() + "/bigcircle_"+contentType+"_cache";
	}
	
	@Override
	public synchronized void loadDataFromServer(String timeSttring){
		// isLoadingData is set here only on the online path; offline requests go straight to the
		// superclass.
		if(isLoadingData){
			return;
		}
		if(!NetworkUtils.isNetworkAvailable()){
			super.loadDataFromServer(timeSttring);
			return;
		}
		
		isLoadingData = true;
		switch(contentType){
		case 1://热门
			BigCircleServerFactory.getBigCirclePopularList(timeSttring, mainCallback);
			break;
		case 2://附近
			BigCircleServerFactory.getBigCircleNearbyList(timeSttring, mainCallback);
			break;
		case 3://事件
			BigCircleMainServerModel model = new BigCircleMainServerModel();
			model.list = BigCircleDetailHelper.getInstance().getActivityData();
			// With no activity data the screen closes; otherwise the callback is invoked directly
			// with a null Response.
			if(model.list == null){
				getActivity().finish();
			}else
				mainCallback.success(model, null);
			break;
		case 4://穿着
			BigCircleServerFactory.getBigCircleBoardList("dress", timeSttring, mainCallback);
			break;
		case 5://用品
			BigCircleServerFactory.getBigCircleBoardList("use", timeSttring, mainCallback);
			break;
		case 6://饮食
			BigCircleServerFactory.getBigCircleBoardList("eat", timeSttring, mainCallback);
			break;
		case 7://玩乐
			BigCircleServerFactory.getBigCircleBoardList("play", timeSttring, mainCallback);
			break;
		default:
			// Type 0 and any unlisted type load the follower list.
			BigCircleServerFactory.getBigCircleFollerList(timeSttring, mainCallback);
			break;
		}
	}

    @Override
	public void loadDataDone() {
		super.loadDataDone();
		// The empty view is shown only for type 0.
		if(contentType == 0 && dataList.size() == 0)
			emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void checkNeedRefresh(){
		super.checkNeedRefresh();
		
        // For type 0 and below, the footer is added, the list is cleared and loading restarts from
        // a null time.
        if(contentType<1){
        	mainListView.addFooterView(footerView);
        		dataList.clear();
        		loadDataFromServer(null);
        }
	}
}
