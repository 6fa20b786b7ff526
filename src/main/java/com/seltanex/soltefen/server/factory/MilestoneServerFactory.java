/*
 * Fetches milestone type resources from the milestone service, either blocking and returning the
 * entity or asynchronously through a wrapped DataCallback. Both forms pass the same fixed argument
 * 2.
 */
package com.seltanex.soltefen.server.factory;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.THRetrofitCallback;
import com.seltanex.soltefen.views.milestone.bean.MilestoneTypeEntity;

public class MilestoneServerFactory {

    public static void getTypeResFromServer(DataCallback<MilestoneTypeEntity> callback){
        ServerServiceFactory.getMilestoneService().getTypeResFromServer(2, new THRetrofitCallback<>(callback));
    }

    public static MilestoneTypeEntity getTypeResFromServer(){
        return ServerServiceFactory.getMilestoneService().getTypeResFromServer(2);
    }
}
