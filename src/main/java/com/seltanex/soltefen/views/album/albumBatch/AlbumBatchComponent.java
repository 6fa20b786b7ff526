/*
 * Declares the activity-scoped Dagger component that injects AlbumBatchActivity, built from
 * AlbumBatchModule with AppComponent as a required dependency.
 */
package com.seltanex.soltefen.views.album.albumBatch;

import com.seltanex.soltefen.ActivityScope;
import com.seltanex.soltefen.AppComponent;

import dagger.Component;

@ActivityScope
@Component(modules = AlbumBatchModule.class, dependencies = AppComponent.class)
public interface AlbumBatchComponent {
    AlbumBatchActivity inject(AlbumBatchActivity activity);
}
