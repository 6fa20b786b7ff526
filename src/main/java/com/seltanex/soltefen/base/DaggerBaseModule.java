/*
 * Dagger module base that hands the view given to its constructor into the graph as T.
 */
package com.seltanex.soltefen.base;

import dagger.Provides;

@dagger.Module
public abstract class DaggerBaseModule<T> {
    public T mView;

    public DaggerBaseModule(T view) {
        mView = view;
    }

    @Provides
    public T provideView(){
        return mView;
    }
}
