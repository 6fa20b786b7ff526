/*
 * Declares two Retrofit GET calls for growth records: a paged list filtered by type, and an unread
 * summary for a type since a given marker. Both return RxJava Observables, so each subscription
 * sends its own request.
 */
package com.seltanex.soltefen.repository.server.service;

import com.seltanex.soltefen.views.pig2019.circle.bean.GrowthItem;
import com.seltanex.soltefen.views.pig2019.circle.bean.GrowthList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GrowthRecordService {
    @GET("growth_records")
    Observable<GrowthList> getGrowthList(@Query("type")String type, @Query("page")int page);

    @GET("growth_records/unreads")
    Observable<GrowthItem> unReadInfo(@Query("since")String since, @Query("type")String type);
}
