/*
 * Declares the activity-scoped Dagger component for the album detail screen. It injects the
 * activity and exposes the display model and aspect-ratio cache to components that depend on it.
 */
package com.seltanex.soltefen.views.album.albumDetail;

import android.support.v4.util.LruCache;

import com.seltanex.soltefen.ActivityScope;
import com.seltanex.soltefen.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AlbumDetailModule.class)
public interface AlbumDetailComponent {

    AlbumDetailActivity inject(AlbumDetailActivity activity);

    AlbumDetailDisplayModel getAlbumDetailDisplayModel();

    LruCache<String, Integer[]> getPictureAspectRatioMap();
}
