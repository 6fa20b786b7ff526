/*
 * Declares the Retrofit HTTP contract for a baby's checkup records: list, create, update and
 * delete. Each method only builds a Call, and nothing is sent until the caller executes or
 * enqueues it.
 */
package com.seltanex.soltefen.repository.server.service;

import com.seltanex.soltefen.views.baby.HeightAndWeight.HeightAndWeightBean;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CheckupsService {

    /**
     * Listing and creating go under the baby's path, while update and delete address a checkup by
     * its own id alone.
     */
    @GET("babies/{baby_id}/checkups")
    Call<ArrayList<HeightAndWeightBean>> getAllCheckups(@Path("baby_id") long babyId,
                                                        @Query("measurement") String measurement);

    /**
     * Sent as a form body; the primitive taken_at_gmt is always present, while a null height,
     * weight or head circumference is left out.
     */
    @FormUrlEncoded
    @POST("babies/{baby_id}/checkups")
    Call<HeightAndWeightBean> create(@Path("baby_id") long babyId,
                                     @Field("checkup[taken_at_gmt]") long taken_at_gmt,
                                     @Field("checkup[height]") String height,
                                     @Field("checkup[weight]") String weight,
                                     @Field("checkup[head_circumference]") String hc);

    @FormUrlEncoded
    @PUT("checkups/{id}")
    Call<HeightAndWeightBean> update(@Path("id") long id,
                                     @Field("checkup[taken_at_gmt]") long taken_at_gmt,
                                     @Field("checkup[height]") String height,
                                     @Field("checkup[weight]") String weight,
                                     @Field("checkup[head_circumference]") String hc);

    @DELETE("checkups/{id}")
    Call<ResponseBody> delete(@Path("id") long id);

}
