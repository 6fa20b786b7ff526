/*
 * Declares the video lookup: id, part and key travel as query parameters of GET /videos, and the
 * parsed YouTubeVideo arrives through the callback.
 */
package com.seltanex.soltefen.server.service;

import com.seltanex.soltefen.BigCircle.models.YouTubeVideo;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface YouTubeService {

    @GET("/videos")
    void getVideoInformation(@Query(value = "id") String id
            , @Query(value = "part") String part
            , @Query(value = "key") String key
            , Callback<YouTubeVideo> cb);
}
