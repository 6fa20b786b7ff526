/*
 * Activity-scoped Dagger component built over AppComponent that injects the detail activity and
 * exposes the album model.
 */
package com.seltanex.soltefen.views.album.singleDetail;

import com.seltanex.soltefen.ActivityScope;
import com.seltanex.soltefen.AppComponent;

import dagger.Component;

@ActivityScope
@Component(
        dependencies = AppComponent.class,
        modules = AlbumSingleDetailModule.class
)
public interface AlbumSingleDetailComponent {
    AlbumSingleDetailActivity inject(AlbumSingleDetailActivity input);

    /**
     * SingleDetailComponent depends on this getter to reach the same album model.
     */
    AlbumLargeModel getAlbumDetailDisplayModel();
}
