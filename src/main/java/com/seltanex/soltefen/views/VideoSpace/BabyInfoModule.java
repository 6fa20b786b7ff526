/*
 * Holds a baby and its id given at construction and hands both to dependency injection, unchanged,
 * under the names "Local" and "LocalBabyId".
 */
package com.seltanex.soltefen.views.VideoSpace;

import com.seltanex.soltefen.models.Baby;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class BabyInfoModule {
    private Baby mBaby;
    private long babyId;

    public BabyInfoModule(Baby baby, long babyId) {
        mBaby = baby;
        this.babyId = babyId;
    }

    @Provides
    @Named("Local")
    public Baby provideLocalBaby() {
        return mBaby;
    }

    @Provides
    @Named("LocalBabyId")
    public long provideLocalBabyId() {
        return babyId;
    }
}
