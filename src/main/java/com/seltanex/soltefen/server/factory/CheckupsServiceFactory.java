/*
 * Wraps the checkups service for a baby's height, weight and head circumference records. Listing
 * is asynchronous through a wrapped DataCallback. Create, update and delete run synchronously and
 * swallow any exception, reporting failure as null or false.
 */
package com.seltanex.soltefen.server.factory;

import com.seltanex.soltefen.views.baby.HeightAndWeight.HeightAndWeightBean;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.THRetrofitCallback;

import java.util.ArrayList;

public class CheckupsServiceFactory {

    public static void getAllCheckupsData(long babyId, DataCallback<ArrayList<HeightAndWeightBean>> callback){
        ServerServiceFactory.getCheckupsService().getAllCheckups(babyId, null, new THRetrofitCallback<>(callback));
    }

    public static HeightAndWeightBean createData(HeightAndWeightBean bean){

        try {
            // taken_at_gmt is integer-divided by 1000, so 1500 becomes 1. Each measurement is sent
            // as a string only when it is above zero, so 0 or a negative value goes as null. Any
            // exception returns null.
            return ServerServiceFactory.getCheckupsService().create(bean.baby_id, bean.taken_at_gmt/1000, bean.height > 0 ? (bean.height+"") : null,
                    bean.weight > 0 ? (bean.weight+"") : null,
                    bean.head_circumference > 0 ? (bean.head_circumference+"") : null);
        }catch (Exception e){}

        return null;
    }

    public static HeightAndWeightBean updateData(HeightAndWeightBean bean){

        try {
            return ServerServiceFactory.getCheckupsService().update(bean.id, bean.taken_at_gmt/1000, bean.height > 0 ? (bean.height+"") : null,
                    bean.weight > 0 ? (bean.weight+"") : null,
                    bean.head_circumference > 0 ? (bean.head_circumference+"") : null);
        }catch (Exception e){}

        return null;
    }

    public static boolean deleteData(long checkupId){

        try {
            // True only when delete returns without throwing.
            ServerServiceFactory.getCheckupsService().delete(checkupId);
            return true;
        }catch (Exception e){}

        return false;
    }
}
