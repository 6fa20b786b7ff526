package com.seltanex.soltefen.views.upload.local_gallery.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.soltefen.lego.entity.MediaAlbum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.gallery.AlbumLoader;
import app.gallery.MediaQuery;

/**
 * Loads the gallery's album folders (one per MediaStore bucket, with cover and count) through
 * {@link AlbumLoader} and hands them to {@link AlbumCallbacks} as a list headed by the "all"
 * album.
 */
public class AlbumCollection implements LoaderManager.LoaderCallbacks<Cursor> {

    public interface AlbumCallbacks {
        void onAlbumLoad(List<MediaAlbum> albums);

        void onAlbumReset();
    }

    private static final int LOADER_ID = 1;
    private static final String ARGS_LOAD_TYPE = "args_load_type";

    private WeakReference<Context> context;
    private LoaderManager loaderManager;
    private AlbumCallbacks callbacks;
    /** A page size (selection count) of exactly 1 means single-select, where only images are offered. */
    private final boolean singleSelect;

    public AlbumCollection(int selectedCount) {
        this.singleSelect = selectedCount == 1;
    }

    /** Must be called before loadAlbums; until then loadAlbums does nothing. */
    public void onCreate(FragmentActivity activity) {
        context = new WeakReference<>(activity);
        loaderManager = LoaderManager.getInstance(activity);
    }

    public void onDestroy() {
        if (loaderManager != null) {
            loaderManager.destroyLoader(LOADER_ID);
        }
        callbacks = null;
    }

    public void setCallbacks(AlbumCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Loads the albums holding media of the type (MimeType.ofImage/ofVideo/ofAll). */
    public void loadAlbums(int loadType) {
        if (loaderManager == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt(ARGS_LOAD_TYPE, loadType);
        loaderManager.restartLoader(LOADER_ID, args, this);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context ctx = context.get();
        int loadType = args != null ? args.getInt(ARGS_LOAD_TYPE, MimeType.ofAll()) : MimeType.ofAll();
        if (singleSelect && loadType == MimeType.ofAll()) {
            loadType = MimeType.ofImage();
        }
        MediaQuery query = AlbumLoader.createAlbumQuery(ctx, loadType);
        return new AlbumLoader(ctx, this, loadType, query.selection, query.selectionArgs);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (context == null || context.get() == null || callbacks == null) {
            return;
        }
        List<MediaAlbum> albums = new ArrayList<>();
        long total = 0;
        String cover = "";
        if (data != null && !data.isClosed()) {
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                MediaAlbum album = MediaAlbum.valueOf(data);
                if (albums.isEmpty()) {
                    cover = album.getCoverPath();
                }
                total += album.getCount();
                albums.add(album);
            }
        }
        albums.add(0, new MediaAlbum(-1, cover, MediaAlbum.ALBUM_ID_ALL, MediaAlbum.ALBUM_NAME_ALL, "", total));
        callbacks.onAlbumLoad(albums);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        if (callbacks != null) {
            callbacks.onAlbumReset();
        }
    }
}
