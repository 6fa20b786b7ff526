/*
 * Remote data source that returns the VIP service's getCyteTro Observable unchanged, adding no
 * scheduler, caching or error handling here.
 */
package com.seltanex.soltefen.views.VideoSpace.dataModel.remote;

import com.seltanex.soltefen.ActivityScope;
import com.seltanex.soltefen.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.VideoSpace.dataModel.DataSourceImpl;
import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroPojo;

import javax.inject.Inject;

import rx.Observable;

@ActivityScope
public class CyteTroRemoteDataSource implements DataSourceImpl {

    @Inject
    public CyteTroRemoteDataSource() {
    }

    @Override
    public Observable<CyteTroPojo> getCyteTroPojo() {
        return ServerServiceFactory.getVipService().getCyteTro();
    }
}
