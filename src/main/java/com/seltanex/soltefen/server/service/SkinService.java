/*
 * Declares the Retrofit 1 endpoints for themes: listing all or owned ones, fetching one by id, and
 * applying one to a baby, each reporting asynchronously through its Callback.
 */
package com.seltanex.soltefen.server.service;

import com.seltanex.soltefen.server.model.Skin;
import com.seltanex.soltefen.server.model.SkinInfo;

import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface SkinService {
    @GET("/themes")
    void getAllSkin(Callback<SkinInfo> response);

    @GET("/themes/owns")
    void getOwnSkin(Callback<List<Skin>> response);

    @GET("/themes/{skin_id}")
    void getSkinById(@Path("skin_id") long skinId, Callback<Skin> response);

    /**
     * op and baby_id travel in the query, and the String body is written by the RestAdapter's
     * converter.
     */
    @PUT("/themes/{skin_id}")
    void applySkin(@Query("op") String op, @Query("baby_id") long babyId, @Path("skin_id") long skinId, @Body String body, Callback<Response> response);
}
