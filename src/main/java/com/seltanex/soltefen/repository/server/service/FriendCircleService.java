/*
 * Declares the Retrofit endpoints for the friend-circle list and for a single circle. The since
 * and max values become query parameters after the fixed increment=true, and id is placed into the
 * path.
 */
package com.seltanex.soltefen.repository.server.service;

import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntityPage;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface FriendCircleService {
    @GET("baby_circles?increment=true")
    Call<BaseEntityPage> getFriendCircleList(@Query("since") String since, @Query("max") String max);

    /**
     * Same request as getFriendCircleList, but returned as an Observable instead of a Call.
     */
    @GET("baby_circles?increment=true")
    Observable<BaseEntityPage> getFriendCircleListAsync(@Query("since") String since, @Query("max") String max);


    @GET("baby_circles/{id}")
    Call<BaseEntity> getFriendCircleAlbumList(@Path("id")String id);
}
