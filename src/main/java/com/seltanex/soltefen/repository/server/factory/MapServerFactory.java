/*
 * Sends map requests for chat groups and places asynchronously, passing each reply to a
 * THDataCallback through THRetrofitCallback.
 */
package com.seltanex.soltefen.repository.server.factory;

import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THRetrofitCallback;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.im.views.map.poi.model.THPoi;

import java.util.List;

import okhttp3.ResponseBody;

public class MapServerFactory {

    public static void modifyGroupHideLocation(String groupId, boolean hideLocation, THDataCallback<ResponseBody> callback){
        ServerServiceFactory.getMapService().modifyGroupHideLocation(groupId, hideLocation).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void searchPoi(String keyword, THLatLng location, THDataCallback<List<THPoi>> callback){
        // Builds longitude first, then latitude: lng 116.4 and lat 39.9 give "116.4,39.9". A null
        // location throws here before any request.
        String location2 = location.lng + "," + location.lat;
        ServerServiceFactory.getMapService().searchPoi(location2, keyword).enqueue(new THRetrofitCallback<List<THPoi>>(callback));
    }
}
