/*
 * Fetches milestone type resources with a blocking execute() call, so callers wait on the current
 * thread.
 */
package com.seltanex.soltefen.repository.server.factory;

import com.seltanex.soltefen.views.milestone.bean.MilestoneTypeEntity;

import java.io.IOException;

import retrofit2.Call;

public class MilestoneServerFactory {

    public static MilestoneTypeEntity getTypeResFromServer(){
        // The argument 2 is fixed for every call.
        Call<MilestoneTypeEntity> call = ServerServiceFactory.getMilestoneService().getTypeResFromServer(2);
        try {
            MilestoneTypeEntity entity = call.execute().body();
            return entity;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
