/*
 * Singleton Dagger factory; create returns the shared INSTANCE, and each get builds a new remote
 * source.
 */
package com.seltanex.soltefen.views.VideoSpace.dataModel.remote;

import dagger.internal.Factory;

public enum CyteTroRemoteDataSource_Factory implements Factory<CyteTroRemoteDataSource> {
    INSTANCE;

    @Override
    public CyteTroRemoteDataSource get() {
        return new CyteTroRemoteDataSource();
    }

    public static Factory<CyteTroRemoteDataSource> create() {
        return INSTANCE;
    }
}
