/*
 * Declares two Retrofit calls for maps: a keyword place search around a coordinate string, and a
 * switch that sets whether a family group hides its location.
 */
package com.seltanex.soltefen.repository.server.service;

import com.seltanex.soltefen.views.im.views.map.poi.model.THPoi;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MapService {

    @GET("camera_themes/poi_search")
    Call<List<THPoi>> searchPoi(@Query("lnglat")String lnglatPoint, @Query("keyword")String keyword);

    /**
     * The boolean is sent in the form body as true or false under the nested
     * family_group[hide_location] key. The reply stays raw.
     */
    @FormUrlEncoded
    @POST("family_groups/{id}/hide_location")
    Call<ResponseBody> modifyGroupHideLocation(@Path("id")String groupId, @Field("family_group[hide_location]")boolean on);
}
