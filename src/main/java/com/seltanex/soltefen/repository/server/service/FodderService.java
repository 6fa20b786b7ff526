/*
 * Declares one Retrofit GET to fodders/updates that returns a FodderEntity, with the caller's last
 * fetch time sent as the since query value.
 */
package com.seltanex.soltefen.repository.server.service;

import com.seltanex.soltefen.views.ImageEdit.bean.FodderEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FodderService {

    /**
     * 获取边框和动画贴图，need net
     * @param last_fetcher_at 上次获取的时间
     */
    @GET("fodders/updates")
    Call<FodderEntity> getFodders(@Query("since") String last_fetcher_at);
}
