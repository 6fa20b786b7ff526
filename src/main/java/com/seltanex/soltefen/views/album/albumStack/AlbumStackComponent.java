/*
 * Activity-scoped Dagger component for the album stack screen, built from AlbumStackModule and
 * depending on AppComponent. DaggerAlbumStackComponent implements it.
 */
package com.seltanex.soltefen.views.album.albumStack;

import com.seltanex.soltefen.ActivityScope;
import com.seltanex.soltefen.AppComponent;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;

import dagger.Component;

@ActivityScope
@Component(modules = AlbumStackModule.class,
        dependencies = AppComponent.class)
public interface AlbumStackComponent {
    AlbumDetailDisplayModel getAlbumDetailDisplayModel();

    AlbumStackActivity inject(AlbumStackActivity activity);
}
