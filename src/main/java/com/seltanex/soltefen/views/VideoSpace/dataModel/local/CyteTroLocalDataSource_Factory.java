/*
 * Singleton Dagger factory; create returns the shared INSTANCE, and each get builds a new local
 * source.
 */
package com.seltanex.soltefen.views.VideoSpace.dataModel.local;

import dagger.internal.Factory;

public enum CyteTroLocalDataSource_Factory implements Factory<CyteTroLocalDataSource> {
    INSTANCE;

    @Override
    public CyteTroLocalDataSource get() {
        return new CyteTroLocalDataSource();
    }

    public static Factory<CyteTroLocalDataSource> create() {
        return INSTANCE;
    }
}
