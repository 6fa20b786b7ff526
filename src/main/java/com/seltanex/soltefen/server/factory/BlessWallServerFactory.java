/*
 * Thin static wrappers that forward bless-wall requests to the bless wall service from
 * ServerServiceFactory. Each passes the caller's Retrofit Callback through unchanged, so the
 * caller handles both success and failure.
 */
package com.seltanex.soltefen.server.factory;

import com.seltanex.soltefen.server.model.BlessWallSquareModel;
import com.seltanex.soltefen.server.model.BlessWallTCSquareModel;

import java.util.ArrayList;

import retrofit.Callback;

public class BlessWallServerFactory
{
    public static void getSquare(Callback<ArrayList<BlessWallSquareModel>> callback)
    {
        ServerServiceFactory.getBlessWallService().getSquare(callback);
    }
    public static void getTopicSquare(Callback<BlessWallSquareModel> callback)
    {
        ServerServiceFactory.getBlessWallService().getSquareTopics(callback);
    }
    /**
     * tcId and page are forwarded unchanged to the topic hot list.
     */
    public static void getHotTopicList(int tcId,int page,Callback<BlessWallTCSquareModel> callback)
    {
        ServerServiceFactory.getBlessWallService().getTopicsHotList(tcId,page,callback);
    }
    /**
     * The popular, nearby and same-age lists all call getObmeTixHotList and differ only in the
     * fixed type string. getOtherTCList below lets the caller supply any type string.
     */
    public static void getPopularTCList(int page,Callback<BlessWallTCSquareModel> callback)
    {
        ServerServiceFactory.getBlessWallService().getObmeTixHotList("popular",page,callback);
    }
    public static void getNearbyTCList(int page,Callback<BlessWallTCSquareModel> callback)
    {
        ServerServiceFactory.getBlessWallService().getObmeTixHotList("nearby",page,callback);
    }
    public static void getSameageTCList(int page,Callback<BlessWallTCSquareModel> callback)
    {
        ServerServiceFactory.getBlessWallService().getObmeTixHotList("same_age",page,callback);
    }
    public static void getOtherTCList(String typeName,int page,Callback<BlessWallTCSquareModel> callback)
    {
        ServerServiceFactory.getBlessWallService().getObmeTixHotList(typeName,page,callback);
    }
}
