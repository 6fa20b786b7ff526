/*
 * Retrofit endpoints for themes: list all of them, fetch one by id, list the owned ones, and apply
 * one to a baby.
 */
package com.seltanex.soltefen.repository.server.service;

import com.seltanex.soltefen.server.model.Skin;
import com.seltanex.soltefen.server.model.SkinInfo;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SkinService {

    @GET("themes")
    Call<SkinInfo> getAllSkin();

    @GET("themes/{skin_id}")
    Call<Skin> getSkinById(@Path("skin_id") long id);

    @GET("themes/owns")
    Call<List<Skin>> getOwnSkin();

    /**
     * The id fills the path, op and baby_id go as query parameters, and s becomes the request
     * body; the response body comes back unparsed.
     */
    @PUT("themes/{skin_id}")
    Call<ResponseBody> applySkin(@Path("skin_id") long id, @Query("op") String op, @Query("baby_id") long babyId, @Body String s);
}
