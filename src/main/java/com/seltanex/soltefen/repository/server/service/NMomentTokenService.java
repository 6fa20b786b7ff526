/*
 * Requests an upload token file from moments/new with a fixed force_aliyun flag and three query
 * values, each left out when null.
 */
package com.seltanex.soltefen.repository.server.service;

import com.seltanex.soltefen.moment.models.UploadTokenFile;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NMomentTokenService {
    @GET("moments/new?force_aliyun=true")
    Call<UploadTokenFile> createUploadTokenFile(@Query("service") String service, @Query("accelerate") String accelerate, @Query("prefer") String prefer);
}
