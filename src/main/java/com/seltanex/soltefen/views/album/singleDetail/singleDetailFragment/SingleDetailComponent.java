/*
 * Fragment-scoped Dagger component that takes the album model from AlbumSingleDetailComponent and
 * the view and position from SingleDetailModule to inject SingleDetailFragment.
 */
package com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment;

import com.seltanex.soltefen.FragmentScope;
import com.seltanex.soltefen.views.album.singleDetail.AlbumSingleDetailComponent;

import dagger.Component;

@FragmentScope
@Component(
        dependencies = {
                AlbumSingleDetailComponent.class
        },
        modules = {
                SingleDetailModule.class
        }
)
public interface SingleDetailComponent {
    SingleDetailFragment inject(SingleDetailFragment input);
}
