/*
 * Wraps the friend-circle Retrofit service in static calls. The two blocking methods run the
 * request on the calling thread and return the parsed body. The list can also be fetched as an Rx
 * Observable, which is returned unchanged from the service.
 */
package com.seltanex.soltefen.repository.server.factory;

import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntityPage;

import java.io.IOException;

import retrofit2.Response;
import rx.Observable;

public class FriendCircleServerFactory {

    public static BaseEntityPage getFriendCircleList(String since, String max){
        try {
            Response<BaseEntityPage> response = ServerServiceFactory.getFriendCircleService().getFriendCircleList(since,max).execute();
            return response.body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    public static Observable<BaseEntityPage> getFriendCircleListAync(String since, String max){
        return  ServerServiceFactory.getFriendCircleService().getFriendCircleListAsync(since,max);
    }

    public static BaseEntity getFriendCircleAlbumList(String id){
        try {
            Response<BaseEntity> response = ServerServiceFactory.getFriendCircleService().getFriendCircleAlbumList(id).execute();
            return response.body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
