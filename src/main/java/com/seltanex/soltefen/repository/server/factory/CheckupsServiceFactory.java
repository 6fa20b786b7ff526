/*
 * Wraps the checkups service for a baby's height, weight and head-circumference records. The full
 * list is fetched asynchronously: the call is enqueued, and THRetrofitCallback passes the result
 * to the caller's callback. Create, update and delete use execute(), so they block the calling
 * thread until the server answers. Failures come back as null or false rather than as exceptions.
 */
package com.seltanex.soltefen.repository.server.factory;

import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THRetrofitCallback;
import com.seltanex.soltefen.views.baby.HeightAndWeight.HeightAndWeightBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class CheckupsServiceFactory {
    /**
     * The second argument to getAllCheckups is always null here, so only babyId narrows the query.
     */
    public static void getAllCheckupsData(long babyId, THDataCallback<ArrayList<HeightAndWeightBean>> callback){
        Call<ArrayList<HeightAndWeightBean>> call = ServerServiceFactory.getCheckupsService().getAllCheckups(babyId, null);
        call.enqueue(new THRetrofitCallback<>(callback));
    }

    /**
     * Returns the server's copy of the new record. Retrofit's body() is null for a non-success
     * status, so null means either that status or an exception thrown during the call.
     */
    public static HeightAndWeightBean createData(HeightAndWeightBean hwb){
        try {
            // taken_at_gmt is divided by 1000 before sending, so 1500000000123 becomes 1500000000.
            // A measurement of 0 or less is sent as null rather than as a string, so a blank
            // weight of 0 is never posted as "0".
            Call<HeightAndWeightBean> call = ServerServiceFactory.getCheckupsService().create(hwb.baby_id,
                    hwb.taken_at_gmt / 1000,
                    hwb.height > 0?"" + hwb.height:null,
                    hwb.weight > 0?"" + hwb.weight:null,
                    hwb.head_circumference > 0?"" + hwb.head_circumference:null);
            Response<HeightAndWeightBean> response = call.execute();
            return response.body();
        } catch (Exception e) {
            return null;
        }
    }

    public static HeightAndWeightBean updateData(HeightAndWeightBean hwb){
        try {
            // Same encoding as createData, but the record is addressed by hwb.id instead of being
            // attached through baby_id.
            Call<HeightAndWeightBean> call = ServerServiceFactory.getCheckupsService().update(hwb.id, hwb.taken_at_gmt / 1000,
                    hwb.height > 0?"" + hwb.height:null,
                    hwb.weight > 0?"" + hwb.weight:null,
                    hwb.head_circumference > 0?"" + hwb.head_circumference:null);
            Response<HeightAndWeightBean> response = call.execute();
            return response.body();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True only means execute() returned without throwing; the response status is not inspected.
     */
    public static boolean deleteData(long hwbId){
        try {
            ServerServiceFactory.getCheckupsService().delete(hwbId).execute();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
