/*
 * Activity-scoped repository that holds a local and a remote data source, both injected through
 * the constructor; getCyteTroPojo hands back the remote source's Observable.
 */
package com.seltanex.soltefen.views.VideoSpace.dataModel;

import com.seltanex.soltefen.ActivityScope;
import com.seltanex.soltefen.views.VideoSpace.dataModel.local.CyteTroLocalDataSource;
import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroPojo;
import com.seltanex.soltefen.views.VideoSpace.dataModel.remote.CyteTroRemoteDataSource;

import javax.inject.Inject;

import rx.Observable;

@ActivityScope
public class CyteTroRepository implements DataSourceImpl {

    DataSourceImpl mTasksRemoteDataSource;

    DataSourceImpl mTasksLocalDataSource;

    /**
     * The parameter order, local then remote, matches the call in CyteTroRepository_Factory.get.
     */
    @Inject
    CyteTroRepository(@ActivityScope CyteTroLocalDataSource localDataSource,
                        @ActivityScope CyteTroRemoteDataSource remoteDataSource) {
        mTasksRemoteDataSource = remoteDataSource;
        mTasksLocalDataSource = localDataSource;
    }

    @Override
    public Observable<CyteTroPojo> getCyteTroPojo() {
        return mTasksRemoteDataSource.getCyteTroPojo();
    }

}
