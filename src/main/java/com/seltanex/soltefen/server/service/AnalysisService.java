/*
 * Declares blocking form posts of analytics data; both methods send identical path, topic and type
 * fields to the same endpoint and differ only by name.
 */
package com.seltanex.soltefen.server.service;

import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface AnalysisService {

    @FormUrlEncoded
    @POST("/csa/capsule/datas")
    Response analysisShareTopicPlantform(@Field("path") String path, @Field("topic") String topic, @Field("type") String type);

    @FormUrlEncoded
    @POST("/csa/capsule/datas")
    Response analysisTopicBlessCount(@Field("path") String path, @Field("topic") String topic, @Field("type") String type);


}
