/*
 * Dagger factory that builds a CyteTroRepository from two providers. Each call to get asks both
 * providers again, so whether instances are shared depends on the providers passed to create.
 */
package com.seltanex.soltefen.views.VideoSpace.dataModel;

import com.seltanex.soltefen.views.VideoSpace.dataModel.local.CyteTroLocalDataSource;
import com.seltanex.soltefen.views.VideoSpace.dataModel.remote.CyteTroRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CyteTroRepository_Factory implements Factory<CyteTroRepository> {
    private final Provider<CyteTroLocalDataSource> localDataSourceProvider;
    private final Provider<CyteTroRemoteDataSource> remoteDataSourceProvider;

    public CyteTroRepository_Factory(Provider<CyteTroLocalDataSource> localDataSourceProvider, Provider<CyteTroRemoteDataSource> remoteDataSourceProvider) {
        // These null checks run only when Java assertions are enabled; otherwise a null provider
        // fails later, inside get.
        assert localDataSourceProvider != null;
        this.localDataSourceProvider = localDataSourceProvider;
        assert remoteDataSourceProvider != null;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
    }

    @Override
    public CyteTroRepository get() {
        return new CyteTroRepository(localDataSourceProvider.get(), remoteDataSourceProvider.get());
    }

    public static Factory<CyteTroRepository> create(Provider<CyteTroLocalDataSource> localDataSourceProvider, Provider<CyteTroRemoteDataSource> remoteDataSourceProvider) {
        return new CyteTroRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
    }
}
