/*
 * Exposes friend-circle queries: list pages either synchronously or as an Observable, an album
 * lookup by guid, and a throttled latest-ID poll. getLatestId keeps the time of its last attempt
 * in a static field shared by all callers.
 */
package com.seltanex.soltefen.server.factory;

import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntityPage;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.CircleUpdateBean;

import rx.Observable;

public class FriendCircleServerFactory {

    public static BaseEntityPage getFriendCircleList(String time, String size) {
        return ServerServiceFactory.getFriendCircleService().getFriendCircleList(time, size);
    }

    public static Observable<BaseEntityPage> getFriendCircleListAsync(String time, String size) {
        return ServerServiceFactory.getFriendCircleService().getFriendCircleListAsync(time, size);
    }

    public static BaseEntity getFriendCircleAlbumList(String guid) {
        return ServerServiceFactory.getFriendCircleService().getFriendCircleAlbumList(guid);
    }

    private static long lastCircleUpdateTimes = 0;
    public static CircleUpdateBean getLatestId(){
        long current = System.currentTimeMillis();

        // Skip the request if the last one was made within LOOP_TIME
        if(lastCircleUpdateTimes>0 && current-lastCircleUpdateTimes< NotificationManager.LOOP_TIME)
            return null;
        // The time is stored before the request, so a failed attempt also starts a new wait. After
        // a failure LOOP_TIME becomes 300000 ms, so a call made 200000 ms later returns null
        // without a request.
        lastCircleUpdateTimes = current;

        try {
            return ServerServiceFactory.getFriendCircleService().getLatestId();
        }catch (Exception e){
            NotificationManager.LOOP_TIME = 300000L;
        }

        return null;
    }

}
