/*
 * Declares the asynchronous endpoints behind the bless-wall square: the whole square as a list of
 * sections, the topics section alone, and paged hot lists of time capsules by type or by topic.
 * Hot lists take a primitive int page, so the page is always sent.
 */
package com.seltanex.soltefen.server.service;

import com.seltanex.soltefen.server.model.BlessWallSquareModel;
import com.seltanex.soltefen.server.model.BlessWallTCSquareModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface BlessWallService {
    @GET("/square")
    void getSquare(Callback<ArrayList<BlessWallSquareModel>> cb);

    @GET("/square/{obmetix_type}")
    void getObmeTixHotList(@Path("obmetix_type") String obmetix_type, @Query("page") int page, Callback<BlessWallTCSquareModel> cb);

    @GET("/square/topics")
    void getSquareTopics(Callback<BlessWallSquareModel> cb);

    @GET("/square/topics/{topic_id}")
    void getTopicsHotList(@Path("topic_id") int topic_id, @Query("page") int page, Callback<BlessWallTCSquareModel> cb);
}
