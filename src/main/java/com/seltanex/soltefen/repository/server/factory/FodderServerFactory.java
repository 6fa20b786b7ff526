/*
 * Starts an asynchronous request for fodder data of the given version and hands the result to the
 * caller's callback through THRetrofitCallback.
 */
package com.seltanex.soltefen.repository.server.factory;

import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THRetrofitCallback;
import com.seltanex.soltefen.views.ImageEdit.bean.FodderEntity;

import retrofit2.Call;

public class FodderServerFactory {
    public static void getFoddersFromServer(String version, THDataCallback<FodderEntity> callback){
        Call<FodderEntity> call = ServerServiceFactory.getFodderService().getFodders(version);
        call.enqueue(new THRetrofitCallback<>(callback));
    }
}
