/*
 * Requests an upload token file for moments on the calling thread, passing the service name as a
 * query parameter.
 */
package com.seltanex.soltefen.server.service;

import com.seltanex.soltefen.moment.models.UploadTokenFile;

import retrofit.http.GET;
import retrofit.http.Query;

public interface NMomentUptokenService {

    @GET("/moments/new")
    UploadTokenFile createUploadTokenFile(@Query("service") String service);
}
