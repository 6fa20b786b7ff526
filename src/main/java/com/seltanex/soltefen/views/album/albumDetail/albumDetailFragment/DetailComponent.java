/*
 * Declares a fragment-scoped component that depends on AlbumDetailComponent for shared album data
 * and uses DetailModule to inject a DetailFragment.
 */
package com.seltanex.soltefen.views.album.albumDetail.albumDetailFragment;

import com.seltanex.soltefen.FragmentScope;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailComponent;

import dagger.Component;

@FragmentScope
@Component(dependencies = AlbumDetailComponent.class, modules = DetailModule.class)
public interface DetailComponent {
    DetailFragment inject(DetailFragment activity);
}
