package com.seltanex.soltefen.server.service;

import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroPojo;

import retrofit.http.GET;

import rx.Observable;

public interface VipService {
    /**
     * Retrofit resolves "/vip" against its base endpoint. The Observable emits the parsed detail.
     */
    @GET("/vip")
    Observable<CyteTroPojo> getCyteTro();
}
