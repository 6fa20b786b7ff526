package com.soltefen.sentinel.dao;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The sentinel log server's upload API, used by MessageProcesser to send the cached client log
 * files (one JSON line per message) to the current log host.
 */
public interface HttpDao {

    /**
     * Sends one log file's lines as a JSON array. The path follows the neighbouring sentinel
     * endpoints' naming (datasource/app for statistics).
     */
    @POST("datasource/log")
    Call<ResponseBody> videoUpload(@Body String[] lines);
}
