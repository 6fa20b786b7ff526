/*
 * Fetches fodder entities from the server starting at the given ID, handing results to the
 * caller's DataCallback wrapped in a THRetrofitCallback.
 */
package com.seltanex.soltefen.server.factory;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.THRetrofitCallback;
import com.seltanex.soltefen.views.ImageEdit.bean.FodderEntity;

public class FodderServerFactory {

    public static void getFoddersFromServer(String startID, DataCallback<FodderEntity> callback){
        ServerServiceFactory.getFodderService().getFodders(startID, new THRetrofitCallback<>(callback));
    }

}
