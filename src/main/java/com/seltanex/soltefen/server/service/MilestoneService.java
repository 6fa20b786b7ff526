/*
 * Fetches milestone type icon data from a single endpoint, either asynchronously through a
 * Callback or by blocking the calling thread, with the version sent as query v.
 */
package com.seltanex.soltefen.server.service;

import com.seltanex.soltefen.views.milestone.bean.MilestoneTypeEntity;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface MilestoneService {

    @GET("/growth_events/icons")
    void getTypeResFromServer(@Query("v") int v, Callback<MilestoneTypeEntity> callback);

    @GET("/growth_events/icons")
    MilestoneTypeEntity getTypeResFromServer(@Query("v") int v);
}
