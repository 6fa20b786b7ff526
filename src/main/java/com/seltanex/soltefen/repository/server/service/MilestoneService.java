/*
 * Declares one Retrofit GET for milestone icons, sending the int version as the v query value and
 * parsing the reply as MilestoneTypeEntity.
 */
package com.seltanex.soltefen.repository.server.service;

import com.seltanex.soltefen.views.milestone.bean.MilestoneTypeEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MilestoneService {
    /**
     * 获取 milestone 图标资源
     */
    @GET("growth_events/icons")
    Call<MilestoneTypeEntity> getTypeResFromServer(@Query("v") int version);
}
